// Stand-in for the mini-game SDK's OpenSdkShareHelper: a target is available when QQ or WeChat is installed; a share is only logged (no QQ/WeChat here).
package com.tencent.qqmini.minigame.opensdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.ShareData;

public class OpenSdkShareHelper {
    private static final String TAG = "OpenSdkShareHelper";

    public boolean isShareTargetAvailable(Context context, int shareTarget) {
        String pkg = shareTarget == 3 || shareTarget == 4 ? "com.tencent.mm" : "com.tencent.mobileqq";
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, ShareData data) {
        log("shareToQQ", activity, data);
    }

    public void shareToQZone(Activity activity, ShareData data) {
        log("shareToQZone", activity, data);
    }

    public void shareToWxSession(Activity activity, ShareData data) {
        log("shareToWxSession", activity, data);
    }

    public void shareToWxTimeline(Activity activity, ShareData data) {
        log("shareToWxTimeline", activity, data);
    }

    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        QMLog.i(TAG, "onShareActivityResult " + requestCode + "," + resultCode);
    }

    private void log(String what, Activity activity, ShareData data) {
        QMLog.i(TAG, what + " target=" + data.shareTarget + " available=" + isShareTargetAvailable(activity, data.shareTarget));
    }
}
