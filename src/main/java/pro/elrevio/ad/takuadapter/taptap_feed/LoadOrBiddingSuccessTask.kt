/*
 * The space id is read from serverExtra["id"] through its string form, so a missing key becomes
 * the text null and the parse throws; the Tap context comes from TapATInitManager, and this task
 * itself goes to the load listener.
 */
package pro.elrevio.ad.takuadapter.taptap_feed

import com.anythink.network.tap.TapATInitManager
import com.tapsdk.tapad.AdRequest
import com.tapsdk.tapad.TapAdManager

/**
 * Runs on the main thread once Tap has initialised: asks for one feed ad of the slot in serverExtra;
 * isBidding tells the load listener where to report it.
 */
internal class LoadOrBiddingSuccessTask(
    val serverExtra: Map<String, Any>,
    val adapter: TapFeedDialogAdapter,
    val isBidding: Boolean
) : Runnable {
    override fun run() {
        TapAdManager.get().createAdNative(TapATInitManager.getInstance().context).loadFeedAd(
            AdRequest.Builder().withSpaceId(serverExtra["id"].toString().toLong()).build(),
            TapFeedAdLoadListener(this)
        )
    }
}
