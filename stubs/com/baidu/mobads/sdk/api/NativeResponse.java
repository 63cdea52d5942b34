// Stand-in for the Baidu ad SDK's NativeResponse: a self-render image ad; exposure when its container is on screen, clicks from the views it binds.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adnet.AdNetStandIn;

public class NativeResponse {
    public enum MaterialType { NORMAL, VIDEO }

    public interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    private final String adPlaceId;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /** The price level in RMB cents; "" when none is set (read as the field or through the getter). */
    public final String eCPMLevel = AdNetStandIn.ecpm("baidu");

    public String getECPMLevel() {
        return eCPMLevel;
    }

    /**
     * Always a plain image here; Baidu's SDK can also answer VIDEO.
     */
    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public String getImageUrl() {
        return AdNetStandIn.imageUrl();
    }

    /** 2 is an app download; the stand-in's ads open a page (1). */
    public int getAdActionType() {
        return 1;
    }

    /**
     * These text getters give empty strings here, where Baidu's SDK gives the ad's own title and
     * app details.
     */
    public String getTitle() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getAppFunctionLink() {
        return "";
    }

    public void registerViewForInteraction(View container, List<? extends View> clickViews, List<? extends View> creativeViews, AdInteractionListener listener) {
        List<View> views = new ArrayList<>(clickViews);
        if (creativeViews != null) views.addAll(creativeViews);
        AdNetStandIn.clicks(views, v -> listener.onAdClick());
        AdNetStandIn.onShown(container, listener::onADExposed);
    }

    public void biddingSuccess(String secondPrice) {
        AdNetStandIn.bidNotice("baidu " + adPlaceId, "won, next " + secondPrice);
    }

    public void biddingFail(String reason) {
        AdNetStandIn.bidNotice("baidu " + adPlaceId, "lost: " + reason);
    }
}
