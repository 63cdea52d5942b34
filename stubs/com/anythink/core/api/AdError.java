// Stand-in for Taku (AnyThink) SDK's AdError. A load fails for an empty placement id or one named in
// the setting (system property) taku.fail, a comma-separated list of placement ids; others load.
package com.anythink.core.api;

import java.util.Arrays;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error a load of this placement ends with, or null when it loads. */
    public static AdError ofLoad(String placementId) {
        if (placementId == null || placementId.isEmpty()) return new AdError("3001", "placement id is empty");
        if (Arrays.asList(System.getProperty("taku.fail", "").split(",")).contains(placementId)) {
            return new AdError("4001", "no fill for placement " + placementId);
        }
        return null;
    }

    /**
     * This stub reads its error only here, while Taku's AdError also offers getCode, getDesc and
     * getFullErrorInfo.
     */
    public String printStackTrace() {
        return "code:" + code + " desc:" + desc;
    }
}
