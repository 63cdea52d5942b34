/*
 * Logs each checkLogin outcome under ExternalLoginManager.TAG, then forwards it to l. With a null
 * l the outcome is only logged.
 */
package app.login.external

import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameExternalDelegate.ILoginListener

/** Registered for a checkLogin request: logs the result and passes it on to the SDK's listener [l]. */
class LoginListenerWrapper(private val l: ILoginListener?) : ILoginListener {
    override fun onSuccess() {
        QMLog.i(ExternalLoginManager.TAG, "checkLogin success")
        l?.onSuccess()
    }

    override fun onFail() {
        QMLog.i(ExternalLoginManager.TAG, "checkLogin fail")
        l?.onFail()
    }
}
