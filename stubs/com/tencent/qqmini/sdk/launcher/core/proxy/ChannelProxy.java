// Stand-in for the mini-game SDK's ChannelProxy: the host answers whether the user agreed to the privacy agreement.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import mini.sdk.internal.game.privacy.AgreementQueryCallback;

public abstract class ChannelProxy {
    public abstract void queryUserPrivacyAgreement(AgreementQueryCallback callback);
}
