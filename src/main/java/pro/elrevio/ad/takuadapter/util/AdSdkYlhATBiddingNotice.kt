/*
 * Forwards Taku's bidding notices to whichever Tencent ad was given, express view or unified
 * native data. Here prices are cut to Int, not to Long as in the other notices.
 */
package pro.elrevio.ad.takuadapter.util

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingNotice
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * Passes Taku's bid outcome on to a Tencent Ads (ylh) ad: a win with its price, a loss or a display
 * of another bidder's ad with the winning price and the reason. Prices are RMB cents.
 */
class AdSdkYlhATBiddingNotice private constructor(private val expressAd: NativeExpressADView?, private val nativeAd: NativeUnifiedADData?) : ATBiddingNotice {
    constructor(ad: NativeExpressADView?) : this(ad, null)
    constructor(ad: NativeUnifiedADData?) : this(null, ad)

    override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: Map<String, Any>?) {
        // A win sends costPrice, so 1500.9 becomes 1500; secondPrice is not used.
        expressAd?.sendWinNotification(costPrice.toInt())
        nativeAd?.sendWinNotification(costPrice.toInt())
    }

    override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: Map<String, Any>?) {
        // The winning price goes first and then the loss code, which may be null.
        expressAd?.sendLossNotification(winPrice.toInt(), lossCode)
        nativeAd?.sendLossNotification(winPrice.toInt(), lossCode)
    }

    override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
        // The winner's own display is not reported, while another bidder's display counts as a
        // loss with code "display" at the displayed price.
        if (!isWinner) notifyBidLoss("display", displayPrice, null)
    }

    override fun getNoticePriceCurrency(): ATAdConst.CURRENCY = ATAdConst.CURRENCY.RMB_CENT
}
