/*
 * AdSdkFullScreen calls onLoaded and onVideoCached together on a load success.
 */
package pro.elrevio.ad.listener

/** Callbacks of AdSdkFullScreen (the feed list screen, no reward). */
interface OnAdSdkFullScreenListener {
    fun onLoaded()
    fun onVideoCached()
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onError(msg: String)
}
