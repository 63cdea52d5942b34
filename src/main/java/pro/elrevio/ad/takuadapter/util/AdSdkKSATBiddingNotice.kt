/*
 * Forwards Taku's bidding notices to whichever Kuaishou ad was given, feed or native. Prices
 * arrive as Double cents and are cut to Long.
 */
package pro.elrevio.ad.takuadapter.util

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingNotice
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsNativeAd

/**
 * Passes Taku's bid outcome on to a Kuaishou ad: a win with its price and the next price, a loss, or
 * a display of another bidder's ad, with the winning price. Prices are RMB cents.
 */
class AdSdkKSATBiddingNotice private constructor(private val feedAd: KsFeedAd?, private val nativeAd: KsNativeAd?) : ATBiddingNotice {
    constructor(ad: KsFeedAd?) : this(ad, null)
    constructor(ad: KsNativeAd?) : this(null, ad)

    override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: Map<String, Any>?) {
        // Both prices go in one call, own price first and then the second price, so 1500.9 and
        // 1200.2 are sent as 1500 and 1200.
        feedAd?.setBidEcpm(costPrice.toLong(), secondPrice.toLong())
        nativeAd?.setBidEcpm(costPrice.toLong(), secondPrice.toLong())
    }

    override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: Map<String, Any>?) {
        // A loss goes through reportAdExposureFailed with the loss code, which may be null, and
        // the cut-down winning price.
        feedAd?.reportAdExposureFailed(lossCode, winPrice.toLong())
        nativeAd?.reportAdExposureFailed(lossCode, winPrice.toLong())
    }

    override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
        // The winner's own display is not reported, while another bidder's display counts as a
        // loss with code "display".
        if (!isWinner) notifyBidLoss("display", displayPrice, null)
    }

    override fun getNoticePriceCurrency(): ATAdConst.CURRENCY = ATAdConst.CURRENCY.RMB_CENT
}
