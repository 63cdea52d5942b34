/*
 * Receives the Baidu express-ad result for one adapter request and hands it back to that adapter.
 * A successful load stores the first ad on the adapter, then either sends a price to the bidding
 * listener or signals a cached load. No-ad and failure callbacks both go to loadFail, whose guard
 * reports only the first. The bid notice passes display, win and loss on to a wrapper around the
 * adapter's current response.
 */
package pro.elrevio.ad.takuadapter.baidu_feed

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import pro.elrevio.ad.takuadapter.util.AdSdkBaiduATBiddingNotice
import pro.elrevio.ad.util.AdSdkLogger

internal class ExpressLoadListener(
    private val adapter: BaiduFeedDialogAdapter,
    private val isBidding: Boolean,
) : BaiduNativeManager.ExpressAdListener {
    override fun onNativeLoad(ads: MutableList<ExpressResponse>?) {
        AdSdkLogger.e("BaiduFeedDialogAdapter.onNativeAdLoad():")
        // Only the first returned ad is kept; an empty or missing list fails the load.
        if (ads.isNullOrEmpty()) return adapter.loadFail(0, "加载失败")
        adapter.expressResponse = ads[0]

        if (isBidding) {
            // eCPMLevel is a string; an empty one becomes "1", so the bid is 1.0, while "150" bids
            // 150.0, both in RMB cents.
            var ecpmLevel = adapter.expressResponse!!.eCPMLevel
            if (ecpmLevel == "") {
                ecpmLevel = "1"
            }
            AdSdkLogger.e("BaiduFeedDialogAdapter.onNativeLoad():ecpmLevel:$ecpmLevel")
            val ecpm = ecpmLevel.toDouble()
            AdSdkLogger.e("BaiduFeedDialogAdapter.onADLoaded():ecpm:$ecpm")
            // The timestamp string is the bid token; the notice object receives the later auction
            // outcome.
            adapter.biddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.success(
                    ecpm,
                    System.currentTimeMillis().toString(),
                    object : ATBiddingNotice {
                        override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                            AdSdkLogger.e("BaiduFeedDialogAdapter.getNoticePriceCurrency():")
                            return ATAdConst.CURRENCY.RMB_CENT
                        }

                        override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
                            // Each notice call wraps whatever response the adapter holds at that
                            // moment.
                            AdSdkBaiduATBiddingNotice(adapter.expressResponse).notifyBidDisplay(isWinner, displayPrice)
                        }

                        override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: MutableMap<String, Any>?) {
                            // The loss is reported before the response is dropped, because the
                            // wrapper is built from it; afterwards isAdReady is false.
                            AdSdkBaiduATBiddingNotice(adapter.expressResponse).notifyBidLoss(lossCode, winPrice, extra)
                            adapter.expressResponse = null
                        }

                        override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: MutableMap<String, Any>?) {
                            AdSdkBaiduATBiddingNotice(adapter.expressResponse).notifyBidWin(costPrice, secondPrice, extra)
                        }
                    }, ATAdConst.CURRENCY.RMB_CENT
                ), null
            )

        } else {
            // In a plain load the ad is already stored, so readiness is reported directly.
            adapter.loadListener?.onAdCacheLoaded()
        }
    }

    override fun onLpClosed() {}
    override fun onNoAd(code: Int, msg: String?, response: ExpressResponse?) {
        AdSdkLogger.e("BaiduFeedDialogAdapter.onNoAD()")
        adapter.loadFail(code, msg)
    }

    /**
     * Handled the same as having no ad: the SDK's code and message go to loadFail.
     */
    override fun onNativeFail(code: Int, msg: String?, response: ExpressResponse?) {
        AdSdkLogger.e("BaiduFeedDialogAdapter.onNoAD()")
        adapter.loadFail(code, msg)
    }

    override fun onVideoDownloadFailed() {}
    override fun onVideoDownloadSuccess() {}
}
