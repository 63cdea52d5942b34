// Stand-in for the mini-game SDK's OAuthAccountManager: formats the account info (JSON) of an OAuth login.
package com.tencent.qqmini.minigame.opensdk.account;

import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthAccountManager {
    public static String formatAccountInfo(OpenSdkLoginInfo info) {
        try {
            return new JSONObject().put("appid", info.appId).put("openid", info.openId)
                    .put("login_type", info.loginType).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
