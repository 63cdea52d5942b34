/*
 * Keeps one shared login state for the process: the current LoginInfo and a set of listeners
 * waiting for a login result, and it serves as the token-refresh callback handed to MiniGameProxy.
 * loginOpenSdk, or the delegate's refreshToken, clears the set and asks the proxy to handle an
 * invalid token with this object as callback. When the proxy accepts, the caller's listener is
 * registered. handleCallback later stores any returned OpenSdkLoginInfo, pushes it to MiniSDK,
 * tells each non-null listener the outcome and empties the set.
 */
package app.login.external

import android.content.Context
import android.os.Bundle

import com.tencent.qqmini.sdk.MiniSDK
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.LoginInfo
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameExternalDelegate.ILoginListener

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Extends the proxy's callback type so the same instance can be passed to handleTokenInvalid and
 * receive the outcome in handleCallback.
 */
class ExternalLoginManager : MiniGameProxy.TokenRefreshCallback() {
    companion object {
        const val TAG = "ExternalLoginManager"

        @Volatile
        private var sInstance: ExternalLoginManager? = null

        @JvmStatic
        fun getInstance(): ExternalLoginManager {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both saw null from each creating one;
            // @Volatile makes the published reference visible across threads.
            if (sInstance == null) {
                synchronized(ExternalLoginManager::class.java) {
                    if (sInstance == null) {
                        sInstance = ExternalLoginManager()
                    }
                }
            }
            // Non-null here because both paths above leave sInstance assigned, and nothing in this
            // class resets it.
            return sInstance!!
        }
    }

    // 持有OpenSdk的LoginInfo
    @Volatile
    var loginInfo: LoginInfo? = null

    /**
     * Listeners waiting for the next handleCallback. Copy-on-write lets the loop there iterate
     * while other threads add or clear; null elements are accepted, and they are logged and
     * skipped instead of being called.
     */
    val loginListeners = CopyOnWriteArraySet<ILoginListener?>()

    override fun handleCallback(isSuccess: Boolean, result: Bundle?) {
        if (result != null) {
            try {
                // The result is applied only when the bundle carries it; if loginInfo is still
                // null, nothing is stored on it, but MiniSDK still receives the new info with a
                // null account.
                val openSdkLoginInfo = result.getParcelable<OpenSdkLoginInfo>("KEY_OPENSDKINFO")
                if (openSdkLoginInfo != null) {
                    loginInfo?.openSdkLoginInfo = openSdkLoginInfo
                    MiniSDK.setLoginInfo(AppLoaderFactory.g().context, loginInfo?.accountInfo, openSdkLoginInfo)
                }
            } catch (e: Throwable) {
                QMLog.e(TAG, "handle invalid token result to open sdk login throw:", e)
            }
        }
        QMLog.i(TAG, "notifyLoginResult, result=" + isSuccess + ", size=" + loginListeners.size)
        for (l in loginListeners) {
            if (l != null) {
                if (isSuccess) {
                    l.onSuccess()
                } else {
                    l.onFail()
                }
            } else {
                QMLog.i(TAG, "notifyLoginResult, l==null")
            }
        }
        // Clearing after the loop makes each registration one-shot: a listener hears at most one
        // result and must be added again for the next login.
        loginListeners.clear()
    }

    /**
     * Returns false without contacting the proxy when context is null or no MiniGameProxy is
     * registered. Otherwise it returns what handleTokenInvalid reports, with scene value 1, and
     * keeps the listener only on true.
     */
    fun loginOpenSdk(context: Context?, appInfo: MiniAppInfo?, loginListener: ILoginListener?): Boolean {
        if (context == null) {
            QMLog.e(TAG, "loginOpenSdk context is null")
            return false
        }
        val proxy = ProxyManager.get<MiniGameProxy?>(MiniGameProxy::class.java)
        if (proxy != null) {
            // Drops listeners from any earlier, unfinished attempt so this attempt's result does
            // not reach them.
            loginListeners.clear()
            val ret = proxy.handleTokenInvalid(context, appInfo, 1, this)
            if (ret && loginListener != null) {
                addLoginListener(loginListener)
            }
            return ret
        }
        return false
    }

    /**
     * Returns true only when l was newly added; a listener already present, including a repeated
     * null, gives false.
     */
    fun addLoginListener(l: ILoginListener?): Boolean {
        if (!loginListeners.contains(l)) {
            return loginListeners.add(l)
        }
        return false
    }
}
