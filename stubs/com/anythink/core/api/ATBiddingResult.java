// Stand-in for Taku (AnyThink) SDK's ATBiddingResult: a bidder's price, token and notice, or its failure.
package com.anythink.core.api;

public class ATBiddingResult {
    public final double price;
    public final String token;
    public final ATBiddingNotice biddingNotice;
    public final ATAdConst.CURRENCY currency;
    public final String errorMsg;

    private ATBiddingResult(double price, String token, ATBiddingNotice biddingNotice, ATAdConst.CURRENCY currency, String errorMsg) {
        this.price = price;
        this.token = token;
        this.biddingNotice = biddingNotice;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult success(double price, String token, ATBiddingNotice biddingNotice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(price, token, biddingNotice, currency, null);
    }

    /** A bid that has no ad to offer. */
    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(0, null, null, null, errorMsg);
    }
}
