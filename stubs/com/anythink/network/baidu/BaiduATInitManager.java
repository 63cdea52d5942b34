// Stand-in for Taku (AnyThink) SDK's Baidu init manager.
package com.anythink.network.baidu;

import com.anythink.core.api.ATInitMediation;

public class BaiduATInitManager extends ATInitMediation {
    private static final BaiduATInitManager INSTANCE = new BaiduATInitManager();

    private BaiduATInitManager() {
        super("Baidu", "app_id");
    }

    public static BaiduATInitManager getInstance() {
        return INSTANCE;
    }
}
