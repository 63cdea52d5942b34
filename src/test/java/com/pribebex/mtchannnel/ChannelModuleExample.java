/*
 * run() drives the module in one long sequence, and each step relies on state that earlier steps
 * leave in singletons. The channel steps point the DCloud application at temp APKs, the login
 * steps fill LoginManager, and the ad steps wait for the SDK's config. Ad work finishes on other
 * threads and on the main looper, so steps poll with waitFor and drain the looper with idle before
 * they read screens, dialogs or adapters. call() reaches module methods only through their
 * @UniJSMethod annotation.
 */
package com.pribebex.mtchannnel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.pribebex.mtchannnel.channel.AppCompat;
import com.pribebex.mtchannnel.channel.SdkDomain;
import com.tencent.qqmini.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.AdSdkFeedListAdActivity;

/**
 * Does the uni-app host's part for the channel module: an Activity as the page's context, then each
 * of ReadMTChannelInfo's methods, and the device-id SDK's call of AppCompat. Prints what each gave
 * (the module's log lines included). Run: mvn test -Dtest=ChannelModuleExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelModuleExample {
    private static final String PKG = "com.telrirex.box";
    private final ExampleLog log = new ExampleLog("SdkDomain", "MiniSDK", "OpenSdkLoginManager", "taggg",
            "ManGoMobi", "SdkDemo: ");

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before run() makes any request that needs a backend reply.
        BackendServer.start();
    }

    @After
    public void clearSettings() {
        for (String setting : new String[]{"hume.channel", "kwai.channel", "mango.fill"}) System.clearProperty(setting);
    }

    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ReadMTChannelInfo module = new ReadMTChannelInfo();
        // Set directly, since the host fills this field before the page calls the module.
        module.mUniSDKInstance = new AbsSDKInstance(page);
        String block = "{\"channel\":\"c42\",\"promote_account\":\"agent7\",\"source_version\":\"3\"}";
        String v1 = "{\"promote_id\":\"old1\",\"promote_account\":\"oldacc\"}";
        log.show("channelId (APK with a signing block channel)", channelId(module, ChannelApk.context(PKG, null, block)));
        log.show("channelId (APK with only the v1 channel)", channelId(module, ChannelApk.context(PKG, v1, null)));
        // The two APKs below carry neither a block nor a comment; each step first sets the
        // property named in its label.
        System.setProperty("hume.channel", "dy_2025");
        log.show("channelId (" + PKG + ".dy, -Dhume.channel=dy_2025)", channelId(module, ChannelApk.context(PKG + ".dy", null, null)));
        System.setProperty("kwai.channel", "ks_77");
        log.show("channelId (" + PKG + ".ks, -Dkwai.channel=ks_77)", channelId(module, ChannelApk.context(PKG + ".ks", null, null)));
        // Points the DCloud application back at the real app after the temp APK contexts, so later
        // steps use it.
        DCLoudApplicationImpl.self().onCreate(RuntimeEnvironment.getApplication());

        // Stores an ANDROID_ID in the page's secure settings for the id methods to read.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "8f14e45fceea167a");
        log.show("BH_IMEI (\"\" where the platform withholds it)", "\"" + call(module, "BH_IMEI") + "\"");
        log.show("BH_AAID", call(module, "BH_AAID"));

        call(module, "GameInit");
        log.show("GameInit", null);
        // Pairs are key=value joined by &; the QQ call passes qq_appid and pay_token, while the
        // WeChat call passes wxid instead.
        call(module, "shoping_1", "OpenID=qqOpen1&pay_token=pay1&access_token=qqTok1&expires_in=7200&qq_appid=1101&scene=0&gameID=game1");
        log.show("shoping_1 (QQ)", LoginManager.getInstance().getOpenSdkLoginInfo());
        call(module, "shoping_2", "OpenID=wxOpen2&access_token=wxTok2&expires_in=3600&wxid=wx88&scene=1037&gameID=game2");
        log.show("shoping_2 (WeChat)", LoginManager.getInstance().getOpenSdkLoginInfo());

        call(module, "init1");
        // A one-element array, because the anonymous listener can change only state the lambda
        // captures as final.
        boolean[] inited = new boolean[1];
        waitFor(() -> {
            // checkIsInitFinish is asked again each round until a call reports success; if waitFor
            // gives up after about five seconds, the log line below still prints.
            AdSdk.checkIsInitFinish(new AdSdk.OnAdSdkCheckInitListener() {
                @Override
                public void onSuccess(pro.elrevio.ad.bean.AdSdkConfigBean.Data c) {
                    inited[0] = true;
                }

                @Override
                public void onFailed() {
                }
            });
            return inited[0];
        });
        log.show("init1", "ad SDK config loaded");
        call(module, "load1", "user-7");
        // Drains what load1 posted to the main looper before the result is logged.
        idle();
        log.show("load1", null);
        call(module, "adver1", "user-7");
        // adver1 starts the feed-list activity from the page; openScreen builds it from that
        // intent and waits for its ads.
        AdSdkFeedListAdActivity reward = openScreen(page);
        int ads = reward.rv.getAdapter().getItemCount();
        // Every view described as close is clicked, and isFinishing then shows whether that ended
        // the screen.
        clickCloses(reward.getWindow().getDecorView());
        log.show("adver1 (reward screen with " + ads + " ads, each closed)", "finished=" + reward.isFinishing());

        call(module, "init2");
        // Set just before adver2, the step its label pairs it with; the value is used exactly as
        // written.
        System.setProperty("mango.fill", "YOUR_MANGO_REWARD_AD_ID");
        call(module, "adver2");
        idle();
        log.show("init2 + adver2 (Mango, -Dmango.fill)", null);

        call(module, "chaping");
        // The interstitial shows later on, so the latest dialog is polled until it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickCloses(dialog.getWindow().getDecorView());
        log.show("chaping (interstitial dialog shown, then closed)", "showing=" + dialog.isShowing());

        call(module, "quanping");
        // quanping opens the same feed-list activity as adver1, and only its ad count is logged.
        AdSdkFeedListAdActivity full = openScreen(page);
        log.show("quanping (full-screen list)", full.rv.getAdapter().getItemCount() + " ads");

        // Calls AppCompat the way the device-id SDK would, with support true and fixed ids, then
        // reads them back from the same instance.
        AppCompat.getInstance().OnSupport(true, new IdSupplier() {
            public boolean isSupported() { return true; }
            public String getOAID() { return "oaid-1234"; }
            public String getVAID() { return "vaid-5678"; }
            public String getAAID() { return "aaid-9abc"; }
        });
        AppCompat ids = AppCompat.getInstance();
        log.show("AppCompat.OnSupport", "oaid=" + ids.getOaid() + " vaid=" + ids.getVaid() + " aaid=" + ids.getAaid());
    }

    /** App.onCreate's SdkDomain.init on that APK (as the app context uni-app holds), then channelId(). */
    private static String channelId(ReadMTChannelInfo module, Context apk) throws Exception {
        // SdkDomain is a singleton, so it is set up again on every APK, and the channel name is
        // read from that instance after channelId.
        DCLoudApplicationImpl.self().onCreate(apk);
        SdkDomain.getInstance().init(apk);
        return call(module, "channelId") + " (name " + SdkDomain.getInstance().getChannelName() + ")";
    }


    /** As uni-app calls a module: only a method marked @UniJSMethod is callable from the page. */
    private static Object call(ReadMTChannelInfo module, String name, Object... args) throws Exception {
        // getMethods lists the public methods, inherited ones too. The first method with the name
        // and the annotation is invoked, so overloads are not told apart and a wrong argument
        // count throws from invoke. A void method returns null.
        for (Method m : ReadMTChannelInfo.class.getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(UniJSMethod.class)) return m.invoke(module, args);
        }
        throw new NoSuchMethodException(name + " is not a @UniJSMethod");
    }

    private static AdSdkFeedListAdActivity openScreen(Activity host) throws InterruptedException {
        // peek leaves the intent queued and getNextStartedActivity then takes it, so a second
        // openScreen waits for the next start.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        // Built with the host's intent, so the screen sees the extras the module put in.
        AdSdkFeedListAdActivity screen = Robolectric.buildActivity(AdSdkFeedListAdActivity.class, started).setup().get();
        // The list fills only after the ads load, so the adapter is awaited before its items are
        // counted.
        waitFor(() -> screen.rv.getAdapter() != null && screen.rv.getAdapter().getItemCount() > 0);
        return screen;
    }

    private static void clickCloses(View root) {
        ArrayList<View> closes = new ArrayList<>();
        // Matches any view under root whose content description contains "close", ignoring case.
        root.findViewsWithText(closes, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View close : closes) {
            close.performClick();
            // Idles after each click, so the close's main-thread work ends before the next click.
            idle();
        }
    }

    private static void idle() {
        // Robolectric's paused main looper runs only when idled; this runs every task now due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds, and then returns without failing.
        // Each round idles first, so results that worker threads post to the main looper arrive.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
