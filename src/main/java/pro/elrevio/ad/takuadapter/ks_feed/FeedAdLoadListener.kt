package pro.elrevio.ad.takuadapter.ks_feed

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingResult
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import pro.elrevio.ad.util.AdSdkLogger

class FeedAdLoadListener(val outer: MainThreadInitTask) : KsLoadManager.FeedAdListener {
    override fun onError(code: Int, msg: String?) {
        // outer.outer.outer is the adapter.
        outer.outer.outer.loadFail(code, msg)
    }

    override fun onFeedAdLoad(ksFeedAds: MutableList<KsFeedAd>?) {
        AdSdkLogger.e("KsFeedDialogAdapter.onFeedAdLoad():")
        // Only the first ad is kept; an empty or missing list fails the load.
        if (ksFeedAds.isNullOrEmpty()) return outer.outer.outer.loadFail(0, "加载失败")
        outer.outer.outer.ksFeedAd = ksFeedAds[0]

        if (outer.outer.isBidding) {
            val ecpm = outer.outer.outer.ksFeedAd!!.ecpm.toDouble()
            AdSdkLogger.e("KsFeedDialogAdapter.onADLoaded():ecpm:$ecpm")

            // The ecpm is reported in RMB cents, and the current time in ms serves as the bid
            // token.
            outer.outer.outer.mBiddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.success(
                    ecpm, System.currentTimeMillis().toString() + "", FeedAdBiddingNotice(this),
                    ATAdConst.CURRENCY.RMB_CENT
                ), null
            )
        } else {
            outer.outer.outer.mLoadListener?.onAdCacheLoaded()
        }

        //添加广告交互监听器
        outer.outer.outer.ksFeedAd!!.setAdInteractionListener(FeedAdInteraction(this))
    }
}
