/*
 * Adapts a native express ad to a full-screen splash for the mediation layer. Loading starts the
 * network through TTATInitManager, requests one ad sized to the screen width and reports back
 * once. A five-second main-thread timeout reports failure if no ad has arrived by then. show()
 * renders the ad, wraps it in a layout with a skip control and a countdown, and ends the splash on
 * skip, render failure, wrong shape, error or countdown expiry. The flags isCalledFail and
 * isCalledClose make the load-failure and dismiss callbacks fire at most once each.
 */
package pro.elrevio.ad.takuadapter.csj_feed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.anythink.core.api.MediationInitCallback
import com.anythink.network.toutiao.TTATInitManager
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import java.util.Timer
import java.util.TimerTask
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.util.AdSdkBigDecimalUtil
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

class CsjFeedSplashAdapter : CustomSplashAdapter() {
    /**
     * Ticks once a second on its own thread while the ad is shown; destory() cancels it.
     */
    var timer: Timer? = null
    /**
     * The loaded ad. Being non-null means ready; it is cleared when the splash closes.
     */
    var ttAd: TTNativeExpressAd? = null
    var slotId: String = ""
    private var isCalledFail = false
    private var isCalledClose = false
    /**
     * Countdown value in seconds. Each tick lowers it by one, and the splash closes when it
     * reaches 0.
     */
    private var timeRemain = 5
    /**
     * Main-thread handler that holds the load timeout and receives the countdown ticks, so views
     * are only touched on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fails right away when the server config has no "id". Otherwise the id becomes the slot and
     * the app id is written into the same map before the SDK is initialised.
     */
    override fun loadCustomNetworkAd(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>) {
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            (serverExtra as HashMap<String, Any>)["app_id"] = AdSdk.sConfig!!.takuCsjAppId
            TTATInitManager.getInstance().initSDK(context, serverExtra, object : MediationInitCallback {
                override fun onFail(p0: String?) {
                    loadFail(0, "穿山甲初始化失败")
                }

                override fun onSuccess() {
                    // Both the timeout and the ad request run from a block handed to
                    // postOnMainThread.
                    postOnMainThread {
                        // If no ad has been stored after 5000 ms, the load fails. A later ad is
                        // then ignored because isCalledFail is set.
                        handler.postDelayed({
                            if (ttAd == null) {
                                loadFail(null, AdSdkLogger.e("CsjFeedSplashAdapter.onSuccess():加载超时"))
                            }
                        }, 5000)
                        val screenWidth = AdSdkScreenUtil.getScreenWidth(context)
                        // The requested height is width / 0.5625, a 9:16 portrait shape. For
                        // example, a width of 1080 gives 1920.
                        val height = AdSdkBigDecimalUtil.div(screenWidth.toDouble(), 0.5625)
                        val adSlot = AdSlot.Builder()
                                .setCodeId(slotId)
                                .setImageAcceptedSize(screenWidth, height.toInt())
                                .setAdCount(1)
                                .build()
                        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                            override fun onError(p0: Int, p1: String?) {
                                // Network errors pass their code and message on through the
                                // once-only loadFail.
                                loadFail(p0, p1)
                            }

                            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                                // An ad that comes after the timeout's failure is dropped.
                                if (ads != null && ads.size > 0 && !isCalledFail) {
                                    ttAd = ads[0]
                                    // The ad is in: cancel the timeout, which a close within 5 s
                                    // (clearing ttAd) would set off.
                                    handler.removeCallbacksAndMessages(null)
                                    AdSdkLogger.e("CsjFeedSplashAdapter.onFeedAdLoad():加载成功")
                                    mLoadListener?.onAdCacheLoaded()
                                }
                            }
                        })
                    }
                }
            })
        } else {
            loadFail(0, "taku后台广告位id配置错误")
        }
    }

    /**
     * Sets the interaction listener first and then calls render(). The splash views are only built
     * in onRenderSuccess.
     */
    override fun show(activity: Activity, adContainer: ViewGroup) {
        try {
            AdSdkLogger.e("CsjFeedSplashAdapter.show():")
            ttAd!!.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(p0: View?, p1: Int) {
                    mImpressionListener?.onSplashAdClicked()
                }

                override fun onAdShow(p0: View?, p1: Int) {
                    mImpressionListener?.onSplashAdShow()
                }

                override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                    AdSdkLogger.e("CsjFeedSplashAdapter.onRenderFail():渲染失败:code:$p2 msg:$p1")
                    close()
                }

                // Builds and attaches the splash overlay around the rendered view, then starts the
                // countdown.
                override fun onRenderSuccess(p0: View?, width: Float, height: Float) {
                    AdSdkLogger.e("CsjFeedSplashAdapter.onRenderSuccess(): width:$width height:$height p0:$p0")
                    // A creative wider than it is tall is rejected for a splash: the splash ends.
                    if (width > height) {
                        close()
                        return
                    }
                    // Uses the view passed to the callback, or falls back to the ad's own express
                    // view.
                    val adView = p0 ?: ttAd!!.expressAdView
                    if (adView != null) {
                        AdSdkLogger.e("CsjFeedSplashAdapter.onRenderSuccess(): 加载成功")
                        val rootView: ViewGroup
                        // A config value of 0 or 1 selects the f1 layout and shows its skip area.
                        // Any other value selects f2.
                        if (AdSdk.sConfig!!.kaiPingYuanShengLeiXing == 1 || AdSdk.sConfig!!.kaiPingYuanShengLeiXing == 0) {
                            rootView = View.inflate(adContainer.context, R.layout.adsdk_splash_f1, null) as ViewGroup
                            val rl_jumpParent = rootView.findViewById<View>(R.id.rl_jumpParent)
                            rl_jumpParent.visibility = View.VISIBLE
                        } else {
                            rootView = View.inflate(adContainer.context, R.layout.adsdk_splash_f2, null) as ViewGroup
                            // Consume clicks on these areas
                            rootView.findViewById<View>(R.id.v_clickad_above).setOnClickListener { }
                            rootView.findViewById<View>(R.id.v_clickad_bottom).setOnClickListener { }
                            rootView.findViewById<View>(R.id.v_clickad_left1).setOnClickListener { }
                            rootView.findViewById<View>(R.id.v_clickad_right1).setOnClickListener { }
                            rootView.findViewById<View>(R.id.v_clickad_left2).setOnClickListener { }
                            rootView.findViewById<View>(R.id.v_clickad_right2).setOnClickListener { }
                        }
                        val tvJump = rootView.findViewById<TextView>(R.id.tv_jump)
                        val rl_clickAd = rootView.findViewById<View>(R.id.rl_clickAd)
                        rl_clickAd.visibility = View.VISIBLE

                        val iv_logo = rootView.findViewById<ImageView>(R.id.iv_logo)
                        iv_logo.setImageResource(R.drawable.adsdk_csj)
                        tvJump.visibility = View.VISIBLE

                        val v_jump = rootView.findViewById<View>(R.id.v_jump)
                        // The skip target's size comes from two config values in dp, converted to
                        // pixels.
                        v_jump.layoutParams.width = AdSdkUnitUtil.dp2px(adContainer.context, AdSdk.sConfig!!.daxiaoKaipingYuanshengKuanC)
                        v_jump.layoutParams.height = AdSdkUnitUtil.dp2px(adContainer.context, AdSdk.sConfig!!.daxiaoKaipingYuanshengGaoC)
                        v_jump.setOnClickListener { close() }

                        val adViewContainer = rootView.findViewById<RelativeLayout>(R.id.adContainer)
                        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        // The ad view starts 2000 px above its bottom-aligned spot. The posted
                        // block below puts the margin back to 0 after it is attached.
                        lp.topMargin = -2000
                        adViewContainer.addView(adView, lp)

                        adContainer.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        adView.post {
                            val params = adView.layoutParams as RelativeLayout.LayoutParams
                            params.topMargin = 0
                            adViewContainer.updateViewLayout(adView, params)
                        }
                        // The first tick comes after 1 s and the next ones every 1 s. With
                        // timeRemain at 5, the label reads 4, 3, 2, 1, 0, and close() runs on the
                        // fifth tick.
                        timer = Timer()
                        timer!!.schedule(object : TimerTask() {
                            override fun run() {
                                // The tick runs on the timer thread, so the UI update is posted to
                                // the main handler.
                                handler.post {
                                    timeRemain--
                                    tvJump.text = "$timeRemain"
                                    if (timeRemain <= 0) {
                                        close()
                                    }
                                }
                            }
                        }, 1000, 1000)
                    } else {
                        // There is no view to show, so the failure goes through loadFail. It has
                        // no effect if a failure was already reported.
                        loadFail(0, "加载失败")
                    }
                }

            })
            ttAd!!.render()
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }
    }

    override fun isAdReady(): Boolean {
        // Becomes false again once close() or destory() clears the ad.
        return ttAd != null
    }

    /**
     * Releases the ad and stops the countdown timer. It can run more than once, because both
     * fields are null-checked and then cleared.
     */
    override fun destory() {
        ttAd?.destroy()
        ttAd = null
        timer?.cancel()
        timer = null
    }

    override fun getNetworkName(): String {
        return TTATInitManager.getInstance().networkName
    }

    override fun getNetworkSDKVersion(): String {
        return TTATInitManager.getInstance().networkVersion
    }

    override fun getNetworkPlacementId(): String {
        return slotId
    }

    /**
     * Reports a load error at most once per adapter. A null code is sent as "0".
     */
    fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("CsjFeedSplashAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError(code?.toString() ?: "0", msg)
        }
    }

    /**
     * Dismiss is sent only on the first call. Cleanup runs every time, so a tick already posted
     * that arrives after a skip does not dismiss twice.
     */
    fun close() {
        AdSdkLogger.e("CsjFeedSplashAdapter.dismiss():")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressionListener.onSplashAdDismiss()
        }
        destory()
    }
}
