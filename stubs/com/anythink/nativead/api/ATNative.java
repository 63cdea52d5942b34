// Stand-in for Taku (AnyThink) SDK's ATNative: loads one native ad per request (outcome: see
// AdError.ofLoad); localExtra "key_width" (px) is the width the ad renders at.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.ofLoad(placementId);
            if (error != null) {
                listener.onNativeAdLoadFail(error);
                return;
            }
            Object width = localExtra.get("key_width");
            nativeAd = new NativeAd(placementId, width instanceof Integer ? (Integer) width : -1);
            listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
