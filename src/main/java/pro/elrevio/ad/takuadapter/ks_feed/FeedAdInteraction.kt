/*
 * Relays the KS feed ad's interaction events to the adapter while the ad is on screen. Clicks and
 * shows become interstitial click and show callbacks on mImpressListener, and a dislike closes the
 * ad through the adapter. Download-tip dialog events are ignored.
 */
package pro.elrevio.ad.takuadapter.ks_feed

import com.kwad.sdk.api.KsFeedAd
import pro.elrevio.ad.util.AdSdkLogger

class FeedAdInteraction(val listener: FeedAdLoadListener) : KsFeedAd.AdInteractionListener {
    override fun onAdClicked() {
        AdSdkLogger.e("KsFeedDialogAdapter.onAdClicked():")
        listener.task.callback.adapter.mImpressListener?.onInterstitialAdClicked()
    }

    override fun onAdShow() {
        AdSdkLogger.e("KsFeedDialogAdapter.onAdShow():")
        listener.task.callback.adapter.mImpressListener?.onInterstitialAdShow()
    }

    override fun onDislikeClicked() {
        AdSdkLogger.e("KsFeedDialogAdapter.onDislikeClicked():")
        listener.task.callback.adapter.close()
    }

    override fun onDownloadTipsDialogDismiss() {
    }

    override fun onDownloadTipsDialogShow() {
    }

}
