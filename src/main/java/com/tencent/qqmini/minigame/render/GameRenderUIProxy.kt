/*
 * Hosts a mini game in render mode inside an activity. onAttachActivity builds the loading UI and
 * a GameRuntimeLoader with key_is_render_mode set, then attaches a runtime state observer and a
 * load listener. onIntentUpdate reads the app info and a result receiver from the intent, shows
 * the loading view and feeds the loader. On a successful load, the listener reports the page
 * orientation, sends code 0 to the receiver and attaches the game, sometimes after a user
 * agreement query. Lifecycle callbacks forward pause, resume, start and stop to the loader,
 * onDetachActivity tears it down, and many IUIProxy hooks do nothing here.
 */
package com.tencent.qqmini.minigame.render

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.ViewGroup

import com.tencent.mobileqq.triton.filesystem.GamePackage
import com.tencent.qqmini.minigame.GameRuntimeLoader
import com.tencent.qqmini.minigame.ui.LoadingUI
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.IUIProxy
import com.tencent.qqmini.sdk.launcher.MiniSDKLauncherError
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.WnsConfigProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.launcher.ui.BaseGameLoadingView
import com.tencent.qqmini.sdk.runtime.BaseRuntimeLoader

import mini.sdk.internal.core.action.RuntimeEventAction
import mini.sdk.internal.core.lifecycle.GameLifecycleNotifier
import mini.sdk.internal.core.runtime.BaseUIProxy
import mini.sdk.internal.core.runtime.RuntimeLoaderRegistry
import mini.sdk.internal.core.runtime.RuntimeStateMachine
import mini.sdk.internal.game.privacy.AgreementQueryCallback
import mini.sdk.internal.game.privacy.AgreementQueryResultHandler
import mini.sdk.internal.game.privacy.UserAgreementChecker
import mini.sdk.internal.game.render.AttachGameCallback
import mini.sdk.internal.game.render.AttachGameTask
import mini.sdk.internal.game.state.GameUIStateObserver

class GameRenderUIProxy : BaseUIProxy(), IUIProxy {
    /**
     * Container the loading view is shown in; set in onAttachActivity, before which loadingView is
     * also null, so nothing is shown.
     */
    private var rootLayout: ViewGroup? = null
    private var runtimeLoader: GameRuntimeLoader? = null
    private var loadingView: BaseGameLoadingView? = null
    /**
     * Set only by onDetachActivity and never cleared; isDestroyed reports it.
     */
    private var destroyed = false
    /**
     * Read from the intent's "receiver" extra; a successful load sends it code 0, skipped when it
     * is null, and failures pass it to MiniSDKLauncherError.
     */
    private var startGameResultReceiver: ResultReceiver? = null

    private var orientationChangeListener: OrientationChangeListener? = null

    interface OrientationChangeListener {
        fun onChange(orientation: GamePackage.Orientation)
    }

    fun setOrientationChangeListener(listener: OrientationChangeListener) {
        orientationChangeListener = listener
    }

    override fun handleRestart() {

    }

    override fun getBaseRuntime(): BaseRuntime? {
        return runtimeLoader?.getRuntime()
    }

    override fun onIntentUpdate(intent: Intent?) {
        // Both fields are overwritten on every intent, so an intent without these extras resets
        // them to null and skips the block below.
        mMiniAppInfo = intent?.getParcelableExtra<MiniAppInfo>("KEY_APPINFO")
        startGameResultReceiver = intent?.getParcelableExtra("receiver")
        val appInfo = mMiniAppInfo
        if (appInfo != null) {
            // The value returned by initUIData is the view that gets shown; with no loading view
            // yet, none of this chain runs.
            loadingView?.initUIData(appInfo)?.show(rootLayout)
            QMLog.i(TAG, "startMiniApp appInfo=$appInfo")
            runtimeLoader?.setMiniAppInfo(appInfo)
            // Event 20 is sent only after the loader has the new app info, and a fresh round id is
            // then generated for this launch.
            runtimeLoader?.notifyRuntimeEvent(20)
            mGameRoundId = generateGameRoundId()
        }
    }

    override fun updateLoadingProcessText(text: String?, progress: Float) {
        // Posted to the UI handler so callers on any thread can update the text; only the text is
        // passed on, progress is not.
        ThreadManager.getUIHandler().post { loadingView?.setProgressTxt(text) }
    }

    override fun hideLoadingView() {
        loadingView?.hide()
    }

    override fun isDestroyed(): Boolean {
        return destroyed
    }

    override fun doDispatchKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    override fun onAttachActivity(activity: Activity, savedInstanceState: Bundle?, rootLayout: ViewGroup) {
        mActivity = activity
        this.rootLayout = rootLayout
        loadingView = LoadingUI(activity)
        // The loader is created with key_is_render_mode true, and the observer and load listener
        // are attached right after creation, before onMiniResume can call start.
        runtimeLoader = GameRuntimeLoader.CREATOR.qm_a(activity, Bundle().apply {
            putBoolean("key_is_render_mode", true)
        }).apply {
            addRuntimeStateObserver(runtimeStateObserver)
            setRuntimeLoadListener(object : BaseRuntimeLoader.qm_b_2 {
                override fun onResult(retCode: Int, msg: String?, loader: BaseRuntimeLoader) {
                    // retCode 0 means success: the runtime is stored, and the orientation is
                    // LANDSCAPE only for the exact string "landscape", PORTRAIT for anything else
                    // including null. Code 0 then goes to the receiver before the game is
                    // attached.
                    if (retCode == 0) {
                        this@GameRenderUIProxy.mRuntime = loader.getRuntime()
                        val orientation = loader.runtime?.page?.pageOrientation
                        orientationChangeListener?.onChange(
                            if ("landscape" == orientation) GamePackage.Orientation.LANDSCAPE else GamePackage.Orientation.PORTRAIT)
                        startGameResultReceiver?.send(0, null)
                        checkAndAttachGame(savedInstanceState)
                    } else {
                        QMLog.e(TAG, "runtimeLoaderListener: onResult, retCode=$retCode, msg=$msg")
                        notifyError(retCode, msg)
                        loader.destroy()
                        runtimeLoader = null
                    }
                }
            })
        }
    }

    override fun onDetachActivity(activity: Activity?) {
        destroyed = true
        // The listener is dropped so a load result arriving after detach reports no orientation.
        orientationChangeListener = null
        runtimeLoader?.destroy()
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onBackPressed(activity: Activity?): Boolean {
        return false
    }

    override fun onMiniPause() {
        // Action 2052 is performed on the runtime before the loader is paused, and the pause is
        // reported only when the loader has app info.
        val action = RuntimeEventAction.obtain(2052, null)
        runtimeLoader?.runtime?.performAction(action)
        runtimeLoader?.onMiniPause()
        runtimeLoader?.miniAppInfo?.let {
            GameLifecycleNotifier.notifyPause(
                mActivity,
                it
            )
        }
    }

    override fun onMiniResume() {
        with (runtimeLoader) {
            // When the loader is missing or has not loaded yet, resume means starting it, and this
            // is the only start call in this class. Otherwise event 2051 and the loader resume are
            // followed by a resume notice that uses mMiniAppInfo, not the loader's info as in
            // onMiniPause.
            if (this == null || !isLoadSucceed) {
                this?.start()
            } else {
                runtimeLoader?.notifyRuntimeEvent(2051)
                runtimeLoader?.onMiniResume()
                GameLifecycleNotifier.notifyResume(
                    mActivity,
                    mMiniAppInfo
                )
            }
        }
    }

    override fun onMiniStart() {
        runtimeLoader?.onMiniStart()
    }

    override fun onMiniStop() {
        runtimeLoader?.onMiniStop()
    }

    override fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
    }

    override fun onRefreshMiniBadge(
        activity: Activity?,
        params: Bundle?
    ) {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    /**
     * Handles state 2058 itself and passes every other state to GameUIStateObserver.
     */
    private val runtimeStateObserver: RuntimeStateMachine.Observer = object : GameUIStateObserver(this) {
        override fun onStateChange(state: RuntimeStateMachine.State?) {
            when (state?.what) {
                // 小游戏信息更新后，刷新加载界面并恢复运行
                2058 -> {
                    // Posted to the UI handler because it touches the loading view: the app info
                    // is copied from the loader, the view is refreshed, and the loader is resumed
                    // and registered with RuntimeLoaderRegistry. If the loader is null by then,
                    // mMiniAppInfo becomes null and the resume and registration are skipped.
                    ThreadManager.getUIHandler().post {
                        mMiniAppInfo = runtimeLoader?.miniAppInfo
                        QMLog.i(TAG, "update appInfo=$mMiniAppInfo")
                        loadingView?.update(mMiniAppInfo)
                        runtimeLoader?.onMiniResume()
                        runtimeLoader?.let { RuntimeLoaderRegistry.getInstance().register(it) }
                    }
                }
                else -> super.onStateChange(state)
            }
        }
    }

    private fun notifyError(errorCode: Int, errorMsg: String?, extras: Bundle? = null) {
        MiniSDKLauncherError.notifyErrorResult(startGameResultReceiver, errorCode, errorMsg, extras)
    }

    private fun attachGame(savedInstanceState: Bundle?) {
        ThreadManager.getUIHandler().post(AttachGameTask(this, savedInstanceState))
    }

    // 需要时先查询用户隐私协议，再挂载游戏
    private fun checkAndAttachGame(savedInstanceState: Bundle?) {
        // One callback is built and run either directly when the agreement check is disabled, or
        // later by the result handler once the query answers.
        val callback = AttachGameCallback(this, savedInstanceState)
        if (!UserAgreementChecker.isCheckEnabled()) {
            callback.invoke()
        } else {
            // The start time is taken before the query and given to the result handler together
            // with the callback.
            val startTime = System.currentTimeMillis()
            val resultHandler = AgreementQueryResultHandler(callback, mActivity, mMiniAppInfo, startTime)
            val channelProxy = ProxyManager.get(ChannelProxy::class.java)
            // Without a ChannelProxy, the handler is invoked at once with false and null instead
            // of waiting for a query.
            if (channelProxy == null) {
                resultHandler.invoke(false, null)
            } else {
                channelProxy.queryUserPrivacyAgreement(AgreementQueryCallback(resultHandler))
            }
        }
    }

    private fun needCheckUserAgreement(): Boolean {
        val wnsConfigProxy = ProxyManager.get(WnsConfigProxy::class.java)
        return wnsConfigProxy != null && wnsConfigProxy.needCheckUserAgreement(mMiniAppInfo.appId)
    }

    companion object {
        private const val TAG = "GameRenderUIProxy"
    }
}
