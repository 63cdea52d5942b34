/*
 * Bridges KS SDK initialization: a failure is reported as a load failure carrying the message, and
 * success posts a MainThreadInitTask holding this callback to the main thread.
 */
package pro.elrevio.ad.takuadapter.ks_feed

import com.anythink.core.api.MediationInitCallback

class InitCallback(val adapter: KsFeedDialogAdapter, val isBidding: Boolean) : MediationInitCallback {
    override fun onFail(message: String) {
        adapter.loadFail(0, "快手初始化失败:$message")
    }

    override fun onSuccess() {
        adapter.postOnMainThread(MainThreadInitTask(this))
    }
}
