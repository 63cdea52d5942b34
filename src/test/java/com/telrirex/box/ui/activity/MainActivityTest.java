/*
 * Tests MainActivity against the replacement server. start() empties Constant.serverQQ and waits
 * until the server config answer fills it again, so every test begins after the config has been
 * applied. Started activities are read through shadowOf, dialogs through ShadowDialog, and the H5
 * mode's web view through its shadow. Setting box.type to 2 switches to the H5 mode, and restore()
 * clears it. The channel id reaches the H5 address either from a ChannelApk context or, for the v1
 * layout, from the APK path V1PackedApp hands out.
 */
package com.telrirex.box.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pribebex.mtchannnel.App;
import com.pribebex.mtchannnel.ChannelApk;
import com.telrirex.box.BoxRun;
import com.telrirex.box.R;
import com.telrirex.box.model.LoginManager;
import com.telrirex.box.tools.Constant;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;

import backend.BoxBackend;

/** MainActivity: its start, its bottom tabs, back to exit and the H5 app's bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void backend() {
        BoxRun.backend();
    }

    @After
    public void restore() {
        System.clearProperty("box.type");
    }

    private static MainActivity start(Intent intent) {
        // Constant fields are static and keep their values between tests. Emptying this one lets
        // the wait below tell when this start's config has arrived.
        Constant.serverQQ = "";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BoxRun.await(() -> !Constant.serverQQ.isEmpty());
        return activity;
    }

    private static Intent next(MainActivity activity) {
        // Each call removes and returns the next started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startTakesTheServerConfigAndOpensTheGameOfItsIntent() {
        // game_id goes in as the int 102 and is expected as the string "102" in the detail intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("game_id", 102);
        MainActivity activity = start(intent);
        assertEquals("800000000", Constant.serverQQ);
        assertEquals("IceFire游戏盒子", Constant.appName);
        assertEquals("1", Constant.QUICK_LOGIN_SHANYAN);
        assertEquals("© IceFire\nIceFire Game Box", Constant.COPYRIGHT);
        // The shipped config's version shows no update dialog; the next test raises it.
        assertNull(ShadowDialog.getLatestDialog());
        Intent detail = next(activity);
        assertEquals(GameDetActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("game_id"));
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() {
        JsonObject config = BoxBackend.db.getAsJsonObject("config");
        // Version "2" brings up the dialog, yet the dialog shows V1.0, so its version text is not
        // this number.
        config.addProperty("version", "2");
        config.addProperty("down_url", "https://dl.example/box.apk");
        MainActivity activity = start(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("发现新版本 V1.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();
        // The download is started from the application context, so the application's shadow holds
        // that intent.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://dl.example/box.apk", download.getDataString());
    }

    @Test
    public void sealAndMallAskForLoginFirst() {
        MainActivity activity = start(null);
        // Without a stored user, each tab starts LoginAccountActivity instead of switching.
        activity.btnSeal.performClick();
        BoxRun.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginAccountActivity.class.getName(), next(activity).getComponent().getClassName());
        // Set false before the next tap so that tap can start its own flow.
        LoginManager.getInstance().isLogining = false;
        // Lets ButterKnife's posted re-enable run before the next tap.
        BoxRun.await(() -> true);
        activity.btnMall.performClick();
        BoxRun.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginAccountActivity.class.getName(), next(activity).getComponent().getClassName());
        LoginManager.getInstance().isLogining = false;

        BoxRun.login("1001");
        BoxRun.await(() -> true);
        activity.btnSeal.performClick();
        BoxRun.await(() -> true);
        // With a user stored, the seal tab switches in place and starts nothing.
        assertNull(next(activity));
        assertEquals(activity.getResources().getColor(R.color.lan), activity.tvSeal.getCurrentTextColor());
        assertEquals(0, activity.pagerNoSlide.getCurrentItem());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = start(null);
        activity.onBackPressed();
        // The first back press only shows this toast; the process must still be alive afterward.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        // ShadowProcess records the kill instead of ending the JVM, so the test can assert it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void h5AppLoadsWithThePromoteIdAndAnswersItsBridge() throws Exception {
        System.setProperty("box.type", "2");
        // Channel 10086 from this context is expected back as the key parameter of the H5 address.
        MCUtils.con = ChannelApk.context(MCUtils.con.getPackageName(), null, "{\"channel\":\"10086\"}");
        MainActivity activity = start(null);
        android.webkit.WebView web = web(activity);
        assertEquals("https://www.gamebox.example/wapapp/#/front-page/recommendgame?key=10086", shadowOf(web).getLastLoadedUrl());
        // The bridge is the object the page reaches under the name "android".
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Every action goes through one method that takes a JSON string; setAccessible lets the
        // call through even if the bridge's class is not public.
        Method call = bridge.getClass().getMethod("onLineCollectionFun", String.class);
        call.setAccessible(true);

        call.invoke(bridge, "{\"action\":\"download\",\"url\":\"https://dl.example/game.apk\"}");
        // Both download and pay start a view intent for the given url.
        assertEquals("https://dl.example/game.apk", next(activity).getDataString());
        call.invoke(bridge, "{\"action\":\"pay\",\"url\":\"https://pay.example/order\"}");
        assertEquals("https://pay.example/order", next(activity).getDataString());
        call.invoke(bridge, "{\"action\":\"sendDeviceInfo\"}");
        // The device info goes back to the page as JavaScript, which the looper run lets the
        // activity evaluate.
        BoxRun.await(() -> true);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:CallbackFrom('{\"action\":\"DevInfo\"") && js.contains("deviceType"));
        for (String action : new String[]{"JumpWX", "JumpWXRoom"}) {
            // Clearing the log first means the wait sees only this action's WXShare entry.
            ShadowLog.clear();
            call.invoke(bridge, "{\"action\":\"" + action + "\",\"Url\":\"https://share.example\",\"title\":\"t\",\"Desc\":\"d\",\"thumbUrl\":\"\"}");
            BoxRun.await(() -> !ShadowLog.getLogsForTag("WXShare").isEmpty());
        }
        // no installed app takes the link: the bridge logs it and goes on
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        call.invoke(bridge, "{\"action\":\"pay\",\"url\":\"weixin://wap/pay?prepayid=1\"}");
        call.invoke(bridge, "{\"action\":\"download\",\"url\":\"market://details?id=game\"}");
    }

    /** The app as a channel packer leaves it the v1 way: only the ZIP comment holds the promote id. */
    public static class V1PackedApp extends App {
        /**
         * Built on first use and reused afterward, so every call returns the same path.
         */
        private String apk;

        @Override
        public String getPackageCodePath() {
            try {
                // Only the second argument carries the promote id, 30077; the third is null, so no
                // channel JSON is packed.
                if (apk == null) apk = ChannelApk.context(getPackageName(), "{\"promote_id\":\"30077\",\"promote_account\":\"agent3\"}", null).getPackageCodePath();
                return apk;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Test
    @Config(application = V1PackedApp.class)
    public void h5AppTakesThePromoteIdPackedTheV1Way() {
        System.setProperty("box.type", "2");
        MainActivity activity = start(null);
        // Key 30077 can only have come from the v1 data, since this test packs no channel JSON.
        assertEquals("https://www.gamebox.example/wapapp/#/front-page/recommendgame?key=30077", shadowOf(web(activity)).getLastLoadedUrl());
    }

    private static android.webkit.WebView web(MainActivity activity) {
        // The SDK's WebView wraps a platform WebView; getView returns it so Robolectric's shadow
        // can read the loaded URL and the bridges.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.h5_wb)).getView();
    }
}
