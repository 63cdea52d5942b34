/*
 * On a rewarded close AdSdkReward calls onVideoComplete, onReward, then onAdClose(true); otherwise
 * it calls only onAdClose(false).
 */
package pro.elrevio.ad.listener

/** Callbacks of AdSdkReward (the feed list screen, rewarded once every ad is closed). */
interface OnAdSdkRewardListener {
    fun onAdLoad()
    fun onVideoCached()
    fun onAdShow()
    fun onAdClick()
    fun onVideoComplete()
    fun onReward()

    /** @param isReward whether the reward was given */
    fun onAdClose(isReward: Boolean)
    fun onError(msg: String)
}
