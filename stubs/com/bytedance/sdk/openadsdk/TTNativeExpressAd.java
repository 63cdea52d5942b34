// Stand-in for the Pangle (CSJ) ad SDK's TTNativeExpressAd: a blank view of the requested size whose "×" is its dislike; leaving the screen dismisses it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adnet.AdNetStandIn;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is unused here; Pangle's SDK shows its dislike dialog in it, while here the "×"
     * calls onSelected directly.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /** Reports the requested size, or the creative's size "WxH" in the setting adnet.csj.size; the "×" calls the dislike callback when one is set. */
    public void render() {
        String[] size = System.getProperty("adnet.csj.size", slot.width + "x" + slot.height).split("x");
        view = AdNetStandIn.blankView(context, 0xFF1E88E5, slot.height > 0 ? slot.height : 400,
                () -> listener.onAdClicked(view, 1), () -> {
                    if (dislike != null) dislike.onSelected(0, "close", false);
                });
        AdNetStandIn.onShown(view, () -> listener.onAdShow(view, 1));
        if (listener instanceof AdInteractionListener) AdNetStandIn.onGone(view, ((AdInteractionListener) listener)::onAdDismiss);
        listener.onRenderSuccess(view, Float.parseFloat(size[0]), Float.parseFloat(size[1]));
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Does nothing here; Pangle's destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
