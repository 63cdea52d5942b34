// Stand-in for Taku (AnyThink) SDK's TapTap bidding notice: the base of a Tap ad's bid notices.
package com.anythink.network.tap;

import com.anythink.core.api.ATBiddingNotice;

public abstract class TapATBiddingNotice implements ATBiddingNotice {
}
