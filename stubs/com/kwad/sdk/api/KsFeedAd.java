// Stand-in for the Kuaishou ad SDK's KsFeedAd: a template ad rendered as a blank view whose "×" is its dislike.
package com.kwad.sdk.api;

import android.view.View;

import adnet.AdNetStandIn;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);

        void onAdRenderSuccess(View view);
    }

    private final KsScene scene;
    private AdInteractionListener listener;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        return (int) AdNetStandIn.ecpmCents("ks");
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, as the blank ad has no video; Kuaishou's SDK applies the config to its video.
     */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void render(AdRenderListener renderListener) {
        View view = AdNetStandIn.blankView(KsAdSDK.sContext, 0xFFFF6A00, 400,
                () -> listener.onAdClicked(), () -> listener.onDislikeClicked());
        AdNetStandIn.onShown(view, () -> listener.onAdShow());
        renderListener.onAdRenderSuccess(view);
    }

    public void setBidEcpm(long ecpm, long highestLossEcpm) {
        AdNetStandIn.bidNotice("ks " + scene.posId, "won at " + ecpm + ", next " + highestLossEcpm);
    }

    public void reportAdExposureFailed(String reason, long winEcpm) {
        AdNetStandIn.bidNotice("ks " + scene.posId, "lost (" + reason + ") to " + winEcpm);
    }
}
