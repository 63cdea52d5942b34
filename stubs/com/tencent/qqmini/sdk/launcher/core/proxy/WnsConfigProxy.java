// Stand-in for the mini-game SDK's WnsConfigProxy: the host's config of which games check the user agreement.
package com.tencent.qqmini.sdk.launcher.core.proxy;

public abstract class WnsConfigProxy {
    public abstract boolean needCheckUserAgreement(String appId);
}
