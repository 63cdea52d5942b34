/*
 * Checks GameRenderUIProxy the way a game activity drives it: attach to a host Activity and root
 * layout, hand over the app info by intent, then resume. Each test sets minigame.games so that g1
 * loads and g2 does not. Every result code the proxies send is collected into one list through a
 * shared ResultReceiver, so the order and number of reports are checked across proxies. The second
 * test turns on the agreement check and registers a ChannelProxy that decides whether the game
 * attaches or the activity finishes.
 */
package com.tencent.qqmini.minigame.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.FrameLayout;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mini.sdk.internal.game.privacy.AgreementQueryCallback;

/** The render UI proxy as the mini-game SDK's game activity drives it. */
@RunWith(RobolectricTestRunner.class)
public class GameRenderUIProxyTest {
    /**
     * Collects codes from every proxy in a test, in the order they report.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * With no Handler the result arrives on the sending thread at the moment the proxy sends it.
     */
    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            results.add(resultCode);
        }
    };

    /**
     * System properties and the registered ChannelProxy outlive a test, so they are reset after
     * each one.
     */
    @After
    public void clearSettings() {
        System.clearProperty("minigame.games");
        System.clearProperty("minigame.agreement.check");
        ProxyManager.register(ChannelProxy.class, null);
    }

    @Test
    public void resumeLoadsTheGameAndAttachesItOrReportsTheFailureOnce() {
        // Only g1 is listed, so g1 loads and g2, used below, fails.
        System.setProperty("minigame.games", "g1");
        Activity activity = host();
        FrameLayout root = new FrameLayout(activity);
        GameRenderUIProxy proxy = attached(activity, root);
        proxy.onMiniResume(); // no app info yet: nothing to load
        idle();
        assertTrue(results.isEmpty());
        proxy.onIntentUpdate(intent("g1"));
        assertEquals(1, root.getChildCount()); // the loading view
        // idle runs the work this resume queued on the main looper before the checks.
        proxy.onMiniResume();
        idle();
        // A successful load reports code 0, once.
        assertEquals(Collections.singletonList(0), results);
        assertSame(activity, proxy.getBaseRuntime().getAttachedActivity());
        // Once the game is attached, the loading view is gone from the root.
        assertEquals(0, root.getChildCount());

        // The failing proxy shares the receiver, so its report joins the list after the earlier 0.
        GameRenderUIProxy failing = attached(activity, new FrameLayout(activity));
        failing.onIntentUpdate(intent("g2"));
        failing.onMiniResume();
        idle();
        // A second resume after the failure must not report again: the list holds just 0 and -2.
        failing.onMiniResume();
        idle();
        assertEquals(Arrays.asList(0, -2), results);
        // A failed load leaves no runtime.
        assertNull(failing.getBaseRuntime());
    }

    @Test
    public void withTheAgreementCheckTheGameAttachesOnlyWhenAgreed() {
        System.setProperty("minigame.games", "g1");
        System.setProperty("minigame.agreement.check", "true");
        Activity refused = host();
        GameRenderUIProxy proxy = attached(refused, new FrameLayout(refused));
        proxy.onIntentUpdate(intent("g1"));
        proxy.onMiniResume(); // no ChannelProxy: taken as not agreed
        idle();
        assertTrue(refused.isFinishing());
        // The runtime exists but is not attached, and the host activity is finishing.
        assertNull(proxy.getBaseRuntime().getAttachedActivity());

        ProxyManager.register(ChannelProxy.class, new ChannelProxy() {
            @Override
            public void queryUserPrivacyAgreement(AgreementQueryCallback callback) {
                // The proxy answers at once with agreed, so the check passes within the same
                // resume.
                callback.onResult(true, "ok");
            }
        });
        Activity agreed = host();
        GameRenderUIProxy other = attached(agreed, new FrameLayout(agreed));
        other.onIntentUpdate(intent("g1"));
        other.onMiniResume();
        idle();
        assertFalse(agreed.isFinishing());
        assertSame(agreed, other.getBaseRuntime().getAttachedActivity());
    }

    private static GameRenderUIProxy attached(Activity activity, FrameLayout root) {
        GameRenderUIProxy proxy = new GameRenderUIProxy();
        proxy.onAttachActivity(activity, null, root);
        return proxy;
    }

    /**
     * Each intent carries the shared receiver, so every result lands in results.
     */
    private Intent intent(String appId) {
        return new Intent().putExtra("KEY_APPINFO", new MiniAppInfo(appId, "Game " + appId)).putExtra("receiver", receiver);
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
