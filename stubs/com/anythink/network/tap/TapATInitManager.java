// Stand-in for Taku (AnyThink) SDK's TapTap init manager.
package com.anythink.network.tap;

import com.anythink.core.api.ATInitMediation;

public class TapATInitManager extends ATInitMediation {
    private static final TapATInitManager INSTANCE = new TapATInitManager();

    private TapATInitManager() {
        super("TapTap", "media_id");
    }

    public static TapATInitManager getInstance() {
        return INSTANCE;
    }
}
