/*
 * Drives the ad SDK under Robolectric against a locally started backend and checks the init,
 * dialog, reward and full-screen flows by the listener calls they make. Each listener comes from
 * record, a dynamic proxy that appends the name of every called method to the shared calls list,
 * so an asserted list is the order in which the SDK called back. Most tests first call waitInit,
 * which waits for init success and then empties the list so that only the flow under test is left.
 * Asynchronous work moves through idle, which runs the main looper's pending tasks, and through
 * waitFor, which repeats that with short sleeps while the backend answers from other threads. Fill
 * or failure is chosen through the taku.fail system property, which is set to a placement id from
 * AdSdk.sConfig and cleared in a finally block.
 */
package pro.elrevio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.AdBackend;
import backend.BackendServer;
import pro.elrevio.ad.listener.OnAdSdkDialogListener;
import pro.elrevio.ad.listener.OnAdSdkFullScreenListener;
import pro.elrevio.ad.listener.OnAdSdkRewardListener;

/** The ad SDK as App starts it, against the ad backend replacement and the Taku stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty each time. AdSdk state
     * such as the static sConfig is not reset, and it carries over from one test to the next.
     */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        // Starts once for the whole class, so every test talks to the same backend. AdBackend
        // events pile up across tests, which is why the reward test searches them for a match
        // instead of counting them.
        BackendServer.start();
    }

    @Test
    public void appStartInitsAdSdkAndToasts() {
        // There is no waitInit here: the test waits until the latest toast shows the init success
        // text. It then checks that the config returned by the backend has getLiebiaoShuliangDuo
        // equal to 3.
        waitFor(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, AdSdk.sConfig.getLiebiaoShuliangDuo());
    }

    @Test
    public void initRefusedForUnknownAppId() {
        waitInit();
        calls.clear();
        // The first checkIsInitFinish is held until this refused init ends. Both it and the init
        // listener then report onFailed, and those two entries are what waitFor waits for.
        AdSdk.init(RuntimeEnvironment.getApplication(), "NO_SUCH_APP", record(AdSdk.OnAdSdkInitListener.class));
        AdSdk.checkIsInitFinish(record(AdSdk.OnAdSdkCheckInitListener.class)); // answered when init ends
        waitFor(() -> calls.size() == 2);
        AdSdk.checkIsInitFinish(record(AdSdk.OnAdSdkCheckInitListener.class)); // answered at once
        assertEquals(Arrays.asList("onFailed", "onFailed", "onFailed"), calls);
        // Before this init, waitInit had seen sConfig set, so a refused init leaves the config
        // null.
        assertNull(AdSdk.sConfig);
    }

    @Test
    public void dialogShowsAndClosesOnItsCloseControl() {
        waitInit();
        new AdSdkDialog(host(), record(OnAdSdkDialogListener.class)).show();
        waitFor(() -> calls.contains("onAdShow"));
        // clickAll finds the close control by its content description "close" in the dialog's
        // decor view. It fails the test if there is no such control.
        clickAll(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList("onLoaded", "onAdShow", "onAdClose"), calls);
    }

    @Test
    public void dialogPreloadedAfterAShowWaitsForTheNextShow() {
        waitInit();
        // The adapter is built directly with 0 as its second argument. Calling show before any
        // load queues the show until the ad arrives, which is why onLoaded comes before onAdShow.
        AdSdkD_taku dialog = new AdSdkD_taku(host(), 0, record(OnAdSdkDialogListener.class));
        dialog.show(); // before any load: shown once loaded
        waitFor(() -> calls.contains("onAdShow"));
        clickAll(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // After the close, load only preloads the next ad. That yields a fourth onLoaded entry and
        // no second onAdShow until show is called again.
        dialog.load(); // preloads the next ad
        idle();
        assertEquals(Arrays.asList("onLoaded", "onAdShow", "onAdClose", "onLoaded"), calls);
    }

    @Test
    public void dialogWithoutFillReportsError() {
        waitInit();
        // Sets the placement whose loads should fail to the id from getTakuChaping, so the dialog
        // gets no fill.
        System.setProperty("taku.fail", AdSdk.sConfig.getTakuChaping());
        try {
            new AdSdkDialog(host(), record(OnAdSdkDialogListener.class)).show();
            waitFor(() -> !calls.isEmpty());
        } finally {
            System.clearProperty("taku.fail");
        }
        assertEquals(Arrays.asList("onError"), calls);
        // Robolectric resets its shadows between tests, so a null here means no dialog was created
        // during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardLoadThenShowListsAdsAndRewardsWhenAllClosed() {
        waitInit();
        Activity host = host();
        AdSdkReward reward = new AdSdkReward(host, record(OnAdSdkRewardListener.class));
        // The user id and extra given here must come back in the backend's reward event, which the
        // last assertion checks.
        reward.setServerCallBack("user-7", "gold");
        reward.load();
        // Idles after load so the ad is ready before show. show then starts
        // AdSdkFeedListAdActivity, and openScreen builds that screen from the intent and expects 3
        // ads.
        idle();
        reward.show();
        AdSdkFeedListAdActivity screen = openScreen(host, 3);
        // Only the last close finishes the screen. That close brings the reward calls and
        // onAdClose with a true argument, which record writes as "onAdClose:true".
        clickAll(screen.rv); // each ad's own close control, one by one
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onReward", "onAdClose:true"), calls);
        // The reward reaches the backend asynchronously, so the test polls its events instead of
        // checking them once.
        waitFor(() -> AdBackend.events().stream().anyMatch(e -> "reward".equals(e.get("route"))
                && "user-7".equals(e.get("user_id")) && "gold".equals(e.get("extra"))));
    }

    @Test
    public void fullScreenShowLoadsListsAdsAndClosesWhenAllJumped() {
        waitInit();
        Activity host = host();
        new AdSdkFullScreen(host, record(OnAdSdkFullScreenListener.class)).show();
        AdSdkFeedListAdActivity screen = openScreen(host, 2);
        // findViewById returns the first v_jump in the list. After this first jump one ad is left
        // and the screen stays open; the second jump removes the last ad and finishes the screen.
        screen.rv.findViewById(R.id.v_jump).performClick();
        idle();
        assertFalse(screen.isFinishing());
        screen.rv.findViewById(R.id.v_jump).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("onAdShow", "onAdClose"), calls);
    }

    @Test
    public void fullScreenWhoseAdsAllFailReportsErrorAndCloses() {
        waitInit();
        Activity host = host();
        // Makes every ad of the getTakuXinxiliu placement fail. The screen then finishes by
        // itself, and the listener hears onError and then onAdClose.
        System.setProperty("taku.fail", AdSdk.sConfig.getTakuXinxiliu());
        try {
            new AdSdkFullScreen(host, record(OnAdSdkFullScreenListener.class)).show();
            Intent started = shadowOf(host).getNextStartedActivity();
            // The screen is built by hand because openScreen would assert an ad count, and this
            // case has no ads.
            AdSdkFeedListAdActivity screen = Robolectric.buildActivity(AdSdkFeedListAdActivity.class, started).setup().get();
            idle();
            assertTrue(screen.isFinishing());
        } finally {
            System.clearProperty("taku.fail");
        }
        assertEquals(Arrays.asList("onError", "onAdClose"), calls);
    }

    @Test
    public void fullScreenListsAdsLoadedAfterItOpened() {
        waitInit();
        Activity host = host();
        new AdSdkFullScreen(host, record(OnAdSdkFullScreenListener.class)).show();
        Intent started = shadowOf(host).getNextStartedActivity();
        AdSdkFeedListAdActivity screen = Robolectric.buildActivity(AdSdkFeedListAdActivity.class, started).setup().get();
        idle(); // the ads load now, after onCreate set the render callback
        assertEquals(2, screen.rv.getAdapter().getItemCount());
    }

    /**
     * Idles first so that show's startActivity has run. It then builds the started screen and
     * idles again so the loaded ads reach the adapter before the count is checked.
     */
    private AdSdkFeedListAdActivity openScreen(Activity host, int ads) {
        idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        AdSdkFeedListAdActivity screen = Robolectric.buildActivity(AdSdkFeedListAdActivity.class, started).setup().get();
        idle();
        assertEquals(ads, screen.rv.getAdapter().getItemCount());
        return screen;
    }

    /**
     * Each call makes a fresh, set-up activity, so getNextStartedActivity sees only the starts
     * made from that host.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Clicks every view under root whose content description is "close", one by one. */
    private static void clickAll(View root) {
        ArrayList<View> closes = new ArrayList<>();
        root.findViewsWithText(closes, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Without this check, a missing close control would let a test pass without clicking
        // anything.
        assertFalse(closes.isEmpty());
        for (View close : closes) {
            close.performClick();
            // Idles after each click so that one close's effects finish before the next control is
            // clicked.
            idle();
        }
    }

    /**
     * checkIsInitFinish answers onSuccess at once if init is done, or when it ends. The list is
     * then emptied so tests see only their own calls.
     */
    private void waitInit() {
        AdSdk.checkIsInitFinish(record(AdSdk.OnAdSdkCheckInitListener.class));
        waitFor(() -> calls.contains("onSuccess"));
        calls.clear();
    }

    /** A listener that notes each call (with a boolean argument's value). */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // Object methods such as equals, hashCode and toString are forwarded to the calls
            // list, so they are never recorded as listener calls.
            if (m.getDeclaringClass() == Object.class) return m.invoke(calls, args);
            // Only the first argument is checked. For example, onAdClose(true) is recorded as
            // "onAdClose:true", and calls with no arguments are recorded by name alone.
            calls.add(args != null && args[0] instanceof Boolean ? m.getName() + ":" + args[0] : m.getName());
            return null;
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Makes up to 250 rounds of idle plus a 20 ms sleep, about 5 s. The assertion after the
        // loop turns a timeout into a test failure instead of a hang.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
