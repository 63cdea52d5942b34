package pro.elrevio.ad.takuadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pro.elrevio.ad.takuadapter.TakuAdapterExample.idle;
import static pro.elrevio.ad.takuadapter.TakuAdapterExample.load;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakuAdapterTest {
    /** What Taku's listeners heard. */
    static class Events {
        /**
         * Keeps the calls in the order they arrived, because the tests assert whole lists,
         * including order and duplicates.
         */
        final List<String> events = new ArrayList<>();

        /**
         * This method can be overridden: TakuAdapterExample's Log prints each entry, and one test
         * here marks calls made off the main thread.
         */
        void add(String event) {
            events.add(event);
        }
    }

    /**
     * An error is recorded as "onAdLoadError code msg", so each assertion on the string checks
     * both the code and the message.
     */
    static ATCustomLoadListener loadListener(Events e) {
        return new ATCustomLoadListener() {
            public void onAdCacheLoaded() { e.add("onAdCacheLoaded"); }

            public void onAdLoadError(String code, String msg) { e.add("onAdLoadError " + code + " " + msg); }
        };
    }

    static CustomInterstitialEventListener interstitialListener(Events e) {
        return new CustomInterstitialEventListener() {
            public void onInterstitialAdShow() { e.add("onInterstitialAdShow"); }

            public void onInterstitialAdClicked() { e.add("onInterstitialAdClicked"); }

            public void onInterstitialAdClose() { e.add("onInterstitialAdClose"); }
        };
    }

    static CustomSplashEventListener splashListener(Events e) {
        return new CustomSplashEventListener() {
            public void onSplashAdShow() { e.add("onSplashAdShow"); }

            public void onSplashAdClicked() { e.add("onSplashAdClicked"); }

            public void onSplashAdDismiss() { e.add("onSplashAdDismiss"); }
        };
    }

    /** Starts the ad SDK, as the app does, against the backend replacement: the adapters read its config. */
    static void configure() throws InterruptedException {
        BackendServer.start();
        // The listener is null, so nothing reports the end of init; the loop below polls sConfig
        // instead.
        AdSdk.init(RuntimeEnvironment.getApplication(), "YOUR_ADSDK_APP_ID", null);
        // Waits up to 250 × 20 ms, about 5 s. If init never finishes, this method still returns
        // with sConfig null and does not fail by itself.
        for (int i = 0; i < 250 && AdSdk.sConfig == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private Activity activity;
    private final Events events = new Events();
    private final Map<String, Object> serverExtra = new HashMap<>();

    @Before
    public void setUp() throws InterruptedException {
        configure();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The placement id the adapters read. loadErrorsReachTakuOnce leaves it out on purpose to
        // get the configuration error.
        serverExtra.put("id", "2002");
    }

    @After
    public void tearDown() {
        // Clears the error, ads, delay and size settings the tests use, so the next test gets the
        // default answer of one ad and no error.
        for (String setting : new String[]{"ks.error", "baidu.error", "gdt.error", "tap.error", "ks.ads", "baidu.ads", "tap.ads", "csj.delay", "csj.size"}) {
            System.clearProperty("adnet." + setting);
        }
    }

    @Test
    public void dialogsLoadShowAndCloseOnce() throws Exception {
        for (String name : new String[]{"ks_feed.KsFeedDialogAdapter", "baidu_self_render.BaiduSelfRenderDialogAdapter"}) {
            Events e = new Events();
            CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) create(name);
            adapter.internalLoad(activity, new HashMap<>(serverExtra), new HashMap<>(), loadListener(e));
            idle();
            adapter.internalShow(activity, interstitialListener(e));
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.v_jump).performClick();
            // The second click on the same control must not report a second close; the expected
            // list holds a single onInterstitialAdClose.
            ShadowDialog.getLatestDialog().findViewById(R.id.v_jump).performClick();
            idle();
            assertEquals(name, Arrays.asList("onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdClose"), e.events);
            // Once closed, the ad is used up and the adapter no longer reports it as ready.
            assertFalse(adapter.isAdReady());
        }
    }

    @Test
    public void splashesLoadShowAndDismissOnce() throws Exception {
        for (String name : new String[]{"ylh_feed.YlhFeedSplashAdapter", "taptap_self_render.TapSelfRenderSplashAdapter"}) {
            Events e = new Events();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            CustomSplashAdapter adapter = (CustomSplashAdapter) create(name);
            adapter.internalLoad(activity, new HashMap<>(serverExtra), new HashMap<>(), loadListener(e));
            idle();
            adapter.internalShow(activity, container, splashListener(e));
            idle();
            container.findViewById(R.id.v_jump).performClick();
            // As with the dialogs, the repeated skip click must produce only one
            // onSplashAdDismiss.
            container.findViewById(R.id.v_jump).performClick();
            idle();
            assertEquals(name, Arrays.asList("onAdCacheLoaded", "onSplashAdShow", "onSplashAdDismiss"), e.events);
        }
    }

    @Test
    public void lostBidDropsTheAd() throws Exception {
        ATBaseAdAdapter adapter = create("taptap_feed.TapFeedDialogAdapter");
        List<ATBiddingResult> results = new ArrayList<>();
        adapter.internalStartBiddingRequest(activity, serverExtra, new HashMap<>(), (r, ad) -> results.add(r), loadListener(events));
        idle();
        // A bid already loads the ad, so it is ready before Taku reports the outcome.
        assertTrue(adapter.isAdReady());
        // Reports a loss with reason "2" and price 500; the adapter must drop its ad.
        results.get(0).biddingNotice.notifyBidLoss("2", 500, new HashMap<>());
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void loadErrorsReachTakuOnce() throws Exception {
        // With no id in serverExtra the error comes back at once, with code 0 and the
        // configuration message, without any idling.
        create("csj_feed.CsjFeedDialogAdapter").internalLoad(activity, new HashMap<>(), new HashMap<>(), loadListener(events));
        assertEquals(Arrays.asList("onAdLoadError 0 taku后台广告位id配置错误"), events.events);

        System.setProperty("adnet.ks.error", "40003:no ad");
        Events e = new Events();
        create("ks_self_render.KsSelfRenderSplashAdapter").internalLoad(activity, serverExtra, new HashMap<>(), loadListener(e));
        // Moving the looper 6 s ahead also runs any timeout the adapter posted. The single-entry
        // list shows the error is not reported again when that timeout fires.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onAdLoadError 40003 no ad"), e.events);
    }

    @Test
    public void emptyOrMissingAdListsFailTheLoad() throws Exception {
        // Each row gives the adapter, the network, the ads setting, and "bid" when the adapter
        // should bid instead of load.
        String[][] cases = {{"baidu_feed.BaiduFeedDialogAdapter", "baidu", "empty", "bid"}, {"baidu_feed.BaiduFeedDialogAdapter", "baidu", "null", "bid"},
                {"ks_feed.KsFeedDialogAdapter", "ks", "empty", ""}, {"ks_feed.KsFeedDialogAdapter", "ks", "null", "bid"},
                {"ks_self_render.KsSelfRenderDialogAdapter", "ks", "empty", ""}, {"ks_self_render.KsSelfRenderDialogAdapter", "ks", "null", "bid"},
                {"baidu_self_render.BaiduSelfRenderSplashAdapter", "baidu", "empty", ""}, {"baidu_self_render.BaiduSelfRenderSplashAdapter", "baidu", "null", "bid"},
                {"baidu_self_render.BaiduSelfRenderDialogAdapter", "baidu", "empty", "bid"},
                {"taptap_self_render.TapSelfRenderSplashAdapter", "tap", "empty", ""}, {"taptap_self_render.TapSelfRenderSplashAdapter", "tap", "null", "bid"}};
        for (String[] c : cases) {
            System.setProperty("adnet." + c[1] + ".ads", c[2]);
            Events e = new Events();
            ATBaseAdAdapter adapter = create(c[0]);
            if (c[3].isEmpty()) adapter.internalLoad(activity, new HashMap<>(serverExtra), new HashMap<>(), loadListener(e));
            else adapter.internalStartBiddingRequest(activity, new HashMap<>(serverExtra), new HashMap<>(), (r, ad) -> { }, loadListener(e));
            idle();
            // Every case fails with code 0. TapTap's message differs from the others.
            assertEquals(String.join(" ", c), Arrays.asList("onAdLoadError 0 " + ("tap".equals(c[1]) ? "tap无广告" : "加载失败")), e.events);
            assertFalse(adapter.isAdReady());
        }
    }

    @Test
    public void csjSplashReportsOneOutcome() throws Exception {
        System.setProperty("adnet.csj.delay", "6000"); // the ad comes after the 5 s timeout
        CustomSplashAdapter late = (CustomSplashAdapter) create("csj_feed.CsjFeedSplashAdapter");
        late.internalLoad(activity, new HashMap<>(serverExtra), new HashMap<>(), loadListener(events));
        // Seven seconds pass both the 5 s timeout and the 6 s late answer; only the timeout error
        // may be heard.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onAdLoadError 0 CsjFeedSplashAdapter.onSuccess():加载超时"), events.events);
        assertFalse(late.isAdReady());

        System.clearProperty("adnet.csj.delay");
        System.setProperty("adnet.csj.size", "640x360"); // a landscape creative
        Events e = new Events();
        FrameLayout container = new FrameLayout(activity);
        CustomSplashAdapter adapter = (CustomSplashAdapter) create("csj_feed.CsjFeedSplashAdapter");
        adapter.internalLoad(activity, new HashMap<>(serverExtra), new HashMap<>(), loadListener(e));
        idle();
        adapter.internalShow(activity, container, splashListener(e));
        idle();
        // A landscape creative loads, but show reports a dismiss without any onSplashAdShow.
        assertEquals(Arrays.asList("onAdCacheLoaded", "onSplashAdDismiss"), e.events);
    }

    @Test
    public void failedBidsReachTheBiddingListener() throws Exception {
        // Makes every network fail. gdt is the network behind the ylh adapter in the list.
        for (String network : new String[]{"baidu", "ks", "gdt", "tap"}) System.setProperty("adnet." + network + ".error", "40003:no ad");
        for (String name : new String[]{"baidu_feed.BaiduFeedDialogAdapter", "baidu_self_render.BaiduSelfRenderDialogAdapter",
                "baidu_self_render.BaiduSelfRenderSplashAdapter", "ks_feed.KsFeedDialogAdapter",
                "ks_self_render.KsSelfRenderDialogAdapter", "ks_self_render.KsSelfRenderSplashAdapter",
                "ylh_self_render.YlhSelfRenderDialogAdapter", "taptap_feed.TapFeedDialogAdapter", "taptap_self_render.TapSelfRenderSplashAdapter"}) {
            Events e = new Events();
            create(name).internalStartBiddingRequest(activity, new HashMap<>(serverExtra), new HashMap<>(),
                    (r, ad) -> e.add("bid " + (r.biddingNotice == null ? "failed " + r.errorMsg : r.price)), loadListener(e));
            idle();
            assertEquals(name, Arrays.asList("onAdLoadError 40003 no ad", "bid failed no ad"), e.events);
        }
    }

    static ATBaseAdAdapter create(String name) throws Exception {
        // Needs a public no-argument constructor on each adapter class.
        return (ATBaseAdAdapter) Class.forName(TakuAdapterExample.PKG + name).getDeclaredConstructor().newInstance();
    }

    @Test
    public void ylhSplashLoadTimeoutEndsWithALostBid() throws Exception {
        for (String name : new String[]{"ylh_feed.YlhFeedSplashAdapter", "ylh_self_render.YlhSelfRenderSplashAdapter"}) {
            Events e = new Events();
            List<ATBiddingResult> results = new ArrayList<>();
            create(name).internalStartBiddingRequest(activity, new HashMap<>(serverExtra), new HashMap<>(), (r, ad) -> results.add(r), loadListener(e));
            idle();
            // Reports the loss before the load's timeout is reached. Advancing past the timeout
            // must then produce no events at all.
            results.get(0).biddingNotice.notifyBidLoss("2", 500, new HashMap<>());
            ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(name, Arrays.asList(), e.events);
        }
    }

    @Test
    public void ylhFeedDialogShowsOnTheActivityOfShow() throws Exception {
        CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) create("ylh_feed.YlhFeedDialogAdapter");
        // The load uses the Application as its context, while show gets an activity.
        adapter.internalLoad(RuntimeEnvironment.getApplication(), serverExtra, new HashMap<>(), loadListener(events));
        idle();
        adapter.internalShow(activity, interstitialListener(events));
        idle();
        assertEquals(Arrays.asList("onAdCacheLoaded", "onInterstitialAdShow"), events.events);
        // Matching window tokens show the dialog is attached to the activity given to show, not to
        // the context given to load.
        assertEquals(activity.getWindow().getAttributes().token, ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
    }

    @Test
    public void ylhFeedSplashCountdownClosesOnTheMainThread() throws Exception {
        Events e = new Events() {
            // Adds a suffix to any event delivered off the main looper's thread, so the equality
            // check below fails if the countdown dismisses from another thread.
            void add(String event) { super.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread")); }
        };
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        CustomSplashAdapter adapter = (CustomSplashAdapter) create("ylh_feed.YlhFeedSplashAdapter");
        adapter.internalLoad(activity, serverExtra, new HashMap<>(), loadListener(e));
        idle();
        adapter.internalShow(activity, container, splashListener(e));
        // Allows up to 90 × 100 ms, about 9 s of real time, for the countdown to finish and
        // dismiss.
        for (int i = 0; i < 90 && e.events.size() < 3; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(Arrays.asList("onAdCacheLoaded", "onSplashAdShow", "onSplashAdDismiss"), e.events);
    }
}
