/*
 * Only onLoad has a default body, so a caller that never keeps holders can skip it; the rest must
 * be implemented.
 */
package pro.elrevio.ad.listener

import pro.elrevio.ad.AdSdkFeed

/**
 * Callbacks of a feed ad. While loading, onLoad hands over the loaded ad's holder and onRender
 * follows; after AdSdkFeedHolder.render(), onRender means its view is ready.
 */
interface OnAdSdkFeedListener {
    fun onLoad(feedHolder: AdSdkFeed.AdSdkFeedHolder) {}
    fun onRender()
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onError(msg: String)
}
