/*
 * Shows the running-login text as a short MiniToast in the given activity. run returns early and
 * shows nothing when the activity is null or already finishing.
 */
package app.login.external

import android.app.Activity
import android.widget.Toast

import com.telrirex.box.R
import com.tencent.qqmini.sdk.widget.MiniToast

/** Posted to the UI thread when a login starts: tells the player in the game's activity, if still open. */
class ActivityUiTask(private val activity: Activity?) : Runnable {
    override fun run() {
        val a = activity ?: return
        if (a.isFinishing) return
        MiniToast.makeText(a, a.getString(R.string.mini_login_running), Toast.LENGTH_SHORT).show()
    }
}
