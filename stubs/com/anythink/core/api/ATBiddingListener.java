// Stand-in for Taku (AnyThink) SDK's ATBiddingListener: where a custom adapter reports its bid.
package com.anythink.core.api;

public interface ATBiddingListener {
    /** baseAd: the network ad kept for the bid, or null. */
    void onC2SBiddingResultWithCache(ATBiddingResult result, Object baseAd);
}
