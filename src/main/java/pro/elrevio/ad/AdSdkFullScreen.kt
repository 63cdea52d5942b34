/*
 * Maps the feed list screen's events onto the full-screen listener; a load success reports both
 * loaded and cached at once, and closing reports onAdClose with no reward.
 */
package pro.elrevio.ad

import android.app.Activity
import pro.elrevio.ad.listener.OnAdSdkFullScreenListener

/** Full-screen ad: the feed list screen with the config's smaller number of ads. */
class AdSdkFullScreen(activity: Activity, private val onLis: OnAdSdkFullScreenListener?) :
    AdSdkFeedListAd(activity, false) {

    override fun onError(msg: String) {
        onLis?.onError(msg)
    }

    override fun onLoadSuccess() {
        onLis?.onLoaded()
        onLis?.onVideoCached()
    }

    override fun onShowed() {
        onLis?.onAdShow()
    }

    override fun onClick() {
        onLis?.onAdClick()
    }

    override fun onFinish() {
        onLis?.onAdClose()
    }
}
