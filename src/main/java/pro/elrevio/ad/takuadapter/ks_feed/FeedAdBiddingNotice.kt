/*
 * Reports the outcome of a bid back to the KS SDK for the ad this adapter loaded. Each callback
 * wraps the adapter's current ksFeedAd in AdSdkKSATBiddingNotice and forwards the same arguments.
 * A lost bid also clears ksFeedAd, so isAdReady then returns false. Prices are in RMB cents, the
 * same currency FeedAdLoadListener uses when it submits the ecpm.
 */
package pro.elrevio.ad.takuadapter.ks_feed

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingNotice
import pro.elrevio.ad.takuadapter.util.AdSdkKSATBiddingNotice
import pro.elrevio.ad.util.AdSdkLogger

class FeedAdBiddingNotice(val listener: FeedAdLoadListener) : ATBiddingNotice {
    override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
        AdSdkLogger.e("KsFeedDialogAdapter.getNoticePriceCurrency():")
        return ATAdConst.CURRENCY.RMB_CENT
    }

    override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
        AdSdkKSATBiddingNotice(listener.task.callback.adapter.ksFeedAd).notifyBidDisplay(isWinner, displayPrice)
    }

    override fun notifyBidLoss(lossCode: String, winPrice: Double, extra: MutableMap<String, Any>?) {
        AdSdkKSATBiddingNotice(listener.task.callback.adapter.ksFeedAd).notifyBidLoss(lossCode, winPrice, extra)
        listener.task.callback.adapter.ksFeedAd = null
    }

    override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: MutableMap<String, Any>?) {
        AdSdkKSATBiddingNotice(listener.task.callback.adapter.ksFeedAd).notifyBidWin(costPrice, secondPrice, extra)
    }

}
