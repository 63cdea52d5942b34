// Stand-in for Taku (AnyThink) SDK's base of custom network adapters: load/bid entry points and listeners.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    public ATBiddingListener mBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /** Returns false when the adapter does not bid; a bidding adapter reports through mBiddingListener. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        return false;
    }

    public abstract boolean isAdReady();

    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** What Taku does to load: keep the listener, then ask the adapter. */
    public void internalLoad(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATCustomLoadListener listener) {
        mLoadListener = listener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
    }

    /** What Taku does to bid; load errors still go to the load listener. */
    public boolean internalStartBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                               ATBiddingListener biddingListener, ATCustomLoadListener loadListener) {
        mBiddingListener = biddingListener;
        mLoadListener = loadListener;
        return startBiddingRequest(context, serverExtra, localExtra, biddingListener);
    }
}
