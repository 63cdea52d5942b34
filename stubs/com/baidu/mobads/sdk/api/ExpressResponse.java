// Stand-in for the Baidu ad SDK's ExpressResponse: a template ad rendered as a blank view whose "×" closes it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import adnet.AdNetStandIn;

public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeWindowClose();

        void onDislikeItemClick(String reason);
    }

    private final Context context;
    private final String adPlaceId;
    private ExpressInteractionListener interactionListener;
    private ExpressCloseListener closeListener;

    ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** The price level in RMB cents; "" when none is set. */
    public final String eCPMLevel = AdNetStandIn.ecpm("baidu");

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        closeListener = listener;
    }

    /**
     * The listener is not kept here, so the dislike window callbacks never fire, unlike Baidu's
     * SDK.
     */
    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void render() {
        View view = AdNetStandIn.blankView(context, 0xFF2932E1, 400,
                () -> interactionListener.onAdClick(), () -> closeListener.onAdClose(this));
        AdNetStandIn.onShown(view, () -> interactionListener.onAdExposed());
        // Reports a size of 0 by 0 here rather than the rendered size Baidu's SDK gives.
        interactionListener.onAdRenderSuccess(view, 0, 0);
    }

    public void biddingSuccess(String secondPrice) {
        AdNetStandIn.bidNotice("baidu " + adPlaceId, "won, next " + secondPrice);
    }

    public void biddingFail(String reason) {
        AdNetStandIn.bidNotice("baidu " + adPlaceId, "lost: " + reason);
    }
}
