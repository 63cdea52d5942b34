// Stand-in for Taku (AnyThink) SDK's base of network init managers: checks the app key it needs, then inits the network.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATInitMediation {
    private final String networkName;
    private final String appKey;
    private Context context;

    protected ATInitMediation(String networkName, String appKey) {
        this.networkName = networkName;
        this.appKey = appKey;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkVersion() {
        return "stand-in";
    }

    /** Fails, as the network would, when serverExtra lacks the app key; otherwise inits the network. */
    public void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        Object key = serverExtra == null ? null : serverExtra.get(appKey);
        if (key == null || key.toString().isEmpty()) {
            callback.onFail(appKey + " is empty");
            return;
        }
        this.context = context.getApplicationContext();
        initNetwork(this.context, key.toString());
        callback.onSuccess();
    }

    /** The app context the network was initialised with. */
    public Context getContext() {
        return context;
    }

    /** Hands the app context and id to the network SDK where it needs them. */
    protected void initNetwork(Context context, String appId) {
    }
}
