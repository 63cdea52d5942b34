// Stand-in for the Tencent Ads (GDT, ylh) SDK's NativeUnifiedADData: a self-render image ad (1280x720); exposure when its container is on screen, clicks from the views it binds.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import adnet.AdNetStandIn;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return (int) AdNetStandIn.ecpmCents("gdt");
    }

    /**
     * Always false here, so no ad counts as an app download, unlike the Tencent SDK, where
     * download ads answer true.
     */
    public boolean isAppAd() {
        return false;
    }

    public String getTitle() {
        return "";
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo();
    }

    /** 2 is a video; the stand-in's ads are images (1). */
    public int getAdPatternType() {
        return 1;
    }

    public String getImgUrl() {
        return AdNetStandIn.imageUrl();
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        List<View> views = new ArrayList<>(clickViews);
        if (customClickViews != null) views.addAll(customClickViews);
        AdNetStandIn.clicks(views, v -> eventListener.onADClicked());
        AdNetStandIn.onShown(container, () -> eventListener.onADExposed());
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    /** Shows the (blank) image in the views. */
    public void bindImageViews(List<ImageView> imageViews, Drawable placeholder) {
        for (ImageView view : imageViews) {
            view.setImageDrawable(placeholder != null ? placeholder : new ColorDrawable(0xFF2E7D32));
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * Releases nothing in this stub, while the Tencent SDK frees the ad's resources here.
     */
    public void destroy() {
    }

    public void sendWinNotification(int price) {
        AdNetStandIn.bidNotice("gdt " + posId, "won at " + price);
    }

    public void sendLossNotification(int winPrice, String reason) {
        AdNetStandIn.bidNotice("gdt " + posId, "lost (" + reason + ") to " + winPrice);
    }
}
