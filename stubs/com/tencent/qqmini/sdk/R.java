// Stand-in for the mini-game SDK's R: its drawables are the app's placeholders of the same names.
package com.tencent.qqmini.sdk;

public final class R {
    public static final class drawable {
        public static final int mini_sdk_channel_qq = com.telrirex.box.R.drawable.mini_sdk_channel_qq;
        public static final int mini_sdk_channel_qzone = com.telrirex.box.R.drawable.mini_sdk_channel_qzone;
        public static final int mini_sdk_channel_wx_friend = com.telrirex.box.R.drawable.mini_sdk_channel_wx_friend;
        public static final int mini_sdk_channel_wx_moment = com.telrirex.box.R.drawable.mini_sdk_channel_wx_moment;
        public static final int mini_sdk_restart_miniapp = com.telrirex.box.R.drawable.mini_sdk_restart_miniapp;
        public static final int mini_sdk_about = com.telrirex.box.R.drawable.mini_sdk_about;
    }
}
