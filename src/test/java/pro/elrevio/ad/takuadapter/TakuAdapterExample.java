/*
 * Takes each listed adapter through a load (or a bid that it then wins), a show and a close,
 * printing every listener event instead of asserting it. The output therefore shows what Taku
 * would hear. The example uses TakuAdapterTest's configure to start the SDK against the backend,
 * and that class's create and listener factories. TakuAdapterTest in turn reuses load and idle
 * from this class. Each adapter gets a fresh Activity; splashes also get a FrameLayout set as the
 * content view, where the adapter renders and where the v_jump control is then found.
 */
package pro.elrevio.ad.takuadapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pro.elrevio.ad.R;

/**
 * Does Taku's part for each of the 15 custom adapters: creates it by class name, loads it (or, once per
 * kind of ad, bids and is told it won), shows it on an activity, taps its close or skip button (one
 * splash counts down instead), and prints what Taku's listeners hear.
 * Run: mvn test -Dtest=TakuAdapterExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakuAdapterExample {
    /**
     * This prefix goes in front of the names in the tables. create looks up the full name with
     * Class.forName, so a table entry that names no class throws ClassNotFoundException.
     */
    static final String PKG = "pro.elrevio.ad.takuadapter.";
    /** Dialogs (interstitials); the ones marked "bid" bid instead of loading. */
    static final String[][] DIALOGS = {
            {"ks_feed.KsFeedDialogAdapter", "bid"}, {"ks_self_render.KsSelfRenderDialogAdapter", "bid"},
            {"baidu_feed.BaiduFeedDialogAdapter", ""}, {"baidu_self_render.BaiduSelfRenderDialogAdapter", ""},
            {"csj_feed.CsjFeedDialogAdapter", ""}, {"taptap_feed.TapFeedDialogAdapter", ""},
            {"taptap_self_render.TapSelfRenderDialogAdapter", ""}, {"ylh_feed.YlhFeedDialogAdapter", ""},
            {"ylh_self_render.YlhSelfRenderDialogAdapter", ""}};
    /** Splashes; "countdown" is left to close by itself. */
    static final String[][] SPLASHES = {
            {"ks_self_render.KsSelfRenderSplashAdapter", "bid"}, {"baidu_self_render.BaiduSelfRenderSplashAdapter", ""},
            {"csj_feed.CsjFeedSplashAdapter", ""}, {"taptap_self_render.TapSelfRenderSplashAdapter", "countdown"},
            {"ylh_feed.YlhFeedSplashAdapter", "bid"}, {"ylh_self_render.YlhSelfRenderSplashAdapter", ""}};

    @Test
    public void runEveryAdapter() throws Exception {
        TakuAdapterTest.configure();
        System.setProperty("adnet.ks.ecpm", "150"); // the stand-in networks' prices (RMB cents) for the bids
        System.setProperty("adnet.gdt.ecpm", "120");
        for (String[] d : DIALOGS) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) load(activity, d);
            adapter.internalShow(activity, TakuAdapterTest.interstitialListener(new Log(d[0])));
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Looks up v_jump in the latest dialog. If the adapter showed no dialog, or the dialog
            // has no such control, this line throws NullPointerException.
            dialog.findViewById(R.id.v_jump).performClick();
            idle();
        }
        for (String[] s : SPLASHES) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            CustomSplashAdapter adapter = (CustomSplashAdapter) load(activity, s);
            Log log = new Log(s[0]);
            adapter.internalShow(activity, container, TakuAdapterTest.splashListener(log));
            idle();
            if (s[1].equals("countdown")) {
                // Polls up to 80 times at 100 ms, about 8 s, because the countdown runs on real
                // time. There is no assertion, so a splash that never dismisses only ends the
                // wait.
                for (int i = 0; i < 80 && !log.events.contains("onSplashAdDismiss"); i++) {
                    Thread.sleep(100);
                    idle();
                }
            } else {
                container.findViewById(R.id.v_jump).performClick();
                idle();
            }
        }
    }

    /** Creates the adapter by class name and loads it, or bids and notifies a win. */
    static ATBaseAdAdapter load(Activity activity, String[] which) throws Exception {
        ATBaseAdAdapter adapter = TakuAdapterTest.create(which[0]);
        Log log = new Log(which[0]);
        Map<String, Object> serverExtra = new HashMap<>();
        // The adapters read their placement id from serverExtra under the key "id".
        serverExtra.put("id", "1001");
        if (which[1].equals("bid")) {
            List<ATBiddingResult> results = new ArrayList<>();
            // Keeps each bidding result so that the win can be reported against the price the
            // adapter bid.
            ATBiddingListener bid = (result, ad) -> {
                log.add("onC2SBiddingResultWithCache price " + result.price + " " + result.currency);
                results.add(result);
            };
            adapter.internalStartBiddingRequest(activity, serverExtra, new HashMap<>(), bid, TakuAdapterTest.loadListener(log));
            idle();
            // Reports a win at the adapter's own price, with a second price of 0. get(0) throws if
            // the bid returned no result.
            results.get(0).biddingNotice.notifyBidWin(results.get(0).price, 0, new HashMap<>());
            // Logs whether the ad is still ready after the win notice.
            log.add("notifyBidWin, isAdReady " + adapter.isAdReady());
        } else {
            adapter.internalLoad(activity, serverExtra, new HashMap<>(), TakuAdapterTest.loadListener(log));
            idle();
        }
        return adapter;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints each callback with the adapter's name. */
    static class Log extends TakuAdapterTest.Events {
        final String name;

        Log(String name) {
            this.name = name;
        }

        @Override
        void add(String event) {
            super.add(event);
            System.out.println(name + ": " + event);
        }
    }
}
