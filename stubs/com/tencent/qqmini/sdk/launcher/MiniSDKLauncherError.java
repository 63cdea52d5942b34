// Stand-in for the mini-game SDK's MiniSDKLauncherError: sends a start error to the starter's receiver.
package com.tencent.qqmini.sdk.launcher;

import android.os.Bundle;
import android.os.ResultReceiver;

public class MiniSDKLauncherError {
    public static void notifyErrorResult(ResultReceiver receiver, int errorCode, String errorMsg, Bundle extras) {
        if (receiver == null) return;
        Bundle data = extras == null ? new Bundle() : extras;
        data.putString("errMsg", errorMsg);
        receiver.send(errorCode, data);
    }
}
