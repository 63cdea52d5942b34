// Stand-in for the mini-game SDK's OpenSdkLoginManager: keeps the config it is given.
package com.tencent.qqmini.minigame.opensdk;

import com.tencent.qqmini.minigame.opensdk.config.OpenSdkConfig;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

public class OpenSdkLoginManager {
    private static OpenSdkConfig config;

    public static void init(OpenSdkConfig openSdkConfig) {
        config = openSdkConfig;
        QMLog.i("OpenSdkLoginManager", "init useOauth=" + config.useOauth);
    }
}
