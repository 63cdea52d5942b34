// Stand-in for the TapTap ad SDK's TapAdNative: a load answers with one ad (or the list a setting asks for) or the error a setting asks for (adnet.AdNetStandIn).
package com.tapsdk.tapad;

import android.content.Context;

import java.util.List;

import adnet.AdNetStandIn;

public class TapAdNative {
    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<TapFeedAd> ads);
    }

    private final Context context;

    TapAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(AdRequest request, FeedAdListener listener) {
        AdNetStandIn.answer("tap", () -> listener.onFeedAdLoad(AdNetStandIn.ads("tap", new TapFeedAd(context, request.spaceId))),
                listener::onError);
    }
}
