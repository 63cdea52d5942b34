// Stand-in for the mini-game SDK's MiniSDK: keeps the context and login, and logs what it is asked to preload or start (no game engine here).
package com.tencent.qqmini.sdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;

public class MiniSDK {
    private static final String TAG = "MiniSDK";

    public static void init(Context context) {
        AppLoaderFactory.g().init(context);
        QMLog.i(TAG, "init");
    }

    public static void setLoginInfo(Context context, String accountInfo, OpenSdkLoginInfo loginInfo) {
        LoginManager.getInstance().setOpenSdkLoginInfo(loginInfo);
        QMLog.i(TAG, "setLoginInfo account=" + accountInfo + " " + loginInfo);
    }

    public static void preloadMiniGame(Context context) {
        QMLog.i(TAG, "preloadMiniGame");
    }

    public static void startMiniAppById(Activity activity, String appId, ExtParams extParams) {
        QMLog.i(TAG, "startMiniAppById appId=" + appId + " scene=" + extParams.scene);
    }
}
