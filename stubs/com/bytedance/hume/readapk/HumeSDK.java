// Stand-in for Douyin's HumeSDK: the channel and SDK version come from the settings -Dhume.channel and -Dhume.version.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /**
     * Reads no channel from the APK, unlike HumeSDK.
     */
    public static String getChannel(Context context) {
        return System.getProperty("hume.channel", "");
    }

    public static String getVersion() {
        return System.getProperty("hume.version", "");
    }
}
