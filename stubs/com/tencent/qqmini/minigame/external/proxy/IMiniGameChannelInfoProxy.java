// Stand-in for the mini-game SDK's IMiniGameChannelInfoProxy: the host app's channel values the SDK asks for.
package com.tencent.qqmini.minigame.external.proxy;

import android.graphics.drawable.Drawable;

import java.util.Map;

public abstract class IMiniGameChannelInfoProxy {
    public abstract String getAmsAppId();

    public abstract String getPlatformId();

    public abstract String getAppName();

    public abstract Map<String, String> getExtInfo();

    public abstract boolean isDebugVersion();

    public abstract Drawable getAppIcon();

    public abstract String getAppVersion();
}
