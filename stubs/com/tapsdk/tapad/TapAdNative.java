// Stand-in for the TapTap ad SDK's TapAdNative: a load answers with one ad or the error a setting asks for (adnet.AdNetStandIn);
// -Dadnet.tap.list=empty or null makes it answer with an empty or a null ad list instead.
package com.tapsdk.tapad;

import android.content.Context;

import java.util.Collections;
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
        String list = System.getProperty("adnet.tap.list", "");
        AdNetStandIn.answer("tap", () -> listener.onFeedAdLoad(list.equals("null") ? null : list.equals("empty") ? Collections.emptyList()
                        : Collections.singletonList(new TapFeedAd(context, request.spaceId))),
                listener::onError);
    }
}
