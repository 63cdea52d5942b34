// Stand-in for Taku (AnyThink) SDK's ATBiddingResult: a bidder's price, token and notice, or why it has no bid.
package com.anythink.core.api;

public class ATBiddingResult {
    public final double price;
    public final String token;
    public final ATBiddingNotice biddingNotice;
    public final ATAdConst.CURRENCY currency;
    /** Set only by fail(). */
    public String errorMsg;

    private ATBiddingResult(double price, String token, ATBiddingNotice biddingNotice, ATAdConst.CURRENCY currency) {
        this.price = price;
        this.token = token;
        this.biddingNotice = biddingNotice;
        this.currency = currency;
    }

    public static ATBiddingResult success(double price, String token, ATBiddingNotice biddingNotice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(price, token, biddingNotice, currency);
    }

    public static ATBiddingResult fail(String errorMsg) {
        ATBiddingResult result = new ATBiddingResult(0, null, null, null);
        result.errorMsg = errorMsg;
        return result;
    }
}
