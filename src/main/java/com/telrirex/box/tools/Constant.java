/*
 * Static settings that the rest of the app reads and can overwrite, plus the fixed titles and
 * addresses of the agreement and privacy pages.
 */
package com.telrirex.box.tools;

/** The app's switches and texts; MainActivity fills the server's part at start (ABOUT_US). */
public class Constant {
    /** The one-tap login switch: "1" tries one-tap login first. */
    public static String QUICK_LOGIN_SHANYAN = "0";
    /**
     * Like the switch above, these hold empty text until they are filled at start.
     */
    public static String SHANYAN_APPID = "";
    public static String serverQQ = "";
    public static String appName = "";
    public static String SERVICE_SWITCH = "";
    public static String SERVICE_URL = "";
    public static String COPYRIGHT = "";

    /** The bottom tabs shown besides game and my: 1 shows the seal, video or mall tab. */
    public static int MAIN_SEAL_STATUS = 0;
    public static int MAIN_VIDEO_STATUS = 0;
    public static int MAIN_MALL_STATUS = 0;
    /** Whether the video tab is the one shown. */
    public static boolean IS_CHECK_VIDEO = false;
    /** 1 names the fourth ranking the download ranking, anything else the playing ranking. */
    public static int CHANGE_GAME_TYPE = 0;

    public static final String AGREEMENT_TITLE = "《用户协议》";
    /**
     * Built once at class load from the system property backend.url plus a fixed path, so a later
     * change to the property is not seen.
     */
    public static final String AGREEMENT_URL = System.getProperty("backend.url", "") + "app/agreement";
    public static final String YINSI_TITLE = "《隐私政策》";
    /**
     * Built the same way as AGREEMENT_URL, with the privacy path.
     */
    public static final String YINSI_URL = System.getProperty("backend.url", "") + "app/privacy";
}
