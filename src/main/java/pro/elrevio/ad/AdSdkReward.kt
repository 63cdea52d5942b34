/*
 * Tracks whether the screen was shown since the last close, and turns the next close into a reward
 * only in that case.
 */
package pro.elrevio.ad

import android.app.Activity
import pro.elrevio.ad.listener.OnAdSdkRewardListener
import pro.elrevio.ad.util.AdSdkHttpUtil

/**
 * Rewarded ad: the feed list screen with the config's larger number of ads. Once shown, closing the
 * screen gives the reward, which is also reported to the ad backend with the server callback's
 * user id and extra data.
 */
class AdSdkReward(activity: Activity, private val onLis: OnAdSdkRewardListener?) :
    AdSdkFeedListAd(activity, true) {

    /**
     * Empty strings until setServerCallBack; a null argument also stores an empty string.
     */
    private var userId = ""
    private var extra = ""
    private var isShowed = false

    fun setServerCallBack(userId: String?, extra: String?) {
        this.userId = userId ?: ""
        this.extra = extra ?: ""
    }

    override fun onError(msg: String) {
        onLis?.onError(msg)
    }

    override fun onLoadSuccess() {
        onLis?.onAdLoad()
        onLis?.onVideoCached()
    }

    override fun onShowed() {
        isShowed = true
        onLis?.onAdShow()
    }

    override fun onClick() {
        onLis?.onAdClick()
    }

    override fun onFinish() {
        // Read and cleared first, so a second onFinish without a new onShowed gives no reward.
        val isReward = isShowed
        isShowed = false
        if (isReward) {
            onLis?.onVideoComplete()
            onLis?.onReward()
            // Sent without a result handler; the reward callbacks above have already run whatever
            // the request's outcome.
            AdSdkHttpUtil.post(
                "adsdk/reward",
                mapOf("app_id" to AdSdk.appId, "user_id" to userId, "extra" to extra), null
            )
        }
        onLis?.onAdClose(isReward)
    }
}
