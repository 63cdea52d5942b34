/*
 * Connects a Baidu native feed ad to the AnyThink (Taku) splash mediation flow, either as a plain
 * load or as a client-side bid. Both entry points go through loadOrBidding, which initializes
 * Baidu and then requests one feed ad; LoadOrBiddingFeedListener keeps the first response in
 * selfRenderAd and reports either a cached load or a bid price. show inflates a splash layout,
 * adds a video or image view, registers the container for clicks, and starts a one-second
 * countdown once the ad is exposed. selfRenderAd decides isAdReady, and the isCalledFail and
 * isCalledClose flags let each instance report a failure and a dismissal at most once.
 */
package pro.elrevio.ad.takuadapter.baidu_self_render

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.anythink.core.api.ATAdConst.CURRENCY
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.MediationInitCallback
import com.anythink.network.baidu.BaiduATInitManager
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.XNativeView

import java.util.Timer
import java.util.TimerTask

import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.takuadapter.util.AdSdkBaiduATBiddingNotice
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkImageLoader
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkUnitUtil

class BaiduSelfRenderSplashAdapter : CustomSplashAdapter() {
    /**
     * The countdown runs on a Timer thread, so each tick is posted through this main-looper
     * handler before it touches views or calls close.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var showActivity: Activity? = null

    private var showAdContainer: ViewGroup? = null
    var selfRenderAd: NativeResponse? = null
    var slotId: String = ""
    private var timer: Timer? = null
    /**
     * These are countdown seconds. Each tick decrements before it checks, so the label reads 4, 3,
     * 2, 1 and the fifth tick, about five seconds after exposure, dismisses the splash.
     */
    var timeRemain = 5

    /**
     * Init failure, onNoAd and onNativeFail all go through loadFail, so this flag lets only the
     * first of them reach the listeners; nothing resets it.
     */
    private var isCalledFail = false
    /**
     * Skip taps, countdown end, exposure failure and exceptions in show can all call close; this
     * flag keeps onSplashAdDismiss to a single call.
     */
    private var isCalledClose = false

    /**
     * A null code is reported as "0". For example, loadFail(null, "x") sends error code "0" with
     * message "x".
     */
    fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("BaiduSelfRenderSplashAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            // A bid waits for its result: it hears the failure too.
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    private fun loadOrBidding(context: Context, serverExtra: Map<String, Any>, isBidding: Boolean) {
        // Without an "id" entry the load fails at once with code 0 and no SDK call is made.
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            AdSdkLogger.e("BaiduSelfRenderSplashAdapter.loadOrBidding():slotId:$slotId")
            (serverExtra as HashMap<String, Any?>)["app_id"] = AdSdk.sConfig!!.takuBaiduAppId
            // The same map now also carries app_id from the SDK config, so Baidu initializes with
            // that app id.
            BaiduATInitManager.getInstance().initSDK(context, serverExtra, object : MediationInitCallback {
                override fun onFail(errorMsg: String?) {
                    loadFail(0, "百度初始化失败:$errorMsg")
                }

                override fun onSuccess() {
                    // The feed request is sized to the full display in pixels, for example 1080 by
                    // 2340 on such a screen.
                    postOnMainThread {
                        BaiduNativeManager(context, slotId).loadFeedAd(
                            RequestParameters.Builder()
                                .setWidth(context.resources.displayMetrics.widthPixels)
                                .setHeight(context.resources.displayMetrics.heightPixels)
                                .build(),
                            LoadOrBiddingFeedListener(isBidding)
                        )
                    }
                }
            })

        } else
            loadFail(0, "taku后台广告位id配置错误")
    }

    /**
     * isBidding selects the success path: a bid result for startBiddingRequest, or a cache-loaded
     * event for loadCustomNetworkAd.
     */
    inner class LoadOrBiddingFeedListener(val isBidding: Boolean) : BaiduNativeManager.FeedAdListener {

        /**
         * Both no-fill and native failure go to loadFail, so whichever comes first is the only one
         * reported.
         */
        override fun onNoAd(code: Int, msg: String?, nativeResponse: NativeResponse?) {
            AdSdkLogger.e("BaiduSelfRenderSplashAdapter.onNoAD()")
            loadFail(code, msg)
        }

        override fun onNativeFail(code: Int, msg: String?, nativeResponse: NativeResponse?) {
            AdSdkLogger.e("BaiduSelfRenderSplashAdapter.onNoAD()")
            loadFail(code, msg)
        }

        override fun onNativeLoad(list: MutableList<NativeResponse>?) {
            AdSdkLogger.e("BaiduSelfRenderSplashAdapter.onNativeAdLoad():")
            // Only the first response is kept; an empty or missing list fails the load.
            if (list.isNullOrEmpty()) return loadFail(0, "加载失败")
            // The ad is stored before any result is reported, so isAdReady is already true while a
            // bid is still pending.
            selfRenderAd = list[0]
            if (isBidding) {
                val adapter = this@BaiduSelfRenderSplashAdapter
                // eCPMLevel is a string, and an empty value falls back to "1". For example, ""
                // becomes 1.0 and "350" becomes 350.0, both counted in RMB cents below.
                var bidPrice = adapter.selfRenderAd!!.eCPMLevel
                if (bidPrice == "")
                    bidPrice = "1"
                val ecpm = bidPrice.toDouble()
                AdSdkLogger.e("BaiduSelfRenderDialogAdapter.onADLoaded():ecpm:$ecpm")
                // The bid succeeds with the price, the current time in milliseconds as its token,
                // a notice object, RMB cents as the currency, and no cache object.
                mBiddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(
                        ecpm, "${System.currentTimeMillis()}",
                        object : ATBiddingNotice {
                            override fun getNoticePriceCurrency(): CURRENCY {
                                AdSdkLogger.e("BaiduSelfRenderSplashAdapter.getNoticePriceCurrency():")
                                return CURRENCY.RMB_CENT
                            }

                            // Each notice call wraps whatever selfRenderAd holds at that moment in
                            // a new AdSdkBaiduATBiddingNotice.
                            override fun notifyBidDisplay(win: Boolean, price: Double) {
                                AdSdkBaiduATBiddingNotice(adapter.selfRenderAd).notifyBidDisplay(win, price)
                            }

                            override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: MutableMap<String, Any>?) {
                                AdSdkBaiduATBiddingNotice(adapter.selfRenderAd).notifyBidLoss(lossCode, winPrice, extra)
                                // The ad is dropped after a loss is reported, so isAdReady turns
                                // false and it cannot be shown.
                                adapter.selfRenderAd = null
                            }

                            override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: MutableMap<String, Any>?) {
                                AdSdkBaiduATBiddingNotice(adapter.selfRenderAd).notifyBidWin(costPrice, secondPrice, extra)
                            }

                        }, CURRENCY.RMB_CENT
                    ), null
                )
            } else {
                // A plain load only signals the cached ad; the response stays in selfRenderAd
                // until show.
                mLoadListener?.onAdCacheLoaded()
            }
        }

        /**
         * The landing-page and video-download callbacks are left empty.
         */
        override fun onLpClosed() {
        }

        override fun onVideoDownloadFailed() {
        }

        override fun onVideoDownloadSuccess() {
        }
    }

    override fun getNetworkName(): String {
        return BaiduATInitManager.getInstance().networkName
    }

    override fun getNetworkPlacementId(): String {
        return slotId
    }

    override fun getNetworkSDKVersion(): String {
        return BaiduATInitManager.getInstance().networkVersion
    }

    /**
     * Readiness depends only on selfRenderAd, which is set on load and cleared by destory or by a
     * lost bid.
     */
    override fun isAdReady(): Boolean {
        return selfRenderAd != null
    }

    override fun loadCustomNetworkAd(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>) {
        loadOrBidding(context, serverExtra, false)
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        // Returning true marks the bid as started; its outcome arrives later through
        // mBiddingListener.
        loadOrBidding(context, serverExtra, true)
        return true
    }

    /**
     * It runs from close and again from the countdown's last tick; a repeated call finds the timer
     * already null.
     */
    override fun destory() {
        selfRenderAd = null
        timer?.cancel()
        timer = null
    }

    override fun show(activity: Activity, adContainer: ViewGroup) {
        try {
            AdSdkLogger.e("BaiduSelfRenderSplashAdapter.show():")
            showActivity = activity
            showAdContainer = adContainer

            // Any exception inside show, including a missing config or ad, is caught below and
            // turns into close.
            val sConfig = AdSdk.sConfig!!
            val yuanshengview: ViewGroup
            val yuanshengleixing = sConfig.kaiPingYuanShengLeiXing
            // Layout types 0 and 1 use the plain f1 layout; any other value uses f2, whose edge
            // views absorb taps.
            if (yuanshengleixing == 1 || yuanshengleixing == 0) {
                yuanshengview = View.inflate(activity, R.layout.adsdk_splash_f1, null) as ViewGroup
            } else {
                yuanshengview = View.inflate(activity, R.layout.adsdk_splash_f2, null) as ViewGroup
                // These areas swallow clicks so they don't reach the ad
                yuanshengview.findViewById<View>(R.id.v_clickad_above)
                    .setOnClickListener { }
                yuanshengview.findViewById<View>(R.id.v_clickad_bottom)
                    .setOnClickListener { }
                yuanshengview.findViewById<View>(R.id.v_clickad_left1)
                    .setOnClickListener { }
                yuanshengview.findViewById<View>(R.id.v_clickad_right1)
                    .setOnClickListener { }
                yuanshengview.findViewById<View>(R.id.v_clickad_left2)
                    .setOnClickListener { }
                yuanshengview.findViewById<View>(R.id.v_clickad_right2)
                    .setOnClickListener { }
            }
            yuanshengview.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.adsdk_baidu)
            val tvJump = yuanshengview.findViewById<TextView>(R.id.tv_jump)
            val rl_clickAd = yuanshengview.findViewById<View>(R.id.rl_clickAd)
            val v_jump = yuanshengview.findViewById<View>(R.id.v_jump)
            // The skip area's width and height come from config in dp and are converted to pixels.
            v_jump.layoutParams.width = AdSdkUnitUtil.dp2px(
                activity,
                sConfig.daxiaoKaipingYuanshengKuanG
            )
            v_jump.layoutParams.height = AdSdkUnitUtil.dp2px(
                activity,
                sConfig.daxiaoKaipingYuanshengGaoG
            )
            // Tapping the skip area dismisses at once, without waiting for the countdown.
            v_jump.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    close()
                }
            })

            val adContainerLayout = yuanshengview.findViewById<RelativeLayout>(R.id.adContainer)

            // Video ads get a muted XNativeView; every other material type is shown as a single
            // image from imageUrl.
            if (selfRenderAd!!.materialType == NativeResponse.MaterialType.VIDEO) {
                val videoNativeView = XNativeView(activity)
                videoNativeView.setNativeItem(selfRenderAd)
                videoNativeView.setVideoMute(true)
                adContainerLayout.addView(videoNativeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                //开始渲染视频view
                videoNativeView.render()
            } else {
                val picUrl = selfRenderAd!!.imageUrl
                val imageView = ImageView(activity)
                adContainerLayout.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Tall images are cropped. A 1080 by 1920 bitmap has 1920 > 1728 (1.6 times 1080),
                // so it gets CENTER_CROP; a 1080 by 1600 bitmap keeps the ImageView default.
                AdSdkImageLoader.getInstance().loadImage(picUrl) { bitmap ->
                    if (bitmap.height.toDouble() > bitmap.width.toDouble() * 1.6) imageView.scaleType =
                        ImageView.ScaleType.CENTER_CROP
                    imageView.setImageBitmap(bitmap)
                }
            }
            //添加需要响应点击交互的view
            selfRenderAd!!.registerViewForInteraction(
                adContainerLayout,
                arrayListOf<View>(adContainerLayout),
                null,
                object : NativeResponse.AdInteractionListener {
                    override fun onAdUnionClick() {
                    }

                    // The click is reported to the mediation listener and uploaded with the ad
                    // SDK's own counters.
                    override fun onAdClick() {
                        mImpressionListener?.onSplashAdClicked()
                        AdSdkHttpUtil.upload(2, 2)
                    }

                    // The countdown, skip label and click area appear only once Baidu confirms
                    // exposure, not when show returns.
                    override fun onADExposed() {
                        startTime(tvJump)
                        tvJump.visibility = View.VISIBLE
                        rl_clickAd.visibility = View.VISIBLE
                        AdSdkHttpUtil.upload(2, 1)
                        mImpressionListener.onSplashAdShow()
                    }

                    override fun onADStatusChanged() {
                    }

                    // If exposure fails, the splash is dismissed rather than left blank.
                    override fun onADExposureFailed(code: Int) {
                        AdSdkLogger.e("BaiduSelfRenderSplashAdapter.onADExposureFailed():$code")
                        close()
                    }
                })

            // The assembled view is attached to the host container only after all listeners are
            // wired.
            adContainer.addView(yuanshengview)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure anywhere in show ends the splash through the same once-only dismissal.
            close()
        }
    }

    private fun startTime(tvJump: TextView) {
        timer = Timer()
        // The first tick comes after one second and later ticks follow every second.
        timer!!.schedule(StartTimeTask(tvJump), 1000, 1000)
    }

    inner class StartTimeTask(val tvJump: TextView): TimerTask() {
        override fun run() {
            // The decrement and label update run on the main thread, in order, through the
            // handler.
            handler.post {
                if (--timeRemain <= 0) {
                    // destory cancels the timer first, so no further ticks post after the splash
                    // closes.
                    destory()
                    close()
                } else
                    tvJump.setText("跳过 $timeRemain")
            }
        }
    }

    /**
     * The dismissal callback fires once per instance, but cleanup through destory runs on every
     * call.
     */
    fun close() {
        AdSdkLogger.e("BaiduSelfRenderSplashAdapter.close():")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressionListener.onSplashAdDismiss()
        }
        destory()
    }
}
