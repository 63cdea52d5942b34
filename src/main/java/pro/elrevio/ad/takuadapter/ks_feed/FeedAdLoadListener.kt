/*
 * Receives the KS feed ad load result and hands it to the adapter. The first ad is stored in
 * ksFeedAd. In bidding mode its ecpm is submitted as the bid, with a FeedAdBiddingNotice for the
 * outcome; otherwise the load listener is told the cache is ready. Either way, a FeedAdInteraction
 * is then attached to the ad. Errors from the SDK go to adapter.loadFail, which reports only the
 * first failure.
 */
package pro.elrevio.ad.takuadapter.ks_feed

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingResult
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import pro.elrevio.ad.util.AdSdkLogger

class FeedAdLoadListener(val task: MainThreadInitTask) : KsLoadManager.FeedAdListener {
    override fun onError(code: Int, msg: String?) {
        task.callback.adapter.loadFail(code, msg)
    }

    override fun onFeedAdLoad(ksFeedAds: MutableList<KsFeedAd>?) {
        AdSdkLogger.e("KsFeedDialogAdapter.onFeedAdLoad():")
        // Only the first ad is kept; an empty or missing list fails the load.
        if (ksFeedAds.isNullOrEmpty()) return task.callback.adapter.loadFail(0, "加载失败")
        task.callback.adapter.ksFeedAd = ksFeedAds[0]

        if (task.callback.isBidding) {
            // The ecpm is used directly as the bid price in RMB cents, the currency
            // FeedAdBiddingNotice.getNoticePriceCurrency also returns.
            val ecpm = task.callback.adapter.ksFeedAd!!.ecpm.toDouble()
            AdSdkLogger.e("KsFeedDialogAdapter.onADLoaded():ecpm:$ecpm")

            task.callback.adapter.mBiddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.success(
                    ecpm, System.currentTimeMillis().toString(), FeedAdBiddingNotice(this),
                    ATAdConst.CURRENCY.RMB_CENT
                ), null
            )
        } else {
            task.callback.adapter.mLoadListener?.onAdCacheLoaded()
        }

        //添加广告交互监听器
        task.callback.adapter.ksFeedAd!!.setAdInteractionListener(FeedAdInteraction(this))
    }
}
