// Stand-in for the Tencent Ads (GDT, ylh) SDK's app information of a download ad.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String getVersionName() {
        return "";
    }

    public String getAuthorName() {
        return "";
    }

    public String getPermissionsUrl() {
        return "";
    }

    public String getPrivacyAgreement() {
        return "";
    }

    public String getDescriptionUrl() {
        return "";
    }
}
