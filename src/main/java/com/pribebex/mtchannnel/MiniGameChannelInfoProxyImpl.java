/*
 * Supplies fixed channel identity values to the QQ mini-game SDK: an AMS app id, platform id, app
 * name and version, with no extra info, no icon and debug mode off.
 */
package com.pribebex.mtchannnel;

import android.graphics.drawable.Drawable;

import com.tencent.qqmini.minigame.external.proxy.IMiniGameChannelInfoProxy;

import java.util.Map;

public class MiniGameChannelInfoProxyImpl extends IMiniGameChannelInfoProxy {
  @Override
  public String getAmsAppId() {
    return "YOUR_AMS_APP_ID";
  }

  @Override
  public String getPlatformId() {
    // ReadMTChannelInfo substitutes this same value when a purchase request carries scene 0.
    return "2119";
  }

  @Override
  public String getAppName() {
    return "IceFire";
  }

  @Override
  public Map<String, String> getExtInfo() {
    return null;
  }

  @Override
  public boolean isDebugVersion() {
    return false;
  }

  @Override
  public Drawable getAppIcon() {
    return null;
  }

  @Override
  public String getAppVersion() {
      return "10.0.30";
  }
}
