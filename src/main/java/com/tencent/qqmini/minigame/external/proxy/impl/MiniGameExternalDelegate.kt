/*
 * Implements the external delegate's login, token refresh and login-info update by driving the
 * ExternalLoginManager singleton. checkLogin and refreshToken both queue an ActivityUiTask on the
 * UI handler and ask MiniGameProxy to handle an invalid token, with the manager as callback. A
 * rejected request fails the caller's listener at once, while an accepted one leaves it registered
 * for the manager's handleCallback. setLoginInfo merges into the manager's stored LoginInfo under
 * the lock getInstance uses.
 */
package com.tencent.qqmini.minigame.external.proxy.impl

import app.login.external.ActivityUiTask
import app.login.external.ExternalLoginManager
import app.login.external.LoginListenerWrapper

import android.app.Activity

import com.tencent.qqmini.sdk.MiniSDK
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.LoginInfo
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameExternalDelegate
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameExternalDelegate.ILoginListener

/**
 * 游戏外部代理，处理外部登录相关的业务逻辑
 */
class MiniGameExternalDelegate : IMiniGameExternalDelegate {
    /**
     * 游戏登录
     */
    override fun checkLogin(
        activity: Activity?,
        miniAppInfo: MiniAppInfo?,
        l: ILoginListener?
    ) {
        val manager = ExternalLoginManager.getInstance()
        val uiTask = ActivityUiTask(activity)
        // The UI task is queued on the UI handler rather than run inline, so loginOpenSdk proceeds
        // on the calling thread without waiting for it.
        ThreadManager.getUIHandler().post(uiTask)
        // Only the wrapper is registered with the manager; on a false return the wrapper is
        // discarded and the original l is failed directly.
        val ret = manager.loginOpenSdk(activity, miniAppInfo, LoginListenerWrapper(l))
        if (!ret) {
            QMLog.i(ExternalLoginManager.TAG, "not handle login")
            l?.onFail()
        }
    }

    /**
     * Token刷新
     */
    override fun refreshToken(
        activity: Activity?,
        miniAppInfo: MiniAppInfo?,
        scene: Int,
        l: ILoginListener?
    ) {
        val manager = ExternalLoginManager.getInstance()
        QMLog.d(ExternalLoginManager.TAG, "refreshToken scene:$scene")
        val proxy = ProxyManager.get<MiniGameProxy?>(MiniGameProxy::class.java)
        // Reuses the manager's stored OpenSdkLoginInfo, or a fresh one when none is held, then
        // sets loginType to 0 and pushes it to MiniSDK with a null account before the refresh is
        // requested.
        var loginInfo = manager.loginInfo?.openSdkLoginInfo
        if (loginInfo == null) {
            loginInfo = OpenSdkLoginInfo()
        }
        loginInfo.loginType = 0
        MiniSDK.setLoginInfo(activity, null, loginInfo)
        if (proxy != null) {
            // Same sequence as loginOpenSdk, but with scene value 2 and an unwrapped l; earlier
            // listeners are cleared first so this result does not reach them.
            manager.loginListeners.clear()
            val uiTask = ActivityUiTask(activity)
            ThreadManager.getUIHandler().post(uiTask)
            val ret = proxy.handleTokenInvalid(activity, miniAppInfo, 2, manager)
            // With a null l the refresh is still requested, but no one is told the outcome; when
            // no proxy is registered, l is never called.
            if (l != null) {
                if (ret) {
                    manager.addLoginListener(l)
                } else {
                    QMLog.i(ExternalLoginManager.TAG, "not handle refreshToken")
                    l.onFail()
                }
            }
        }
    }

    /**
     * 更新登录信息
     */
    override fun setLoginInfo(newLoginInfo: LoginInfo) {
        val manager = ExternalLoginManager.getInstance()
        var loginInfo: LoginInfo?
        synchronized(ExternalLoginManager::class.java) {
            loginInfo = manager.loginInfo
            // An existing LoginInfo is updated in place, keeping its identity; only when none is
            // held is newLoginInfo itself stored.
            if (loginInfo != null) {
                loginInfo.openSdkLoginInfo = newLoginInfo.openSdkLoginInfo
                loginInfo.accountInfo = newLoginInfo.accountInfo
            } else {
                loginInfo = newLoginInfo
            }
            manager.loginInfo = loginInfo
        }
    }
}
