/*
 * Waits for the SDK config, then fires adCount separate Taku native requests on the config's feed
 * placement, each with its own ATNative and network listener. Each success wraps that request's ad
 * in a holder and reports onLoad then onRender; each failure reports onError, so one call can end
 * in a mix of both. Rendering is a second step the caller starts on a holder, which wires
 * impression, click and close events to its listener.
 */
package pro.elrevio.ad

import android.app.Activity
import android.content.Context
import android.view.View
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.listener.OnAdSdkFeedListener
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * Feed (native) ads through Taku: load() requests [adCount] ads of the config's feed placement, each
 * [widthDp] wide, and hands each loaded one to the listener as an AdSdkFeedHolder (onLoad, then
 * onRender); the holder renders it into an activity.
 */
class AdSdkFeed(
    val context: Context,
    val adCount: Int,
    val widthDp: Int,
    val onLis: OnAdSdkFeedListener
) {

    fun load() {
        AdSdk.checkIsInitFinish(object : AdSdk.OnAdSdkCheckInitListener {
            override fun onFailed() {
                // An init failure is reported once, and no request is made.
                onLis.onError(AdSdkLogger.e("AdSdkFeed.onFailed():初始化失败"))
            }

            override fun onSuccess(sConfig: AdSdkConfigBean.Data) {
                // An adCount of 3 gives three independent requests and up to three holders; 0 or
                // less gives no request and no callback.
                for (i in 0 until adCount) {
                    // lateinit lets the listener read atNative's ad; the listener fires only after
                    // makeAdRequest, by which time it is assigned.
                    lateinit var atNative: ATNative
                    atNative = ATNative(context, sConfig.takuXinxiliu, object : ATNativeNetworkListener {
                        override fun onNativeAdLoaded() {
                            val feedHolder = AdSdkFeedHolder(atNative.nativeAd, onLis)
                            onLis.onLoad(feedHolder)
                            onLis.onRender()
                        }

                        override fun onNativeAdLoadFail(adError: AdError?) {
                            onLis.onError(AdSdkLogger.e("AdSdkFeed.onNativeAdLoadFail():${adError?.printStackTrace()}"))
                        }
                    })
                    // The width is passed in pixels under key_width, e.g. 300 dp at density 3
                    // gives 900.
                    atNative.setLocalExtra(mapOf<String, Any>("key_width" to AdSdkUnitUtil.dp2px(context, widthDp)))
                    atNative.makeAdRequest()
                }
            }
        })
    }

    /** One loaded feed ad; render() puts it into [view] and reports to the listener last set. */
    inner class AdSdkFeedHolder(private val nativeAd: NativeAd, private var onLis: OnAdSdkFeedListener) {
        /**
         * Null until render() succeeds; then it is the container that holds the ad.
         */
        var view: View? = null
        private var activity: Activity? = null

        /**
         * Call before render(): the activity becomes the context of the ad view, and later events
         * go to this listener instead of the one from load().
         */
        fun setOnFeedListener(activity: Activity, onLis: OnAdSdkFeedListener) {
            this.activity = activity
            this.onLis = onLis
        }

        fun render() {
            // Any exception in here leaves view as it was and reports onError instead of onRender.
            try {
                val adView = ATNativeAdView(activity ?: context)
                nativeAd.setNativeEventListener(object : ATNativeEventListener {
                    override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        onLis.onAdShow()
                    }

                    override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        onLis.onAdClick()
                    }
                })
                nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
                    override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        onLis.onAdClose()
                    }
                })
                nativeAd.renderAdContainer(adView)
                view = adView
                onLis.onRender()
            } catch (e: Exception) {
                e.printStackTrace()
                onLis.onError(AdSdkLogger.e("AdSdkFeedHolder.render():异常"))
            }
        }
    }
}
