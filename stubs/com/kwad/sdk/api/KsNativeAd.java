// Stand-in for the Kuaishou ad SDK's KsNativeAd: a self-render image ad; exposure when its container is on screen, clicks from the views it binds.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import adnet.AdNetStandIn;

public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private final KsScene scene;

    KsNativeAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        return (int) AdNetStandIn.ecpmCents("ks");
    }

    /** 1 is a video; the stand-in's ads are single images (2). */
    public int getMaterialType() {
        return 2;
    }

    /** 1 is an app download; the stand-in's ads open a page (2). */
    public int getInteractionType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage());
    }

    /**
     * Gives an empty View here, and the video sizes below are 0; Kuaishou's SDK gives the ad's
     * playing video view and its size.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return new View(context);
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /**
     * These text getters give empty strings here, where Kuaishou's SDK gives the ad's own
     * description and app details.
     */
    public String getAdDescription() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getIntroductionInfoUrl() {
        return "";
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        AdNetStandIn.clicks(clickViews.keySet(), v -> listener.onAdClicked(v, this));
        AdNetStandIn.onShown(container, () -> listener.onAdShow(this));
    }

    public void setBidEcpm(long ecpm, long highestLossEcpm) {
        AdNetStandIn.bidNotice("ks " + scene.posId, "won at " + ecpm + ", next " + highestLossEcpm);
    }

    public void reportAdExposureFailed(String reason, long winEcpm) {
        AdNetStandIn.bidNotice("ks " + scene.posId, "lost (" + reason + ") to " + winEcpm);
    }
}
