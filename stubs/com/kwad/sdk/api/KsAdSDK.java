// Stand-in for the Kuaishou ad SDK's entry (KsAdSDK): init and the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static Context sContext;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, String appId) {
        sContext = context;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
