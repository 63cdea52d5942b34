// Stand-in for Taku (AnyThink) SDK's Pangle (CSJ) init manager.
package com.anythink.network.toutiao;

import com.anythink.core.api.ATInitMediation;

public class TTATInitManager extends ATInitMediation {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    private TTATInitManager() {
        super("Pangle", "app_id");
    }

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }
}
