/*
 * Exposes the channel SDK to uni-app JavaScript. Each @UniJSMethod runs off the UI thread and
 * forwards to the SdkDomain singleton, passing the calling page's context where the SDK needs one.
 * The identity getters return strings straight back to JS. The two purchase methods parse an
 * ampersand-separated key=value string into login fields and hand them to SdkDomain.shoping with
 * login type 1 or 2. The ad methods form two groups, init1/adver1/load1 and
 * init2/adver2/chaping/quanping, and each group has its own init entry point.
 */
package com.pribebex.mtchannnel;

import android.content.Context;

import com.pribebex.mtchannnel.channel.SdkDomain;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class ReadMTChannelInfo extends UniModule {
    /**
     * Overwritten by each call, so it holds the context of this module's most recent caller. It
     * lives with the module, which lives with its page.
     */
    public Context context;
    @UniJSMethod(uiThread = false)
    public String channelId() {
        // sdk_init runs on every call, so the channel id is read only after SdkDomain has been
        // initialised, however often JS asks.
        SdkDomain.getInstance().sdk_init();
        return SdkDomain.getInstance().getChannelId();
    }


    @UniJSMethod(uiThread = false)
    public String BH_IMEI() {
        return SdkDomain.getInstance().getIMEI();
    }

    @UniJSMethod(uiThread = false)
    public String BH_AAID() {
        return SdkDomain.getInstance().getAndroidID();
    }

    @UniJSMethod(uiThread = false)
    public void GameInit() {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().GameInit(context);
    }

    /**
     * This variant reads a wxid key and calls shoping with login type 1 and wxid as the id. It
     * passes the access token in both token slots because no pay_token key is read. For example,
     * "OpenID=o1&access_token=t&expires_in=7200&wxid=w&scene=0&gameID=g" yields expiresIn 7200 and
     * scene 2119.
     */
    @UniJSMethod(uiThread = false)
    public void shoping_2(String str) {
        context = mUniSDKInstance.getContext();
        String scene = "";
        String expiresIn = "";
        String wxid = "";
        String openId = "";
        String accessToken = "";
        String gameID = "";
        // Pairs are split on '=' with no limit, so "a=b=c" gives three parts and the whole pair is
        // dropped. "key=" gives one part and is also dropped. Any key that never appears leaves
        // its field as the empty string.
        for (String pair : str.split("&")) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();
                switch (key) {
                    case "OpenID":
                        openId = value;
                        break;
                    case "access_token":
                        accessToken = value;
                        break;
                    case "expires_in":
                        expiresIn = value;
                        break;
                    case "wxid":
                        wxid = value;
                        break;
                    case "scene":
                        scene = value;
                        break;
                    case "gameID":
                        gameID = value;
                        break;
                    default:
                        break;
                }
            }
        }
        // Scene 0 is replaced by the platform id that MiniGameChannelInfoProxyImpl reports.
        if (scene.equals("0")) {
            scene = "2119";
        }
        // expires_in and scene must be present and numeric. An empty or non-numeric value makes
        // Integer.parseInt throw NumberFormatException, and then shoping is never called.
        SdkDomain.getInstance().shoping(context, wxid, 1, openId, accessToken, accessToken, Integer.parseInt(expiresIn), Integer.parseInt(scene), gameID);
    }

    /**
     * This variant reads qq_appid and a separate pay_token. It calls shoping with login type 2,
     * qqAppId as the id, and payToken placed before accessToken.
     */
    @UniJSMethod(uiThread = false)
    public void shoping_1(String str) {
        context = mUniSDKInstance.getContext();
        String scene = "";
        String expiresIn = "";
        String qqAppId = "";
        String openId = "";
        String payToken = "";
        String accessToken = "";
        String gameID = "";
        for (String pair : str.split("&")) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();
                switch (key) {
                    case "OpenID":
                        openId = value;
                        break;
                    case "pay_token":
                        payToken = value;
                        break;
                    case "access_token":
                        accessToken = value;
                        break;
                    case "expires_in":
                        expiresIn = value;
                        break;
                    case "qq_appid":
                        qqAppId = value;
                        break;
                    case "scene":
                        scene = value;
                        break;
                    case "gameID":
                        gameID = value;
                        break;
                    default:
                        break;
                }
            }
        }
        context = mUniSDKInstance.getContext();
        if (scene.equals("0")) {
            scene = "2119";
        }
        // The same parsing rules as shoping_2 apply, so expires_in and scene must parse as
        // integers.
        SdkDomain.getInstance().shoping(context, qqAppId, 2, openId, payToken, accessToken, Integer.parseInt(expiresIn), Integer.parseInt(scene), gameID);
    }


    /**
     * First ad group. guanggaoinit sets up the SDK side, while adver1 and load1 pass the
     * JS-supplied string unchanged to jili and load1.
     */
    @UniJSMethod(uiThread = false)
    public void init1() {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().guanggaoinit(context);
    }

    @UniJSMethod(uiThread = false)
    public void adver1(String str) {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().jili(context, str);
    }
    @UniJSMethod(uiThread = false)
    public void load1(String str) {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().load1(context, str);
    }



    /**
     * Second ad group. These methods take no arguments from JS and only forward the current page
     * context.
     */
    @UniJSMethod(uiThread = false)
    public void init2() {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().init2(context);
    }

    @UniJSMethod(uiThread = false)
    public void adver2() {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().jili2(context);
    }
    @UniJSMethod(uiThread = false)
    public void chaping() {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().chaping(context);
    }

    @UniJSMethod(uiThread = false)
    public void quanping() {
        context = mUniSDKInstance.getContext();
        SdkDomain.getInstance().quanping(context);
    }

}
