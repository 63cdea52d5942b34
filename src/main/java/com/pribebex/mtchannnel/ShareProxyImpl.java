/*
 * Adapts the QQ mini-game SDK's share hooks to OpenSdkShareHelper. It picks a default share target
 * from the login type and lists the share and menu items for the more panel. Each share request is
 * routed by its numeric target to QQ, QZone, WeChat session or WeChat timeline. Custom item ids
 * 101 and 102 are declared for shareToOther, which acts only on 101.
 */
package com.pribebex.mtchannnel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qqmini.minigame.opensdk.share.OpenSdkShareHelper;
import com.tencent.qqmini.sdk.R;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.tencent.qqmini.sdk.widget.MiniToast;

import java.util.ArrayList;

public class ShareProxyImpl extends ShareProxy {

  private static final String TAG = "ShareProxyImpl";
  /**
   * Each proxy has one helper. share and onShareActivityResult use the same object, so a share's
   * activity result reaches the helper that launched it.
   */
  private OpenSdkShareHelper mShareHelper = new OpenSdkShareHelper();

  public static final int OTHER_MORE_ITEM_1 = 101;
  public static final int OTHER_MORE_ITEM_2 = 102;

  @Override
  public int getDefaultShareTarget() {
    // login type 1 shares to WeChat friends (3), otherwise to QQ (0)
    if (LoginManager.getInstance().getOpenSdkLoginInfo().getLoginType() != 1) {
      return 0;
    }
    return 3;
  }

  @Override
  public boolean isShareTargetAvailable(Context context, int shareTarget) {
    return mShareHelper.isShareTargetAvailable(context, shareTarget);
  }

  /**
   * Builds the panel in a fixed order: QQ, QZone, WeChat friends, WeChat moments, restart, then
   * settings, each with its bundled drawable.
   */
  @Override
  public ArrayList<MoreItem> createMoreItems(MoreItemList.Builder builder) {
        builder.addShareQQ("QQ", R.drawable.mini_sdk_channel_qq)
         .addShareQzone("QQ空间", R.drawable.mini_sdk_channel_qzone)
         .addShareWxFriends("微信好友", R.drawable.mini_sdk_channel_wx_friend)
         .addShareWxMoments("微信朋友圈", R.drawable.mini_sdk_channel_wx_moment)
         .addRestart("重启小程序", R.drawable.mini_sdk_restart_miniapp)
        .addSettings("设置", R.drawable.mini_sdk_about);
        
    return builder.build();
  }

  @Override
  public void share(final Activity activity, final ShareData data) {
    // Targets 0, 2, 5 and 6 all fall through to the QQ share. Any other number, such as 7, does
    // nothing here.
    switch (data.shareTarget) {
      case 1:
        mShareHelper.shareToQZone(activity, data);
        break;
      case 3:
        mShareHelper.shareToWxSession(activity, data);
        break;
      case 4:
        mShareHelper.shareToWxTimeline(activity, data);
        break;
      case 0:
      case 2:
      case 5:
      case 6:
        mShareHelper.shareToQQ(activity, data);
        break;
      default:
        break;
    }

  }

  @Override
  public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
    mShareHelper.onShareActivityResult(requestCode, resultCode, data);

  }

  public void shareToOther(final Activity activity, final ShareData data) {
    // Item 101 is handled only when the share runs in the mini-app process. The toast is posted to
    // the UI thread, while shareToOtherItem1 runs on the calling thread. Any other id shows its
    // toast directly from the calling thread.
    switch (data.shareItemId) {
      case OTHER_MORE_ITEM_1:
        if (data.shareInMiniProcess) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              MiniToast.makeText(activity, "模拟第三方实现", Toast.LENGTH_LONG).show();
            }
          });
          shareToOtherItem1(activity, data);
        }
        break;
      default:
        MiniToast.makeText(activity, "待第三方实现", Toast.LENGTH_LONG).show();
        break;
    }
  }

  private void shareToOtherItem1(Activity activity, ShareData data) {
    Bundle params = new Bundle();
  }

}
