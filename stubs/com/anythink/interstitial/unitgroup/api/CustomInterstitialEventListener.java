// Stand-in for Taku (AnyThink) SDK's CustomInterstitialEventListener: an interstitial adapter's show events.
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();
}
