/*
 * Handles the Tap feed-ad load result for a LoadSuccessTask and reaches the adapter through
 * task.callback. Errors and empty results go to the adapter's loadFail, which reports only once. A
 * loaded ad is stored in adapter.selfRenderAd. In a bid, its bid_price is sent to the bidding
 * listener as the price in RMB cents, with a notice object that forwards display, win and loss
 * events to AdSdkTapATBiddingNotice. In a plain load, the load listener is only told that the ad
 * is cached.
 */
package pro.elrevio.ad.takuadapter.taptap_self_render

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.tapsdk.tapad.TapAdNative
import com.tapsdk.tapad.TapFeedAd

import pro.elrevio.ad.takuadapter.util.AdSdkTapATBiddingNotice
import pro.elrevio.ad.util.AdSdkLogger

class SplashFeedAdListener(
    val task: LoadSuccessTask)
    :TapAdNative.FeedAdListener{
    override fun onError(code: Int, msg: String?) {
        AdSdkLogger.e("TapSelfRenderSplashAdapter.onNoAD()")
        // The SDK's code is passed on unchanged, and loadFail turns it into a string.
        task.callback.adapter.loadFail(code, msg)
    }

    override fun onFeedAdLoad(ads: MutableList<TapFeedAd>?) {
        AdSdkLogger.e("TapSelfRenderSplashAdapter.onNativeAdLoad():")
        // Only the first ad is kept. A null or empty list, or an ad without a bid price in a bid,
        // fails the load.
        task.callback.adapter.selfRenderAd = ads?.firstOrNull() ?: return task.callback.adapter.loadFail(0, "tap无广告")

        // isBidding was fixed when the LoadOrBiddingCallback was built, so the same listener
        // serves both paths. The bid_price extra is turned into a string and parsed, so 12.5 or
        // "12.5" both give 12.5, while a missing or non-numeric value fails the load.
        if (task.callback.isBidding) {
            //竞价
            val ecpm = task.callback.adapter.selfRenderAd!!.mediaExtraInfo["bid_price"]?.toString()?.toDoubleOrNull()
                ?: return task.callback.adapter.loadFail(0, "tap广告无bid_price")
            AdSdkLogger.e("TapSelfRenderSplashAdapter.onADLoaded():ecpm:$ecpm")
            // If no bidding listener is set, the price is dropped silently while selfRenderAd
            // stays set.
            task.callback.adapter.customBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.success(
                ecpm, "${System.currentTimeMillis()}", object : ATBiddingNotice {
                    override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
                        AdSdkTapATBiddingNotice(task.callback.adapter.selfRenderAd).notifyBidDisplay(isWinner, displayPrice)
                    }

                    override fun notifyBidLoss(lossCode: String, winPrice: Double, extra: MutableMap<String, Any>) {
                        AdSdkTapATBiddingNotice(task.callback.adapter.selfRenderAd).notifyBidLoss(lossCode, winPrice, extra)
                        // After a loss the ad is dropped, so isAdReady returns false from then on.
                        task.callback.adapter.selfRenderAd = null
                    }

                    override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: MutableMap<String, Any>) {
                        AdSdkTapATBiddingNotice(task.callback.adapter.selfRenderAd).notifyBidWin(costPrice, secondPrice, extra)
                    }

                    override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                        AdSdkLogger.e("TapSelfRenderSplashAdapter.getNoticePriceCurrency():")
                        // Matches the currency passed with the result, so all prices here are in
                        // cents.
                        return ATAdConst.CURRENCY.RMB_CENT
                    }
                }, ATAdConst.CURRENCY.RMB_CENT), null)
        } else {
            //加载
            task.callback.adapter.customLoadListener?.onAdCacheLoaded()
        }
    }
}
