/*
 * Each test builds the module on a fresh Activity and reads its results from shared singletons:
 * SdkDomain and LoginManager for channel and login, and Robolectric's ShadowLog for what MiniSDK
 * and the share helper logged.
 */
package com.pribebex.mtchannnel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pribebex.mtchannnel.channel.SdkDomain;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.manager.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.feature.uniapp.AbsSDKInstance;

/** The channel module as a uni-app page calls it, and the share plug-in as the mini-game SDK calls it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelModuleTest {
    private static final String PKG = "com.telrirex.box";

    @Test
    public void channelIdFromSigningBlockElseV1CommentElseNone() throws IOException {
        // Both of the first two APKs carry the same v1 comment, which shows the signing block wins
        // when both are present; with neither, both values are null.
        String v1 = "{\"promote_id\":\"old1\",\"promote_account\":\"oldacc\"}";
        assertEquals("c42/agent7", channelOf(ChannelApk.context(PKG, v1,
                "{\"channel\":\"c42\",\"promote_account\":\"agent7\",\"source_version\":\"3\"}")));
        assertEquals("old1/oldacc", channelOf(ChannelApk.context(PKG, v1, null)));
        assertEquals("null/null", channelOf(ChannelApk.context(PKG, null, null)));
    }

    /** App.onCreate's init on that APK, then the page's channelId(). */
    private static String channelOf(Context apk) {
        // SdkDomain keeps its state between calls, so it is set up again on every APK before
        // channelId is read.
        DCLoudApplicationImpl.self().onCreate(apk);
        SdkDomain.getInstance().init(apk);
        // channelId gives the block's channel or the v1 promote_id, and getChannelName gives the
        // promote_account; for example c42 with agent7 gives "c42/agent7".
        return module(host()).channelId() + "/" + SdkDomain.getInstance().getChannelName();
    }

    @Test
    public void shopingSkipsEmptyAndSplitValuesAndMapsScene0() {
        ReadMTChannelInfo module = module(host());
        module.GameInit();
        // pay_token is empty and access_token's value itself contains "=", and both fields end up
        // empty. qq_appid becomes the app id, and QQ gets login type 2.
        module.shoping_1("OpenID=o1&pay_token=&access_token=a=b&expires_in=7776000&qq_appid=1101&scene=0&gameID=g1");
        assertEquals("1101/2/o1//", login());
        // QQ's 90-day token: its expiry lies 90 days ahead.
        assertEquals(System.currentTimeMillis() + 7776000_000L,
                LoginManager.getInstance().getOpenSdkLoginInfo().expireTime, 5000);
        // QQ scene 0 starts the game with scene 2119, as the last MiniSDK log line shows.
        assertEquals("startMiniAppById appId=g1 scene=2119", lastLog("MiniSDK"));
        // For WeChat, wxid becomes the app id, the login type is 1, and the access token fills
        // both token fields; scene 1037 is passed on as given.
        module.shoping_2("OpenID=o2&access_token=t2&expires_in=60&wxid=wx9&scene=1037&gameID=g2");
        assertEquals("wx9/1/o2/t2/t2", login());
        assertEquals("startMiniAppById appId=g2 scene=1037", lastLog("MiniSDK"));
    }

    private static String login() {
        OpenSdkLoginInfo i = LoginManager.getInstance().getOpenSdkLoginInfo();
        // Fields are joined by slashes, so an empty string leaves nothing between two of them.
        return i.appId + "/" + i.loginType + "/" + i.openId + "/" + i.payToken + "/" + i.accessToken;
    }

    @Test
    public void shareGoesToItsTargetsHelperAndDefaultTargetFollowsLoginType() {
        ShareProxyImpl share = new ShareProxyImpl();
        Context app = RuntimeEnvironment.getApplication();
        // WeChat's login type 1 makes 3 the default share target, and QQ's type 2 makes it 0.
        MiniSDK.setLoginInfo(app, null, new OpenSdkLoginInfo("wx9", 1, "o2", "t", "t", 0));
        assertEquals(3, share.getDefaultShareTarget());
        MiniSDK.setLoginInfo(app, null, new OpenSdkLoginInfo("1101", 2, "o1", "p", "t", 0));
        assertEquals(0, share.getDefaultShareTarget());
        Activity activity = host();
        List<String> sharedTo = new ArrayList<>();
        for (int target = 0; target <= 7; target++) {
            // Cleared each round, so a target that shares nothing leaves no log line and records
            // "-".
            ShadowLog.clear();
            ShareData data = new ShareData();
            data.shareTarget = target;
            share.share(activity, data);
            String log = lastLog("OpenSdkShareHelper");
            // The helper's log message starts with the share method's name, which ends at the
            // first space.
            sharedTo.add(log == null ? "-" : log.substring(0, log.indexOf(' ')));
        }
        // Targets 0, 2, 5 and 6 go to QQ, 1 goes to QZone, 3 and 4 go to the WeChat session and
        // timeline, and 7 shares nothing.
        assertEquals(Arrays.asList("shareToQQ", "shareToQZone", "shareToQQ", "shareToWxSession",
                "shareToWxTimeline", "shareToQQ", "shareToQQ", "-"), sharedTo);
    }

    private static ReadMTChannelInfo module(Activity page) {
        ReadMTChannelInfo module = new ReadMTChannelInfo();
        // Filled the way the host fills it before a page calls the module.
        module.mUniSDKInstance = new AbsSDKInstance(page);
        return module;
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // The last message logged under the tag, or null if there is none.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
