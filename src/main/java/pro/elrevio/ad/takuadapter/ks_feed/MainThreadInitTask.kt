/*
 * Builds a one-ad scene from the adapter's slotId as a Long and passes this task itself to
 * FeedAdLoadListener.
 */
package pro.elrevio.ad.takuadapter.ks_feed

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene

/**
 * Runs on the main thread once Kuaishou has initialised: asks for one feed ad of the adapter's slot.
 */
class MainThreadInitTask(val callback: InitCallback) : Runnable {
    override fun run() {
        KsAdSDK.getLoadManager().loadFeedAd(
            KsScene.Builder(callback.adapter.slotId.toLong()).adNum(1).build(),
            FeedAdLoadListener(this)
        )
    }
}
