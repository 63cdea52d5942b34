package com.telrirex.box.third;

/** Ids of the third-party services; the settings (system properties) of the same name set them. */
public class ThirdConfig {
    /** NetEase Yidun one-tap login business id. */
    public static final String YD_BUSSINESS_ID = System.getProperty("yd.business.id", "");
    /** WeChat open platform app id. */
    public static final String WX_APP_ID = System.getProperty("wx.app.id", "");
}
