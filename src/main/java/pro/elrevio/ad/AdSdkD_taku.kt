/*
 * Wraps one interstitial ad from the ATInterstitial SDK for a given activity and forwards its
 * show, click, close, load and error events to an optional OnAdSdkDialogListener. load() waits for
 * the AdSdk initialization check, builds the interstitial once with the configured placement and
 * optional width, attaches the listener and requests an ad. show() does one of three things: it
 * displays an ad that has loaded, marks the show as pending until onInterstitialAdLoaded fires, or
 * starts the load itself. Three flags carry state between these calls: whether a load was started,
 * whether an ad has loaded, and whether a show is waiting.
 */
package pro.elrevio.ad

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.listener.OnAdSdkDialogListener
import pro.elrevio.ad.util.AdSdkLogger

class AdSdkD_taku(
    var activity: Activity,
    /** 为0时使用默认宽度 */
    val widthDp: Int,
    val onLis: OnAdSdkDialogListener?
) {

    private var interstitialAd: ATInterstitial? = null

    /**
     * Set once the SDK reports a loaded ad and never reset here, so later show() calls display
     * directly.
     */
    private var isLoaded = false
    /**
     * Pending show request, consumed by onInterstitialAdLoaded only while the activity is still
     * alive.
     */
    private var isNeedShowWhenLoad = false
    /**
     * True from load() until an init failure, load failure or exception; show() uses it to decide
     * whether it must start loading.
     */
    private var isCalledPreload = false
    fun load() {
        // Set before the init check so a show() made while initialization is pending only queues,
        // instead of calling load() a second time.
        isCalledPreload = true
        AdSdk.checkIsInitFinish(object : AdSdk.OnAdSdkCheckInitListener {
            override fun onFailed() {
                isCalledPreload = false
                onLis?.onError(AdSdkLogger.e("AdSdkDialogTaku.onFailed():初始化失败"))
            }

            override fun onSuccess(sConfig: AdSdkConfigBean.Data) {
                try {
                    // Created and wired only once, so repeated load() calls reuse the same
                    // instance and listener and just request another ad.
                    if (interstitialAd == null) {
                        interstitialAd =
                            ATInterstitial(activity, AdSdk.sConfig!!.takuChaping)
                        if (widthDp != 0) {
                            val map: MutableMap<String, Any> = HashMap()
                            map["widthDp"] = widthDp
                            interstitialAd!!.setLocalExtra(map)
                        }
                        interstitialAd!!.setAdListener(object : ATInterstitialListener {
                            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                                onLis?.onAdShow()
                            }

                            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                                onLis?.onAdClick()
                            }

                            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                                onLis?.onAdClose()
                            }

                            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {

                            }

                            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {

                            }

                            override fun onInterstitialAdVideoError(adError: AdError?) {

                            }

                            override fun onInterstitialAdLoaded() {
                                isLoaded = true
                                onLis?.onLoaded()
                                // If the activity is finishing or destroyed, the pending show is
                                // skipped and the flag stays set.
                                if (isNeedShowWhenLoad && !activity.isFinishing && !activity.isDestroyed) {
                                    isNeedShowWhenLoad = false
                                    interstitialAd!!.show(activity)
                                }
                            }

                            override fun onInterstitialAdLoadFail(adError: AdError?) {
                                // Clearing the flag lets the next show() call load() again.
                                isCalledPreload = false
                                onLis?.onError(
                                    AdSdkLogger.e("AdSdkDialogTaku.onInterstitialAdLoadFail():${adError?.printStackTrace()}")
                                )
                            }

                        })
                    }
                    interstitialAd!!.load()
                } catch (e: Exception) {
                    e.printStackTrace()
                    isCalledPreload = false
                    onLis?.onError(AdSdkLogger.e("AdSdkD_taku.load():异常"))
                }
            }
        })
    }

    fun show() {
        try {
            // If load() was never called or its load failed, show() marks the show as pending and
            // starts loading itself.
            if (isCalledPreload) {
                if (isLoaded) {
                    AdSdkLogger.e("AdSdkDialogTaku.show():")
                    // A loaded ad is silently not shown when the activity is finishing or
                    // destroyed.
                    if (!activity.isFinishing && !activity.isDestroyed) interstitialAd!!.show(activity)
                } else {
                    isNeedShowWhenLoad = true
                }
            } else {
                isNeedShowWhenLoad = true
                load()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onLis?.onError(AdSdkLogger.e("AdSdkD_taku.show():异常"))
        }
    }
}
