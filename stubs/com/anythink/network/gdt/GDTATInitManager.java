// Stand-in for Taku (AnyThink) SDK's Tencent Ads (GDT, ylh) init manager.
package com.anythink.network.gdt;

import com.anythink.core.api.ATInitMediation;

public class GDTATInitManager extends ATInitMediation {
    private static final GDTATInitManager INSTANCE = new GDTATInitManager();

    private GDTATInitManager() {
        super("Tencent Ads", "app_id");
    }

    public static GDTATInitManager getInstance() {
        return INSTANCE;
    }
}
