/*
 * Receives the Tap feed-ad load callbacks for one load task and passes the outcome to the task's
 * adapter. Errors and empty results go to the adapter's loadFail. A returned ad is stored on the
 * adapter. For a plain load it is then reported as cached. For a bid it is priced from its
 * bid_price extra and reported to the bidding listener, with a notice object that forwards
 * display, win and loss events to an AdSdkTapATBiddingNotice built around the stored ad.
 */
package pro.elrevio.ad.takuadapter.taptap_feed

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.tapsdk.tapad.TapAdNative
import com.tapsdk.tapad.TapFeedAd
import pro.elrevio.ad.takuadapter.util.AdSdkTapATBiddingNotice
import pro.elrevio.ad.util.AdSdkLogger

internal class TapFeedAdLoadListener(val task: LoadOrBiddingSuccessTask) : TapAdNative.FeedAdListener {
    override fun onError(code: Int, msg: String?) {
        task.adapter.loadFail(code, msg)
    }

    override fun onFeedAdLoad(ads: MutableList<TapFeedAd>?) {
        val adapter = task.adapter
        // Only the first returned ad is kept. No ad, or no bid price in a bid, fails the load.
        adapter.tapFeedAd = ads?.firstOrNull() ?: return adapter.loadFail(0, "tap无广告")
        if (task.isBidding) {
            //获取广告返回上来的ecpm，单位（分）
            val ecpm = adapter.tapFeedAd!!.mediaExtraInfo["bid_price"]?.toString()?.toDoubleOrNull()
                ?: return adapter.loadFail(0, "tap广告无bid_price")
            AdSdkLogger.e("TapFeedDialogAdapter.onADLoaded():ecpm:$ecpm")
            //通知广告竞价结果
            adapter.biddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.success(
                    ecpm,
                    System.currentTimeMillis().toString(),
                    object : ATBiddingNotice {
                        override fun getNoticePriceCurrency(): ATAdConst.CURRENCY? {
                            //参加竞价的ecpm采用的货币单位
                            AdSdkLogger.e("TapFeedDialogAdapter.getNoticePriceCurrency():")
                            return ATAdConst.CURRENCY.RMB_CENT
                        }

                        // Each notice callback builds a new AdSdkTapATBiddingNotice around
                        // whatever ad the adapter holds at call time, which may be null by then.
                        override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
                            AdSdkTapATBiddingNotice(adapter.tapFeedAd).notifyBidDisplay(isWinner, displayPrice)
                        }

                        override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: MutableMap<String, Any>?) {
                            AdSdkTapATBiddingNotice(adapter.tapFeedAd).notifyBidLoss(lossCode, winPrice, extra)
                            // Dropping the ad after a lost bid makes isAdReady report false for
                            // this adapter.
                            adapter.tapFeedAd = null
                        }

                        override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: MutableMap<String, Any>?) {
                            AdSdkTapATBiddingNotice(adapter.tapFeedAd).notifyBidWin(costPrice, secondPrice, extra)
                        }
                    },
                    ATAdConst.CURRENCY.RMB_CENT
                ), null
            )
        } else {
            // A plain load has no price to hand over, so success is reported straight away.
            adapter.loadListener?.onAdCacheLoaded()
        }
    }
}
