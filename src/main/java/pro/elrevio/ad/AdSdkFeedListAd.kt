/*
 * Three flags track one load and show cycle shared by the reward and full-screen ads; the
 * activity's results come back through OnLis, and its load failure resets the cycle.
 */
package pro.elrevio.ad

import android.app.Activity
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.util.AdSdkLogger

/**
 * Common part of AdSdkReward and AdSdkFullScreen: both load feed ads into AdSdkFeedListAdActivity
 * and show that screen. show() before load() loads first; show() during a load shows once the
 * load has started; after every ad of a load failed, show() loads again.
 */
abstract class AdSdkFeedListAd internal constructor(
    val activity: Activity,
    private val isReward: Boolean
) : AdSdkFeedListAdActivity.OnLis {

    /**
     * Respectively: a load is waiting for init, init succeeded and the activity began loading, and
     * show() was asked before that.
     */
    private var isCalledLoad = false
    private var isLoadStarted = false
    private var isNeedShow = false

    abstract fun onError(msg: String)

    fun load() {
        isCalledLoad = true
        AdSdk.checkIsInitFinish(object : AdSdk.OnAdSdkCheckInitListener {
            override fun onFailed() {
                isCalledLoad = false
                onError(AdSdkLogger.e("AdSdkFeedListAd.load():初始化失败"))
            }

            override fun onSuccess(sConfig: AdSdkConfigBean.Data) {
                AdSdkFeedListAdActivity.load(activity, isReward, this@AdSdkFeedListAd)
                // Set after the load starts, then a pending show() is carried out at once.
                isLoadStarted = true
                if (isNeedShow) show()
            }
        })
    }

    fun show() {
        if (isLoadStarted) {
            // All three are reset, so the next show() starts a fresh load.
            isNeedShow = false
            isCalledLoad = false
            isLoadStarted = false
            AdSdkFeedListAdActivity.show(activity)
        } else {
            isNeedShow = true
            // A second show() during init does not start a second load.
            if (!isCalledLoad) load()
        }
    }

    override fun onLoadFail() {
        isCalledLoad = false
        isLoadStarted = false
        onError(AdSdkLogger.e("AdSdkFeedListAd.onLoadFail():全部加载失败"))
    }
}
