/*
 * Converts callback.adapter.slotId to a Long space id and hands this task to the
 * SplashFeedAdListener, so the listener can reach the callback that started the load.
 */
package pro.elrevio.ad.takuadapter.taptap_self_render

import com.tapsdk.tapad.AdRequest
import com.tapsdk.tapad.TapAdManager

/**
 * Runs on the main thread once Tap has initialised: asks for one feed ad of the adapter's space id.
 */
class LoadSuccessTask(val callback: LoadOrBiddingCallback) : Runnable {
    override fun run() {
        TapAdManager.get().createAdNative(callback.context).loadFeedAd(
            AdRequest.Builder().withSpaceId(callback.adapter.slotId.toLong()).build(),
            SplashFeedAdListener(this)
        )
    }
}
