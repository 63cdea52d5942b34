// Shared plain behaviour of the five ad networks' stand-ins (Kuaishou, Baidu, Pangle/CSJ, Tencent Ads/GDT, TapTap); no real SDK class.
package adnet;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Settings (system properties), per network ks, baidu, csj, gdt, tap:
 * adnet.NETWORK.error = "code:message" makes its loads fail with that error;
 * adnet.NETWORK.ecpm = the price in RMB cents of the ads it returns (none set: 0, Baidu's level "").
 * adnet.NETWORK.ads = "empty" or "null": Baidu, Kuaishou and TapTap loads answer with an empty list or none instead of one ad.
 * adnet.NETWORK.delay = milliseconds a load waits before it answers (none set: 0).
 * adnet.image.url = the image URL of self-render ads (none set: "").
 */
public final class AdNetStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdNetStandIn() {
    }

    /** Answers a load later on the main thread, as the networks do: with the error the setting asks for, else one ad. */
    public static void answer(String network, Runnable onAd, BiConsumer<Integer, String> onError) {
        String error = System.getProperty("adnet." + network + ".error");
        MAIN.postDelayed(() -> {
            if (error == null) {
                onAd.run();
            } else {
                int colon = error.indexOf(':');
                onError.accept(colon > 0 ? Integer.parseInt(error.substring(0, colon).trim()) : 0, error.substring(colon + 1));
            }
        }, Long.getLong("adnet." + network + ".delay", 0));
    }

    /** The list a load answers with: the one ad, or what adnet.NETWORK.ads asks for. */
    public static <T> List<T> ads(String network, T ad) {
        String ads = System.getProperty("adnet." + network + ".ads", "");
        return ads.equals("null") ? null : ads.equals("empty") ? Collections.<T>emptyList() : Collections.singletonList(ad);
    }

    public static String ecpm(String network) {
        return System.getProperty("adnet." + network + ".ecpm", "");
    }

    public static long ecpmCents(String network) {
        String ecpm = ecpm(network);
        return ecpm.isEmpty() ? 0 : Long.parseLong(ecpm);
    }

    public static String imageUrl() {
        return System.getProperty("adnet.image.url", "");
    }

    /** A blank ad: a solid block that reports its clicks and, when onClose is given, a "×" that closes it. */
    public static FrameLayout blankView(Context context, int color, int heightPx, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setMinimumHeight(heightPx);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        view.setOnClickListener(v -> onClick.run());
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> onClose.run());
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        return view;
    }

    /** Runs once when the view is first on screen (attached to a window): the ad's exposure. */
    public static void onShown(View view, Runnable onShow) {
        if (view.isAttachedToWindow()) {
            MAIN.post(onShow);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Runs once when the view leaves the screen (detached from its window): the ad's dismissal. */
    public static void onGone(View view, Runnable onGone) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onGone.run();
            }
        });
    }

    /** Sends each click of these views to onClick. */
    public static void clicks(Iterable<? extends View> views, Consumer<View> onClick) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(onClick::accept);
        }
    }

    /** A bid notice that reached a network's ad. */
    public static void bidNotice(String network, String notice) {
        Log.i("adnet", network + " ad: " + notice);
    }
}
