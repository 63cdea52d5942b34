// Stand-in for the mini-game SDK's runtime loader: start() loads the game of its MiniAppInfo (none yet: it waits);
// the load succeeds when the app id is in the setting -Dminigame.games=id1,id2, else it fails as with no game package.
package com.tencent.qqmini.sdk.runtime;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import java.util.Arrays;

import mini.sdk.internal.core.runtime.RuntimeStateMachine;

public abstract class BaseRuntimeLoader {
    /** State told to the observers when a loaded game gets new app info. */
    public static final int STATE_APP_INFO_UPDATED = 2058;
    public static final int ERROR_NO_PACKAGE = -2;
    private static final String TAG = "BaseRuntimeLoader";

    private final RuntimeStateMachine stateMachine = new RuntimeStateMachine();
    private MiniAppInfo miniAppInfo;
    private BaseRuntime runtime;
    private qm_b_2 loadListener;
    private boolean loading;
    private boolean loadSucceed;
    private boolean destroyed;

    public interface qm_b_2 {
        void onResult(int retCode, String msg, BaseRuntimeLoader loader);
    }

    protected abstract BaseRuntime createRuntime();

    public void start() {
        if (loading || loadSucceed || destroyed) return;
        if (miniAppInfo == null) {
            QMLog.i(TAG, "start: no app info yet");
            return;
        }
        loading = true;
        ThreadManager.getUIHandler().post(() -> {
            loading = false;
            if (destroyed || loadListener == null) return;
            if (Arrays.asList(System.getProperty("minigame.games", "").split(",")).contains(miniAppInfo.appId)) {
                runtime = createRuntime();
                loadSucceed = true;
                loadListener.onResult(0, "ok", this);
            } else {
                loadListener.onResult(ERROR_NO_PACKAGE, "no game package for " + miniAppInfo.appId, this);
            }
        });
    }

    public void setMiniAppInfo(MiniAppInfo info) {
        miniAppInfo = info;
        if (loadSucceed) stateMachine.setState(STATE_APP_INFO_UPDATED);
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public BaseRuntime getRuntime() {
        return runtime;
    }

    public boolean isLoadSucceed() {
        return loadSucceed;
    }

    public void addRuntimeStateObserver(RuntimeStateMachine.Observer observer) {
        stateMachine.addObserver(observer);
    }

    public void setRuntimeLoadListener(qm_b_2 listener) {
        loadListener = listener;
    }

    public void notifyRuntimeEvent(int event) {
        QMLog.i(TAG, "event " + event);
    }

    public void onMiniStart() {
        QMLog.i(TAG, "onMiniStart");
    }

    public void onMiniResume() {
        QMLog.i(TAG, "onMiniResume");
    }

    public void onMiniPause() {
        QMLog.i(TAG, "onMiniPause");
    }

    public void onMiniStop() {
        QMLog.i(TAG, "onMiniStop");
    }

    public void destroy() {
        destroyed = true;
        runtime = null;
        QMLog.i(TAG, "destroy");
    }
}
