// Stand-in for the Kuaishou ad SDK's KsLoadManager: a load answers with one ad (or the list a setting asks for) or the error a setting asks for (adnet.AdNetStandIn).
package com.kwad.sdk.api;

import java.util.List;

import adnet.AdNetStandIn;

public class KsLoadManager {
    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        AdNetStandIn.answer("ks", () -> listener.onFeedAdLoad(AdNetStandIn.ads("ks", new KsFeedAd(scene))), listener::onError);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdNetStandIn.answer("ks", () -> listener.onNativeAdLoad(AdNetStandIn.ads("ks", new KsNativeAd(scene))), listener::onError);
    }
}
