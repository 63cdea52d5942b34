/*
 * Subclasses Taku's TapATBiddingNotice to forward outcomes to one TapFeedAd, which may be null.
 * Every price is cut to whole cents.
 */
package pro.elrevio.ad.takuadapter.util

import com.anythink.core.api.ATAdConst
import com.anythink.network.tap.TapATBiddingNotice
import com.tapsdk.tapad.TapFeedAd

/**
 * Passes Taku's bid outcome on to a Tap ad: a win with its price, a loss or a display of another
 * bidder's ad with the winning price and the reason. Prices are RMB cents.
 */
class AdSdkTapATBiddingNotice(private val ad: TapFeedAd?) : TapATBiddingNotice() {
    override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: Map<String, Any>?) {
        // Only the own price is sent, and secondPrice is not used.
        ad?.sendWinNotification(costPrice.toLong())
    }

    override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: Map<String, Any>?) {
        // The price comes first and the loss code second; a display loss passes "display" here.
        ad?.sendLossNotification(winPrice.toLong(), lossCode)
    }

    override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
        if (!isWinner) notifyBidLoss("display", displayPrice, null)
    }

    override fun getNoticePriceCurrency(): ATAdConst.CURRENCY = ATAdConst.CURRENCY.RMB_CENT
}
