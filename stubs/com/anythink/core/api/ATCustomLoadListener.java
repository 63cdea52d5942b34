// Stand-in for Taku (AnyThink) SDK's ATCustomLoadListener: where a custom adapter reports its load.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded();

    void onAdLoadError(String errorCode, String errorMsg);
}
