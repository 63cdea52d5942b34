/*
 * Drives ExternalLoginManager and MiniGameExternalDelegate the way the mini-game SDK would, with a
 * fake host proxy that records the login type it is asked for and returns a fixed answer.
 * Listeners write their outcome into calls, so each test checks the exact order of successes and
 * failures, and askedTypes shows which type each request used. The manager is a singleton shared
 * by all tests, which is why reset() clears its state first.
 */
package app.login.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.qqmini.minigame.external.proxy.impl.MiniGameExternalDelegate;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;
import com.tencent.qqmini.sdk.launcher.model.LoginInfo;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameExternalDelegate.ILoginListener;
import com.tencent.qqmini.sdk.manager.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The login plug-ins as the mini-game SDK calls them, with a host MiniGameProxy that accepts or refuses. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLoginTest {
    /**
     * Outcomes in the order the listeners heard them, written as name:success or name:fail.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The type argument of each handleTokenInvalid call, with one entry for every request that
     * reached the proxy.
     */
    private final List<Integer> askedTypes = new ArrayList<>();
    private final MiniAppInfo game = new MiniAppInfo("g1", "Game");
    private final ExternalLoginManager manager = ExternalLoginManager.getInstance();

    @Before
    public void reset() {
        // The manager and ProxyManager keep state across tests, so the proxy is unregistered and
        // the login info and pending listeners are cleared before MiniSDK is set up again.
        ProxyManager.register(MiniGameProxy.class, null);
        manager.setLoginInfo(null);
        manager.getLoginListeners().clear();
        MiniSDK.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listenersOfAnAcceptedLoginHearTheResultOnce() {
        hostProxy(true);
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(manager.loginOpenSdk(app, game, listener("a")));
        Bundle result = new Bundle();
        result.putParcelable("KEY_OPENSDKINFO", new OpenSdkLoginInfo("1101", 2, "o9", "p", "t", 1L));
        // The bundle's OpenSdkLoginInfo under KEY_OPENSDKINFO reaches LoginManager, and listener a
        // is told of the success.
        manager.handleCallback(true, result);
        // A second answer finds no listener left, which shows that each listener is notified only
        // once.
        manager.handleCallback(false, null);
        assertEquals("o9", LoginManager.getInstance().getOpenSdkLoginInfo().openId);
        hostProxy(false);
        // A refusing proxy makes loginOpenSdk return false and still records its type, but the
        // refused listener is never called back.
        assertFalse(manager.loginOpenSdk(app, game, listener("refused")));
        // A null context fails before the proxy is asked, which is why askedTypes ends with only
        // two entries, both of type 1.
        assertFalse(manager.loginOpenSdk(null, game, listener("no context")));
        // Neither refused listener hears this answer, so calls keeps only a's success.
        manager.handleCallback(true, null);
        assertEquals(Collections.singletonList("a:success"), calls);
        assertEquals(Arrays.asList(1, 1), askedTypes);
    }

    @Test
    public void delegateWithoutProxyFailsCheckLoginAndRefreshOnlyResetsTheLoginType() {
        MiniGameExternalDelegate delegate = new MiniGameExternalDelegate();
        LoginInfo first = new LoginInfo("acc1", new OpenSdkLoginInfo("1101", 2, "o1", "p", "t", 1L));
        delegate.setLoginInfo(first);
        // The second setLoginInfo updates the stored object in place rather than replacing it, as
        // the two assertions below show.
        delegate.setLoginInfo(new LoginInfo("acc2", new OpenSdkLoginInfo("1101", 2, "o2", "p", "t", 1L)));
        assertSame(first, manager.getLoginInfo());
        assertEquals("acc2", first.getAccountInfo());
        Activity activity = host();
        // With no proxy registered, checkLogin fails at once.
        delegate.checkLogin(activity, game, listener("check"));
        // refreshToken without a proxy calls neither listener method.
        delegate.refreshToken(activity, game, 5, listener("refresh"));
        assertEquals(Collections.singletonList("check:fail"), calls);
        OpenSdkLoginInfo now = LoginManager.getInstance().getOpenSdkLoginInfo();
        // LoginManager holds the second login's open id, with the login type set back to 0 by
        // refreshToken.
        assertEquals("o2/0", now.openId + "/" + now.loginType);
    }

    @Test
    public void delegateWithProxyAnswersThroughTheManager() {
        MiniGameExternalDelegate delegate = new MiniGameExternalDelegate();
        Activity activity = host();
        hostProxy(true);
        delegate.checkLogin(activity, game, listener("check"));
        // The toast is posted to the main looper, so it is shown only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("正在登录…"));
        // checkLogin waits for the host's answer before it tells the listener.
        assertTrue(calls.isEmpty());
        manager.handleCallback(true, null);
        // askedTypes records type 2 here, even though refreshToken is passed 5.
        delegate.refreshToken(activity, game, 5, listener("refresh"));
        manager.handleCallback(false, null);
        hostProxy(false);
        // A refusing proxy makes refreshToken fail at once, without any handleCallback.
        delegate.refreshToken(activity, game, 5, listener("refused"));
        assertEquals(Arrays.asList("check:success", "refresh:fail", "refused:fail"), calls);
        // checkLogin asks with type 1, and each refreshToken asks with type 2.
        assertEquals(Arrays.asList(1, 2, 2), askedTypes);
    }

    private void hostProxy(boolean accepts) {
        // Replaces any proxy registered before, and overrides only handleTokenInvalid.
        ProxyManager.register(MiniGameProxy.class, new MiniGameProxy() {
            @Override
            public boolean handleTokenInvalid(Context context, MiniAppInfo appInfo, int type, TokenRefreshCallback callback) {
                askedTypes.add(type);
                return accepts;
            }
        });
    }

    private ILoginListener listener(String name) {
        return new ILoginListener() {
            @Override
            public void onSuccess() {
                calls.add(name + ":success");
            }

            @Override
            public void onFail() {
                calls.add(name + ":fail");
            }
        };
    }

    private static Activity host() {
        // An activity that has been created, started and resumed, used as the delegate's context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
