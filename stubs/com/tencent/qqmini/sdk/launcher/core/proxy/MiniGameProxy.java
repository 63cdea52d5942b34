// Stand-in for the mini-game SDK's MiniGameProxy: the host implements it to sign the player in again when the token is invalid.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public abstract class MiniGameProxy {
    /** Returns whether the host takes the request; it then answers through callback. */
    public abstract boolean handleTokenInvalid(Context context, MiniAppInfo appInfo, int type, TokenRefreshCallback callback);

    public abstract static class TokenRefreshCallback {
        public abstract void handleCallback(boolean isSuccess, Bundle result);
    }
}
