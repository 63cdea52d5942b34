// Stand-in for Taku (AnyThink) SDK's Kuaishou (ks) init manager.
package com.anythink.network.ks;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.kwad.sdk.api.KsAdSDK;

public class KSATInitManager extends ATInitMediation {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    private KSATInitManager() {
        super("Kuaishou", "app_id");
    }

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void initNetwork(Context context, String appId) {
        KsAdSDK.init(context, appId);
    }
}
