/*
 * A Runnable meant for the UI thread's queue, holding the proxy and the saved state until it runs.
 */
package mini.sdk.internal.game.render

import android.os.Bundle

import com.tencent.qqmini.minigame.render.GameRenderUIProxy

/**
 * Attaches the loaded game to the proxy's activity on the UI thread, then hides the loading view.
 * Does nothing once the proxy is destroyed or while it has no runtime.
 */
class AttachGameTask(private val proxy: GameRenderUIProxy, private val savedInstanceState: Bundle?) : Runnable {
    override fun run() {
        // Checked at run time, as the proxy can be destroyed after posting.
        if (proxy.isDestroyed()) return
        val runtime = proxy.getBaseRuntime() ?: return
        runtime.attachActivity(proxy.activity, savedInstanceState)
        proxy.hideLoadingView()
    }
}
