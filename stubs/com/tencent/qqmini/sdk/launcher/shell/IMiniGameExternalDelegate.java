// Stand-in for the mini-game SDK's IMiniGameExternalDelegate: the host's login handling that the SDK calls.
package com.tencent.qqmini.sdk.launcher.shell;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.model.LoginInfo;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public interface IMiniGameExternalDelegate {
    void checkLogin(Activity activity, MiniAppInfo miniAppInfo, ILoginListener l);

    void refreshToken(Activity activity, MiniAppInfo miniAppInfo, int scene, ILoginListener l);

    void setLoginInfo(LoginInfo loginInfo);

    interface ILoginListener {
        void onSuccess();

        void onFail();
    }
}
