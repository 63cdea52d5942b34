/*
 * Adapts one self-rendered native ad from the network SDK into the mediation framework's splash
 * slot. Both the plain load and the bidding entry go through loadOrBidding, which initializes the
 * network, starts a 5-second timeout and requests one ad. The loaded ad is stored in selfRenderAd
 * and reported either as a cached load or as a bid carrying its eCPM. show must follow a
 * successful load: it inflates a splash layout, binds the stored ad to an image or video view, and
 * on exposure starts a countdown that dismisses the splash. close and destory release the ad and
 * timer, and loadFail reports at most one failure.
 */
package pro.elrevio.ad.takuadapter.ylh_self_render

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.MediationInitCallback
import com.anythink.network.gdt.GDTATInitManager
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import java.util.Timer
import java.util.TimerTask
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.takuadapter.util.AdSdkYlhATBiddingNotice
import pro.elrevio.ad.util.AdSdkBigDecimalUtil
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * Holds one ad at a time; selfRenderAd, handler and the two once-only flags are shared between
 * loading, bid notices and showing.
 */
class YlhSelfRenderSplashAdapter : CustomSplashAdapter() {

    // <editor-fold desc="LoadOrBiding">

    var slotId: String = ""
    /**
     * The single loaded ad. It is null before a load, after a lost bid and after destory, and
     * isAdReady checks exactly this.
     */
    private var selfRenderAd: NativeUnifiedADData? = null

    /**
     * Plain waterfall load: results reach the load listener through onAdCacheLoaded or loadFail.
     */
    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        loadOrBidding(context, serverExtra, false)
    }

    /**
     * Bidding entry: takes the same load path, but success is reported as a bid result with the
     * ad's eCPM.
     */
    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        loadOrBidding(context, serverExtra, true)
        // Returns at once; the bid result arrives later through the listener, a failure also as a
        // load error.
        return true
    }

    private fun loadOrBidding(
        context: Context,
        serverExtra: Map<String, Any>,
        isBidding: Boolean
    ) {
        // Without an "id" entry there is nothing to request, so failure is reported with code 0
        // and init never runs.
        if (serverExtra.containsKey("id").not()) {
            loadFail(0, "taku后台广告位id配置错误")
            return
        }
        slotId = serverExtra["id"] as String

        //初始化
        val config = AdSdk.sConfig!!
        (serverExtra as HashMap<String, Any?>).put("app_id", config.takuYlhAppId)
        // sConfig must be set before loading, or the !! above throws. The configured app id is put
        // into the same serverExtra map, cast to HashMap, that is handed to initSDK.
        GDTATInitManager.getInstance()
            .initSDK(context, serverExtra, object : MediationInitCallback {
                override fun onSuccess() {
                    // Moves both the timeout and the ad request onto the main thread, which is
                    // also where handler runs.
                    postOnMainThread {
                        // This one-shot check runs 5000 ms after init succeeds and reports an
                        // error only if no ad has been stored by then; a load cancels it.
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                if (selfRenderAd == null) {
                                    loadFail(
                                        null,
                                        AdSdkLogger.e("YlhSelfRenderSplashAdapter.startLoad():加载超时")
                                    )
                                }
                            }
                        }, 5000)

                        //加载
                        NativeUnifiedAD(context, slotId, object : NativeADUnifiedListener {
                            override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
                                // A null or empty list stores nothing and reports nothing here;
                                // the pending timeout then fires 5 s after init and reports the
                                // failure.
                                if (adList != null && adList.size > 0) {
                                    selfRenderAd = adList.get(0)
                                    // Cancels the timeout. With null it drops every pending
                                    // message on this shared handler, not just the timeout.
                                    handler.removeCallbacksAndMessages(null)
                                    AdSdkLogger.e("YlhSelfRenderSplashAdapter.onFeedAdLoad():加载成功")
                                    // In bidding mode only the bid listener hears of the load;
                                    // otherwise onAdCacheLoaded tells the load listener the ad is
                                    // cached.
                                    if (isBidding) {
                                        //bidding
                                        val ecpm = selfRenderAd!!.ecpm.toDouble()
                                        // The bid token is the current time in milliseconds. The
                                        // notice object forwards display, win and loss notices to
                                        // a new AdSdkYlhATBiddingNotice built around whichever ad
                                        // is held when each call arrives.
                                        mBiddingListener?.onC2SBiddingResultWithCache(
                                            ATBiddingResult.success(
                                                ecpm,
                                                System.currentTimeMillis().toString(),
                                                object : ATBiddingNotice {
                                                    override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                                                        AdSdkLogger.e("YlhSelfRenderSplashAdapter.getNoticePriceCurrency():")
                                                        return ATAdConst.CURRENCY.RMB_CENT
                                                    }

                                                    override fun notifyBidDisplay(
                                                        isWinner: Boolean,
                                                        displayPrice: Double
                                                    ) {
                                                        AdSdkYlhATBiddingNotice(selfRenderAd).notifyBidDisplay(
                                                            isWinner,
                                                            displayPrice
                                                        )
                                                    }

                                                    override fun notifyBidLoss(
                                                        lossCode: String?,
                                                        winPrice: Double,
                                                        extra: MutableMap<String, Any>?
                                                    ) {
                                                        AdSdkYlhATBiddingNotice(selfRenderAd).notifyBidLoss(
                                                            lossCode,
                                                            winPrice,
                                                            extra
                                                        )
                                                        // Releasing and dropping the ad after a lost bid makes
                                                        // isAdReady return false, so the loser is never shown.
                                                        selfRenderAd?.destroy()
                                                        selfRenderAd = null
                                                    }

                                                    override fun notifyBidWin(
                                                        costPrice: Double,
                                                        secondPrice: Double,
                                                        extra: MutableMap<String, Any>?
                                                    ) {
                                                        AdSdkYlhATBiddingNotice(selfRenderAd).notifyBidWin(
                                                            costPrice,
                                                            secondPrice,
                                                            extra
                                                        )
                                                    }
                                                },
                                                ATAdConst.CURRENCY.RMB_CENT
                                            ),
                                            null
                                        )

                                    } else {
                                        //load
                                        mLoadListener?.onAdCacheLoaded()
                                    }
                                }

                            }

                            override fun onNoAD(error: AdError?) {
                                // A null error becomes loadFail(null, null), which reports code
                                // "0".
                                loadFail(error?.errorCode, error?.errorMsg)
                            }

                        }).loadData(1)

                    }
                }

                override fun onFail(msg: String?) {
                    // Init failure is reported with code 0. No timeout is pending here, since it
                    // is only posted after init succeeds.
                    loadFail(0, "优量汇初始化失败:" + msg)
                }
            })
    }

    // </editor-fold>

    // <editor-fold desc="显示广告">

    private var showAdContainer: ViewGroup? = null
    private var showActivity: Activity? = null

    /**
     * Seconds left on the skip label; the countdown decrements it and closes the splash when it
     * reaches 0.
     */
    private var timeRemain = 5
    /**
     * Main-thread handler shared by the load timeout and the countdown ticks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null
    /**
     * The Timer fires on its own thread, so each tick is posted to handler to update the view and
     * close on the main thread. The first tick comes after 1000 ms, then one every 1000 ms:
     * starting from 5 the label shows 4, 3, 2, 1, and the fifth tick, at 5 s, closes.
     */
    private fun startTime(tvJump: TextView) {
        timer = Timer()
        //每秒倒计时一次，结束后关闭广告
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post {
                    timeRemain--
                    if (timeRemain <= 0) {
                        close()
                    } else {
                        tvJump.text = "跳过 $timeRemain"
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * Makes sure onSplashAdDismiss is reported once, even when skip, countdown end, an ad error
     * and a show exception all call close.
     */
    private var isCalledClose = false

    /**
     * Reports the dismissal at most once, but runs destory on every call.
     */
    fun close() {
        AdSdkLogger.e("YlhSelfRenderSplashAdapter.close():")

        if (isCalledClose.not()) {
            isCalledClose = true
            mImpressionListener.onSplashAdDismiss()
        }
        destory()
    }

    /**
     * Releases the ad and cancels the countdown. Both fields are nulled, so a second call does
     * nothing more and isAdReady turns false.
     */
    override fun destory() {
        if (selfRenderAd != null) {
            selfRenderAd?.destroy()
        }
        selfRenderAd = null

        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
    }

    /**
     * Needs a loaded selfRenderAd. If it is null or a view lookup fails, the exception is caught
     * and close dismisses the splash instead.
     */
    override fun show(activity: Activity, adContainer: ViewGroup) {
        try {
            AdSdkLogger.e("YlhSelfRenderSplashAdapter.show():")
            this.showActivity = activity
            this.showAdContainer = adContainer

            val config = AdSdk.sConfig!!

            //根据开屏源生类型 显示不同的源生广告样式（默认F1）
            val view = if (config.kaiPingYuanShengLeiXing == 1 || config.kaiPingYuanShengLeiXing == 0) {
                // A config type of 0 or 1 uses the f1 layout; any other value uses f2.
                View.inflate(activity, R.layout.adsdk_splash_f1_g_self, null) as ViewGroup//源生
            } else {//点击
                (View.inflate(activity, R.layout.adsdk_splash_f2_g_self, null) as ViewGroup).apply {
                    // The empty listeners make these six views clickable, so taps on them run no
                    // action of their own.
                    findViewById<View>(R.id.v_clickad_above).setOnClickListener { }
                    findViewById<View>(R.id.v_clickad_bottom).setOnClickListener { }
                    findViewById<View>(R.id.v_clickad_left1).setOnClickListener { }
                    findViewById<View>(R.id.v_clickad_right1).setOnClickListener { }
                    findViewById<View>(R.id.v_clickad_left2).setOnClickListener { }
                    findViewById<View>(R.id.v_clickad_right2).setOnClickListener { }
                }
            }
            //开屏跳过按钮
            val tvJump = view.findViewById<TextView>(R.id.tv_jump)
            // rlHotArea and tvJump are only made visible in onADExposed.
            val rlHotArea = view.findViewById<View>(R.id.rl_clickAd)

            //跳过按钮位置调整
            val v_jump = view.findViewById<View>(R.id.v_jump)
            // The skip area's size comes from config in dp and is converted to px for this screen.
            v_jump.layoutParams.width = AdSdkUnitUtil.dp2px(activity, config.daxiaoKaipingYuanshengKuanG)
            v_jump.layoutParams.height = AdSdkUnitUtil.dp2px(activity, config.daxiaoKaipingYuanshengGaoG)

            // Tapping the skip area ends the splash at once, without waiting for the countdown.
            v_jump.setOnClickListener {
                close()
            }

            //展示广告
            val nativeAdContainer = view.findViewById<NativeAdContainer>(R.id.nativeAdContainer)
            val iv_ad = view.findViewById<ImageView>(R.id.iv_ad)
            // Registers nativeAdContainer as the ad's clickable view; the event listener set below
            // reports its clicks.
            selfRenderAd!!.bindAdToView(activity, nativeAdContainer, null, listOf(nativeAdContainer))
            // Video creatives use the MediaView; all other pattern types use the ImageView.
            if (selfRenderAd!!.adPatternType == 2) {//AdPatternType.NATIVE_VIDEO
                val mv_ad = view.findViewById<MediaView>(R.id.mv_ad)
                mv_ad.visibility = View.VISIBLE
                val picH = selfRenderAd!!.pictureHeight
                val picW = selfRenderAd!!.pictureWidth
                //视频需要让它居顶部
                if (picW < picH) {
                    // A portrait video (width < height) drops the centering rule and scales from
                    // its top edge, so its top stays aligned. A landscape video keeps the layout's
                    // centering.
                    val mvAdLayoutParams = mv_ad.layoutParams as RelativeLayout.LayoutParams
                    mvAdLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    // Posted so that nativeAdContainer has been laid out and its height is known
                    // when the scale is computed.
                    mv_ad.post({
                        mv_ad.pivotY = 0f
                        val displayWidth = AdSdkScreenUtil.getScreenWidth(activity)//图片的显示宽度
                        val displayHeight = AdSdkBigDecimalUtil.div(displayWidth.toDouble(), 0.5625, 3)//图片的显示高度
                        // The display height assumes a 9:16 creative: for a 1080 px wide screen displayHeight
                        // = 1080 / 0.5625 = 1920, so a 1728 px container gives scaleY = 1728 /
                        // 1920 = 0.9.
                        val scale = AdSdkBigDecimalUtil.div(nativeAdContainer.height.toDouble(), displayHeight, 3).toFloat()//缩放比例
                        mv_ad.scaleY = scale
                    })
                }
                // Autoplays muted under every condition, with no progress bar, no user control and
                // a cover image before playback.
                val option = VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setNeedProgressBar(false)
                    .setEnableUserControl(false)
                    .setNeedCoverImage(true)
                    .build()
                // All media callbacks are empty, so video state changes have no effect on the
                // splash.
                selfRenderAd!!.bindMediaView(mv_ad, option, object : NativeADMediaListener {
                    override fun onVideoInit() {}

                    override fun onVideoLoading() {}

                    override fun onVideoReady() {}

                    override fun onVideoLoaded(videoDuration: Int) {}

                    override fun onVideoStart() {}

                    override fun onVideoPause() {}

                    override fun onVideoResume() {}

                    override fun onVideoCompleted() {}

                    override fun onVideoError(error: AdError?) {}

                    override fun onVideoStop() {}

                    override fun onVideoClicked() {}
                })
            } else {
                val picH = selfRenderAd!!.pictureHeight
                val picW = selfRenderAd!!.pictureWidth
                //图片需要让它居顶部
                if (picW < picH) {
                    // Applies the same top alignment and scale as the video branch, here to the
                    // image view.
                    val ivAdLayoutParams = iv_ad.layoutParams as RelativeLayout.LayoutParams
                    ivAdLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    iv_ad.post({
                        iv_ad.pivotY = 0f
                        val displayWidth = AdSdkScreenUtil.getScreenWidth(activity)//图片的显示宽度
                        val displayHeight = AdSdkBigDecimalUtil.div(displayWidth.toDouble(), 0.5625, 3)//图片的显示高度
                        val scale = AdSdkBigDecimalUtil.div(nativeAdContainer.height.toDouble(), displayHeight, 3).toFloat()//缩放比例
                        iv_ad.scaleY = scale
                        AdSdkLogger.e("YlhSelfRenderSplashAdapter.show():scaleY:" + scale)
                    })
                }

                //图片类型广告，通过该方式可以展示一个可点击的图片广告
                selfRenderAd!!.bindImageViews(listOf(iv_ad), null)
            }
            // Set after binding. Exposure, not show(), is what starts the countdown and reports
            // the impression.
            selfRenderAd!!.setNativeAdEventListener(object : NativeADEventListener {
                override fun onADClicked() {
                    // Reports the click and calls AdSdkHttpUtil.upload(2, 2); exposure uses (2,
                    // 1).
                    mImpressionListener?.onSplashAdClicked()
                    AdSdkHttpUtil.upload(2, 2)
                }

                override fun onADError(error: AdError?) {
                    AdSdkLogger.e("YlhSelfRenderSplashAdapter.onADError():$error")
                    // Any ad error ends the splash through close, which also reports the
                    // dismissal.
                    close()
                }

                override fun onADExposed() {
                    // The countdown starts only on exposure, so the 5 s are counted from when the
                    // ad is actually shown.
                    startTime(tvJump)
                    tvJump.visibility = View.VISIBLE
                    rlHotArea.visibility = View.VISIBLE
                    AdSdkHttpUtil.upload(2, 1)
                    mImpressionListener.onSplashAdShow()
                }

                override fun onADStatusChanged() {}
            })

            // The view is added only after all binding and listener setup, so an exception above
            // leaves the container untouched.
            adContainer.addView(view)
        } catch (e: Exception) {
            // Any failure while building the view is handled by closing, so the host sees a
            // dismissal rather than an uncaught exception.
            e.printStackTrace()
            close()
        }
    }

    // </editor-fold>

    // <editor-fold desc="通用">

    override fun isAdReady(): Boolean {
        // True only between a successful load and a lost bid, destory or close.
        return selfRenderAd != null
    }

    /**
     * Only the first failure is reported; later timeouts or errors are ignored.
     */
    private var isCalledFail = false

    internal fun loadFail(code: Int?, msg: String?) {
        if (isCalledFail.not()) {
            AdSdkLogger.e("YlhSelfRenderSplashAdapter.loadFail(): code:" + code + " msg:" + msg)
            isCalledFail = true
            // A null code becomes "0". The failure goes to both listeners, each only if it is set.
            mLoadListener?.onAdLoadError(code?.toString() ?: "0", msg)
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    override fun getNetworkSDKVersion(): String {
        // The version and name come from the network's init manager, not from this adapter.
        return GDTATInitManager.getInstance().networkVersion
    }

    override fun getNetworkName(): String {
        return GDTATInitManager.getInstance().networkName
    }

    override fun getNetworkPlacementId(): String {
        return slotId
    }

    // </editor-fold>
}
