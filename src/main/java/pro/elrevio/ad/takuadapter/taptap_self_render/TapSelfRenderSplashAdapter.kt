/*
 * A custom splash adapter shows a Tap self-rendered feed ad through the anythink mediation API.
 * Both loadCustomNetworkAd and startBiddingRequest go through loadOrBidding. That method reads the
 * slot id, adds app credentials from AdSdk.sConfig and starts Tap init with a
 * LoadOrBiddingCallback, and the loaded ad later arrives in selfRenderAd. show() inflates one of
 * two splash layouts, registers the ad container for interaction and adds a video or image
 * creative. When the SDK reports the ad shown, it starts a countdown timer and reports the
 * impression. Flags keep the failure report and the dismiss report to at most once per adapter
 * instance.
 */
package pro.elrevio.ad.takuadapter.taptap_self_render

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.network.tap.TapATInitManager
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.tapsdk.tapad.TapFeedAd

import java.util.Timer

import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.util.AdSdkBigDecimalUtil
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkImageLoader
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * 开屏 - TAP自渲染
 */
class TapSelfRenderSplashAdapter : CustomSplashAdapter() {

    private var showActivity: Activity? = null
    private var showAdContainer: ViewGroup? = null

    /**
     * Filled from the "id" server extra; it stays empty until such a load and is returned as the
     * placement id.
     */
    var slotId = ""
    /**
     * Set by SplashFeedAdListener, cleared by destory or a lost bid; whether it is non-null is all
     * that isAdReady checks.
     */
    var selfRenderAd: TapFeedAd? = null
    /**
     * Nothing in this file resets it, so a second failure on the same adapter is not reported.
     */
    private var isCalledFail = false
    /**
     * Like isCalledFail, it is never reset here, so dismiss is reported at most once.
     */
    private var isCalledClose = false
    /**
     * Created when the ad is shown and cancelled and nulled in destory.
     */
    private var timer: Timer? = null
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * 供加载回调访问受保护的监听器
     */
    val customLoadListener: ATCustomLoadListener?
        get() = mLoadListener

    /**
     * Exposes the protected mBiddingListener to SplashFeedAdListener and loadFail's callers.
     */
    val customBiddingListener: ATBiddingListener?
        get() = mBiddingListener

    override fun getNetworkPlacementId(): String {
        return slotId
    }

    override fun getNetworkSDKVersion(): String {
        return TapATInitManager.getInstance().networkVersion
    }

    override fun getNetworkName(): String {
        return TapATInitManager.getInstance().networkName
    }

    override fun isAdReady(): Boolean {
        return selfRenderAd != null
    }

    /**
     * A second call does nothing more, because the timer is already nulled and the ad already
     * cleared.
     */
    override fun destory() {
        selfRenderAd = null
        timer?.cancel()
        timer = null
    }

    /**
     * 广告跳过
     */
    fun close() {
        AdSdkLogger.e("TapSelfRenderSplashAdapter.close():")
        // Only the first close reports the dismiss; later calls from the skip button or the show
        // error path still run destory.
        if (!isCalledClose){
            isCalledClose = true
            mImpressionListener.onSplashAdDismiss()
        }
        destory()
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        // Plain loads and bids share one path and differ only in the flag.
        loadOrBidding(context, serverExtra, false)
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        loadOrBidding(context, serverExtra, true)
        // Returns at once; the bid result comes later through mBiddingListener, from loadFail or
        // the feed listener.
        return true
    }

    private fun loadOrBidding(context: Context, serverExtra: Map<String, Any>, isBidding: Boolean) {
        if (serverExtra.containsKey("id")) {
            // The id value must be a String; any other type throws ClassCastException here.
            slotId = serverExtra["id"] as String
            AdSdkLogger.e("TapSelfRenderSplashAdapter.loadOrBidding():slotId:$slotId")
            (serverExtra as HashMap<String, Any>).run {
                put("media_id", AdSdk.sConfig!!.takuTapAppId)
                put("media_name", AdSdk.sConfig!!.takuTapAppName)
                put("media_secret_key", AdSdk.sConfig!!.takuTapAppKey)
            }
            TapATInitManager.getInstance().initSDK(context, serverExtra, LoadOrBiddingCallback(this, context, isBidding))
        } else {
            // A missing id fails at once with code 0, before any SDK call.
            loadFail(0, "taku后台广告位id配置错误")
        }
    }

    fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("TapSelfRenderSplashAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            // A null code is reported as "0".
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            // Both listeners are called when present, so a single failure can reach the load and
            // the bidding side.
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    /**
     * 开始展示广告：展示时调用
     */
    override fun show(activity: Activity, adContainer: ViewGroup) {
        // Any exception while building the view leads to close(), which reports a dismiss rather
        // than a load failure.
        try {
            AdSdkLogger.e("TapSelfRenderSplashAdapter.show():")
            showActivity = activity
            showAdContainer = adContainer
            val config = AdSdk.sConfig!!


            // A native type of 0 or 1 selects layout f1; any other value selects f2, whose edge
            // strips swallow taps.
            val contentView = if (config.kaiPingYuanShengLeiXing == 1 || config.kaiPingYuanShengLeiXing == 0) {
                //跳过按钮全屏显示
                View.inflate(activity, R.layout.adsdk_splash_f1, null)
            } else {
                //跳过按钮靠边显示,点击区域大
                val view = View.inflate(activity, R.layout.adsdk_splash_f2, null)
                //拦截这些区域的点击，不做处理
                view.findViewById<View>(R.id.v_clickad_above).setOnClickListener { }
                view.findViewById<View>(R.id.v_clickad_bottom).setOnClickListener { }
                view.findViewById<View>(R.id.v_clickad_left1).setOnClickListener { }
                view.findViewById<View>(R.id.v_clickad_right1).setOnClickListener { }
                view.findViewById<View>(R.id.v_clickad_left2).setOnClickListener { }
                view.findViewById<View>(R.id.v_clickad_right2).setOnClickListener { }
                view
            } as ViewGroup

            //ADLogo
            contentView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.adsdk_tap)

            //跳过按钮
            val tvJump = contentView.findViewById<TextView>(R.id.tv_jump)
            //热区
            val rlHotArea = contentView.findViewById<View>(R.id.rl_clickAd)
            val vJump = contentView.findViewById<View>(R.id.v_jump)
            // The skip hot area gets its width and height from config values given in dp.
            vJump.layoutParams.width = AdSdkUnitUtil.dp2px(activity, config.daxiaoKaipingYuanshengKuanG.toFloat())
            vJump.layoutParams.height = AdSdkUnitUtil.dp2px(activity, config.daxiaoKaipingYuanshengGaoG.toFloat())
            // Tapping the skip area closes the splash at once, without waiting for the countdown.
            vJump.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    close()
                }
            })

            //广告容器
            val rlAdContainer = contentView.findViewById<RelativeLayout>(R.id.adContainer)
            // A 0×0 view fills the remaining view lists. Only rlAdContainer is registered as the
            // clickable and creative view.
            val clickAdView = View(activity)
            rlAdContainer.addView(clickAdView, ViewGroup.LayoutParams(0, 0))
            val clickViewList = ArrayList<View>()
            clickViewList.add(clickAdView)

            //如果视频或插视使用convertView不可点击跳转
            selfRenderAd!!.registerViewForInteraction(
                activity, rlAdContainer,
                ArrayList(listOf(rlAdContainer)),
                ArrayList(listOf(rlAdContainer)),
                clickViewList, clickViewList, clickViewList,
                object : TapFeedAd.AdInteractionListener {
                    // Only logs; clicks are reported to the impression listener from
                    // onAdCreativeClick.
                    override fun onAdClicked(view: View?, ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderSplashAdapter.MyDialog.onAdClicked():")
                    }

                    override fun onAdCreativeClick(view: View?, ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderSplashAdapter.MyDialog.onAdCreativeClick():")
                        mImpressionListener.onSplashAdClicked()
                    }

                    override fun onAdShow(ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderSplashAdapter.MyDialog.onAdShow():")
                        // The countdown and the skip controls start only on the SDK's show event,
                        // so an ad that never shows never starts the timer.
                        startTime(tvJump)
                        tvJump.visibility = View.VISIBLE
                        rlHotArea.visibility = View.VISIBLE

                        AdSdkHttpUtil.upload(2, 1)
                        mImpressionListener.onSplashAdShow()
                    }

                    override fun onDistinctAdShow(ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderSplashAdapter.MyDialog.onDistinctAdShow():")
                    }
                })


            //imageMode 2 为视频
            if (selfRenderAd!!.imageMode == 2) {
                AdSdkLogger.e("TapSelfRenderSplashAdapter.MyDialog.onCreate():Video")
                val adView = selfRenderAd!!.adView
                rlAdContainer.addView(adView, RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT))
                // Posted so that width and height are read after the view has been laid out.
                adView.post {
                    AdSdkLogger.e("TapSelfRenderSplashAdapter.show():width:${adView.width} height:${adView.height}")
                    // For a portrait video, it is scaled vertically from the top edge; a landscape
                    // video is centred instead.
                    if (adView.height > adView.width) {
                        adView.pivotY = 0f
                        // Height of a 9:16 video at full screen width; for example, 1080 px wide
                        // gives 1080 / 0.5625 = 1920.
                        val videoHeight = AdSdkBigDecimalUtil.div(AdSdkScreenUtil.getScreenWidth(activity).toDouble(), 0.5625, 3)
                        // For example, a 2000 px container over 1920 gives 1.042, rounded to 3
                        // places, and this is applied to Y only.
                        val scale = AdSdkBigDecimalUtil.div(rlAdContainer.height.toDouble(), videoHeight, 3).toFloat()
                        adView.scaleY = scale
                    } else {
                        (adView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }
            } else {
                AdSdkLogger.e("TapSelfRenderSplashAdapter.MyDialog.onCreate():not Video")
                // Only the first image is used; an empty list throws, and the catch below closes
                // the splash.
                val imageUrl = selfRenderAd!!.imageInfoList[0].imageUrl
                val imageView = ImageView(activity)
                rlAdContainer.addView(imageView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
                AdSdkImageLoader.getInstance().loadImage(imageUrl) { bitmap ->
                    if (bitmap.height > bitmap.width * 1.6) {
                        // Images taller than 1.6 times their width are centre-cropped; for
                        // example, 1000×1800 is cropped, while 1000×1500 keeps the default scale
                        // type.
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    imageView.setImageBitmap(bitmap)
                }
            }

            // The content view is attached only after registration and creative setup have
            // succeeded.
            adContainer.addView(contentView)
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }
    }


    /**
     * The first tick comes after 1 s and then one every second. Each call creates a new Timer, and
     * destory cancels only the latest one.
     */
    private fun startTime(tvJump: TextView) {
        timer = Timer().apply {
            schedule(CountdownTask(this@TapSelfRenderSplashAdapter, tvJump), 1000, 1000)
        }
    }

    /**
     * Starts at 5 and is not changed anywhere in this file.
     */
    var timeRemain = 5


}
