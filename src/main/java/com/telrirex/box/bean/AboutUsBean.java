/*
 * A Gson target. Each field takes the JSON key of the same name, and there are only getters, so
 * the values come from parsing alone.
 */
package com.telrirex.box.bean;

/** The app's server configuration (ABOUT_US): service contacts, one-tap login switch, the latest version. */
public class AboutUsBean {
    /**
     * Every field is a String: a key the answer lacks stays null, and Gson reads a number such as
     * 1 as "1".
     */
    private String app_name;
    private String qq;
    private String app_xgkf_switch;
    private String app_xgkf_url;
    private String one_click_login_switch;
    private String one_click_login_app_id;
    private String app_copyright;
    private String app_copyright_en;
    private String version;
    private String version_name;
    private String update_content;
    private String down_url;

    public String getApp_name() {
        return app_name;
    }

    public String getQq() {
        return qq;
    }

    public String getApp_xgkf_switch() {
        return app_xgkf_switch;
    }

    public String getApp_xgkf_url() {
        return app_xgkf_url;
    }

    public String getOne_click_login_switch() {
        return one_click_login_switch;
    }

    public String getOne_click_login_app_id() {
        return one_click_login_app_id;
    }

    public String getApp_copyright() {
        return app_copyright;
    }

    public String getApp_copyright_en() {
        return app_copyright_en;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getDown_url() {
        return down_url;
    }
}
