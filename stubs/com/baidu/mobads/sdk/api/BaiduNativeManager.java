// Stand-in for the Baidu ad SDK's BaiduNativeManager: a load answers with one ad (or the list a setting asks for) or the error a setting asks for (adnet.AdNetStandIn).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

import adnet.AdNetStandIn;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * The parameters are ignored here, and a failure always goes to onNoAd with a null response,
     * never to onNativeFail, while Baidu's SDK reports its two failure kinds apart.
     */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        AdNetStandIn.answer("baidu", () -> listener.onNativeLoad(AdNetStandIn.ads("baidu", new ExpressResponse(context, adPlaceId))),
                (code, msg) -> listener.onNoAd(code, msg, null));
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdNetStandIn.answer("baidu", () -> listener.onNativeLoad(AdNetStandIn.ads("baidu", new NativeResponse(adPlaceId))),
                (code, msg) -> listener.onNoAd(code, msg, null));
    }
}
