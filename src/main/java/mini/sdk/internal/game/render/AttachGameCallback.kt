/*
 * A no-argument function that defers attaching to the UI thread's message queue, so it returns at
 * once whatever thread calls it.
 */
package mini.sdk.internal.game.render

import android.os.Bundle

import com.tencent.qqmini.minigame.render.GameRenderUIProxy
import com.tencent.qqmini.sdk.core.manager.ThreadManager

/** Attaches the game: posts an AttachGameTask to the UI thread. */
class AttachGameCallback(private val proxy: GameRenderUIProxy, private val savedInstanceState: Bundle?) : () -> Unit {
    override fun invoke() {
        ThreadManager.getUIHandler().post(AttachGameTask(proxy, savedInstanceState))
    }
}
