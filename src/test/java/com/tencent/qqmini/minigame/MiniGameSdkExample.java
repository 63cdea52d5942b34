/*
 * Runs the mini-game SDK's plug-in classes in one Robolectric test and prints each result through
 * ExampleLog instead of asserting. It reads the channel info, shares for each login kind and
 * target, signs in through the external delegate against a host MiniGameProxy whose answer is
 * switched by hostAccepts, then plays a game activity's calls on GameRenderUIProxy for one game
 * that is listed and one that is not. Work the SDK or the host posts to the main thread runs only
 * when idle() drains the looper, so where the idles fall decides what each print has seen. The
 * system properties and the registered proxy are process-wide, so they are cleared after the run.
 */
package com.tencent.qqmini.minigame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.FrameLayout;

import com.pribebex.mtchannnel.ExampleLog;
import com.pribebex.mtchannnel.MiniGameChannelInfoProxyImpl;
import com.pribebex.mtchannnel.ShareProxyImpl;
import com.tencent.mobileqq.triton.filesystem.GamePackage;
import com.tencent.qqmini.minigame.external.proxy.impl.MiniGameExternalDelegate;
import com.tencent.qqmini.minigame.render.GameRenderUIProxy;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;
import com.tencent.qqmini.sdk.launcher.model.LoginInfo;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameExternalDelegate.ILoginListener;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;
import com.tencent.qqmini.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.login.external.ExternalLoginManager;
import mini.sdk.internal.core.runtime.RuntimeLoaderRegistry;

/**
 * Does the mini-game SDK's part for the plug-ins: asks the channel info proxy, shares through
 * ShareProxyImpl, signs in through MiniGameExternalDelegate (with a host MiniGameProxy that accepts or
 * refuses), and drives GameRenderUIProxy in an Activity. Prints what each call gave.
 * Run: mvn test -Dtest=MiniGameSdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameSdkExample {
    private final ExampleLog log = new ExampleLog("OpenSdkShareHelper", "ShareProxyImpl", "MiniSDK",
            "ExternalLoginManager", "BaseRuntimeLoader", "BaseRuntime", "GameRenderUIProxy", "GameLifecycleNotifier",
            "GameUIStateObserver");
    /**
     * Read by the host proxy on every call, so setting it between calls switches the answer
     * without registering a new proxy.
     */
    private boolean hostAccepts;

    @After
    public void clearSettings() {
        System.clearProperty("minigame.games");
        System.clearProperty("minigame.orientation");
        ProxyManager.register(MiniGameProxy.class, null);
    }

    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MiniSDK.init runs before any proxy or login call is made.
        MiniSDK.init(app);

        MiniGameChannelInfoProxyImpl channel = new MiniGameChannelInfoProxyImpl();
        log.show("channel info", "amsAppId=" + channel.getAmsAppId() + " platformId=" + channel.getPlatformId()
                + " appName=" + channel.getAppName() + " version=" + channel.getAppVersion() + " debug="
                + channel.isDebugVersion() + " extInfo=" + channel.getExtInfo() + " icon=" + channel.getAppIcon());

        ShareProxyImpl share = new ShareProxyImpl();
        // The login is set once for each login kind so the default share target can be read under
        // each.
        MiniSDK.setLoginInfo(app, null, new OpenSdkLoginInfo("1101", 2, "qqOpen", "pay", "tok", 0));
        log.show("getDefaultShareTarget (QQ login)", share.getDefaultShareTarget());
        MiniSDK.setLoginInfo(app, null, new OpenSdkLoginInfo("wx88", 1, "wxOpen", "tok", "tok", 0));
        log.show("getDefaultShareTarget (WeChat login)", share.getDefaultShareTarget());
        log.show("createMoreItems", share.createMoreItems(new MoreItemList.Builder()));
        log.show("isShareTargetAvailable(QQ, WeChat)", share.isShareTargetAvailable(activity, 0) + ", "
                + share.isShareTargetAvailable(activity, 3));
        // share returns nothing, so each target from 0 to 7 is logged with a null value.
        for (int target = 0; target <= 7; target++) {
            ShareData data = new ShareData();
            data.shareTarget = target;
            share.share(activity, data);
            log.show("share target " + target, null);
        }
        // The result is forwarded with no data Intent.
        share.onShareActivityResult(10103, -1, null);
        log.show("onShareActivityResult", null);
        ShareData other = new ShareData();
        other.shareItemId = ShareProxyImpl.OTHER_MORE_ITEM_1;
        other.shareInMiniProcess = true;
        share.shareToOther(activity, other);
        // idle runs any work the share posted before the latest toast is read.
        idle();
        log.show("shareToOther 101 (in mini process)", "toast " + ShadowToast.getTextOfLatestToast());
        other.shareItemId = ShareProxyImpl.OTHER_MORE_ITEM_2;
        share.shareToOther(activity, other);
        log.show("shareToOther 102", "toast " + ShadowToast.getTextOfLatestToast());

        ProxyManager.register(MiniGameProxy.class, new MiniGameProxy() { // the host's sign-in
            @Override
            public boolean handleTokenInvalid(Context context, MiniAppInfo info, int type, TokenRefreshCallback callback) {
                // When refusing, the host returns false and never calls back.
                if (!hostAccepts) return false;
                Bundle result = new Bundle();
                result.putParcelable("KEY_OPENSDKINFO", new OpenSdkLoginInfo("1101", 2, "qqOpen", "pay2", "tok2", 0));
                // The callback is posted rather than called, so it runs only when the looper is
                // idled; its result carries a new OpenSdkLoginInfo under KEY_OPENSDKINFO.
                new Handler(Looper.getMainLooper()).post(() -> callback.handleCallback(true, result));
                return true;
            }
        });
        MiniGameExternalDelegate delegate = new MiniGameExternalDelegate();
        MiniAppInfo game = new MiniAppInfo("game1", "Tower Game");
        // The account info is a JSON string holding the openid; the log reads it back from
        // ExternalLoginManager to show what setLoginInfo stored.
        delegate.setLoginInfo(new LoginInfo("{\"openid\":\"qqOpen\"}", new OpenSdkLoginInfo("1101", 2, "qqOpen", "pay", "tok", 0)));
        log.show("setLoginInfo", ExternalLoginManager.getInstance().getLoginInfo().getAccountInfo());
        hostAccepts = true;
        delegate.checkLogin(activity, game, listener("checkLogin (host accepts)"));
        // Each accepted call is idled before the next one so the host's posted callback has
        // answered it first.
        idle();
        delegate.refreshToken(activity, game, 1, listener("refreshToken (host accepts)"));
        idle();
        // The login now held by LoginManager is printed after the accepted refresh.
        log.show("login now", LoginManager.getInstance().getOpenSdkLoginInfo());
        hostAccepts = false;
        // With the host refusing, both calls go out before a single idle.
        delegate.checkLogin(activity, game, listener("checkLogin (host refuses)"));
        delegate.refreshToken(activity, game, 1, listener("refreshToken (host refuses)"));
        idle();

        // Only game1 is named in minigame.games, so the second start, with game9, goes down the
        // path for a game that cannot be loaded, as GameRenderUIProxyTest shows for g2.
        System.setProperty("minigame.games", "game1");
        System.setProperty("minigame.orientation", "landscape");
        startGame(activity, game);
        // The second game gets a fresh Activity, so nothing left from the first start is reused.
        startGame(Robolectric.buildActivity(Activity.class).setup().get(), new MiniAppInfo("game9", "Missing Game"));
    }

    /** The game activity's calls: attach, the app-info intent, resume until the loader reports, pause, detach. */
    private void startGame(Activity activity, MiniAppInfo game) {
        // The root layout becomes the activity's content and is handed to the proxy; its child
        // count is logged at each stage to show the views the proxy adds and removes.
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GameRenderUIProxy proxy = new GameRenderUIProxy();
        proxy.setOrientationChangeListener(new GameRenderUIProxy.OrientationChangeListener() {
            @Override
            public void onChange(GamePackage.Orientation orientation) {
                log.show("orientation", orientation);
            }
        });
        proxy.onAttachActivity(activity, null, root);
        // The anonymous receiver can only capture effectively final locals, so it writes into a
        // one-element array.
        String[] result = new String[1];
        // With a null Handler, ResultReceiver calls onReceiveResult directly on the sending
        // thread, so the result is set before the send returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                // The result reads as the code, then the errMsg from the bundle if there is one;
                // with no bundle it is just the code, such as "0".
                result[0] = code + (data == null ? "" : " " + data.getString("errMsg"));
            }
        };
        // Resuming before any app info has arrived shows what the proxy does with nothing to load.
        proxy.onMiniResume();
        idle();
        log.show("onMiniResume before the app info", result[0]);
        // The intent carries the game under KEY_APPINFO and the receiver under "receiver".
        proxy.onIntentUpdate(new Intent().putExtra("KEY_APPINFO", game).putExtra("receiver", receiver));
        log.show("onIntentUpdate " + game, "root views " + root.getChildCount());
        // Resume is retried up to three times and stops as soon as the receiver has a result.
        for (int i = 1; i <= 3 && result[0] == null; i++) {
            proxy.onMiniResume();
            idle();
            log.show("onMiniResume " + i, "receiver got " + result[0]);
        }
        // getBaseRuntime is null when no runtime was set up, as for the missing game, and then the
        // line prints null.
        log.show("runtime", proxy.getBaseRuntime() == null ? null
                : "attached to " + proxy.getBaseRuntime().getAttachedActivity() + ", root views " + root.getChildCount());
        proxy.onMiniResume();
        idle();
        log.show("onMiniResume again", null);
        // A second intent update with the same game prints how many loaders are registered
        // afterwards.
        proxy.onIntentUpdate(new Intent().putExtra("KEY_APPINFO", game).putExtra("receiver", receiver));
        idle();
        log.show("onIntentUpdate again (app info updated)", "registered loaders "
                + RuntimeLoaderRegistry.getInstance().getLoaders().size());
        proxy.onMiniPause();
        log.show("onMiniPause", null);
        // isDestroyed is read after detaching to show the proxy's final state.
        proxy.onDetachActivity(activity);
        log.show("onDetachActivity", "destroyed=" + proxy.isDestroyed());
    }

    /**
     * Each listener logs under the label of the call it was passed to, so the output tells the
     * outcomes apart.
     */
    private ILoginListener listener(String call) {
        return new ILoginListener() {
            @Override
            public void onSuccess() {
                log.show(call, "onSuccess");
            }

            @Override
            public void onFail() {
                log.show(call, "onFail");
            }
        };
    }


    /**
     * Runs every task queued on the main looper that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
