// Stand-in for the mini-game SDK's LoginManager: keeps the login that MiniSDK.setLoginInfo was given (none at first).
package com.tencent.qqmini.sdk.manager;

import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private OpenSdkLoginInfo openSdkLoginInfo;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setOpenSdkLoginInfo(OpenSdkLoginInfo openSdkLoginInfo) {
        this.openSdkLoginInfo = openSdkLoginInfo;
    }

    public OpenSdkLoginInfo getOpenSdkLoginInfo() {
        return openSdkLoginInfo;
    }
}
