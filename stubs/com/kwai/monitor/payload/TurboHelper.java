// Stand-in for Kuaishou's TurboHelper: the channel comes from the setting -Dkwai.channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return System.getProperty("kwai.channel", "");
    }
}
