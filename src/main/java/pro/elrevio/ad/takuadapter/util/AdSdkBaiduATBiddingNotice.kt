/*
 * Forwards Taku's bidding notices to whichever Baidu response was given, express or native. The
 * other one is null, so its ?. call is skipped.
 */
package pro.elrevio.ad.takuadapter.util

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingNotice
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.NativeResponse

/**
 * Passes Taku's bid outcome on to a Baidu ad: a win with the next price, a loss or a display of
 * another bidder's ad with the reason and the winning price. Prices are RMB cents.
 */
class AdSdkBaiduATBiddingNotice private constructor(private val expressAd: ExpressResponse?, private val nativeAd: NativeResponse?) : ATBiddingNotice {
    constructor(ad: ExpressResponse?) : this(ad, null)
    constructor(ad: NativeResponse?) : this(null, ad)

    override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: Map<String, Any>?) {
        // A win sends the second price, not costPrice, cut to whole cents and passed as a string;
        // 1234.9 becomes "1234".
        expressAd?.biddingSuccess(secondPrice.toLong().toString())
        nativeAd?.biddingSuccess(secondPrice.toLong().toString())
    }

    override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: Map<String, Any>?) {
        // The loss code and the cut-down win price are joined by a colon: code "2" with 1500.7
        // gives "2:1500", and a null code prints as "null".
        val reason = "$lossCode:${winPrice.toLong()}"
        expressAd?.biddingFail(reason)
        nativeAd?.biddingFail(reason)
    }

    override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
        // The winner's own display is not reported, while a display of another bidder's ad counts
        // as a loss with code "display".
        if (!isWinner) notifyBidLoss("display", displayPrice, null)
    }

    override fun getNoticePriceCurrency(): ATAdConst.CURRENCY = ATAdConst.CURRENCY.RMB_CENT
}
