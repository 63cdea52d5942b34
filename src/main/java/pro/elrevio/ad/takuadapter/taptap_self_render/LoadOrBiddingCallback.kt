/*
 * Receives the Tap SDK init result for one load or bid: a failure goes to the adapter's loadFail
 * with code 0, and a success posts a LoadSuccessTask through the adapter.
 */
package pro.elrevio.ad.takuadapter.taptap_self_render

import android.content.Context

import com.anythink.core.api.MediationInitCallback

class LoadOrBiddingCallback(
    val adapter: TapSelfRenderSplashAdapter,
    val context: Context,
    val isBidding: Boolean)
    :MediationInitCallback{
    override fun onFail(msg: String?) {
        adapter.loadFail(0, "tap初始化失败:$msg")
    }

    override fun onSuccess() {
        adapter.postOnMainThread(LoadSuccessTask(this))
    }

}
