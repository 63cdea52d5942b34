// Stand-in for Taku (AnyThink) SDK's MediationInitCallback: the outcome of a network's init.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
