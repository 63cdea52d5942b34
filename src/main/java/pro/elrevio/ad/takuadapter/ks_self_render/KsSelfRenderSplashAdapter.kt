/*
 * Wraps one Kuaishou native ad as a splash ad for the AnyThink splash pipeline, handling both a
 * plain load and a client-side bid. Both entry points go through loadOrBidding: it initialises the
 * Kuaishou SDK, then on the main thread arms a 5-second timeout and asks for one native ad, which
 * is stored in selfRenderAd and reported to the load or bidding listener. show draws the stored ad
 * into one of two inflated layouts as a video or an image, registers it for clicks, and starts a
 * countdown once the SDK reports the impression. close and destory end the ad's life by clearing
 * selfRenderAd and the timer, while two flags make sure the failure and dismiss callbacks fire
 * only once each.
 */
package pro.elrevio.ad.takuadapter.ks_self_render

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import com.anythink.network.ks.KSATInitManager
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import java.util.HashMap
import java.util.Timer
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.takuadapter.util.AdSdkKSATBiddingNotice
import pro.elrevio.ad.util.AdSdkBigDecimalUtil
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkImageLoader
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

class KsSelfRenderSplashAdapter : CustomSplashAdapter() {
    /**
     * Set only when an ad arrives. isAdReady reports whether it is non-null, and show dereferences
     * it with !!, so show needs a finished load. Bid loss and destory clear it.
     */
    var selfRenderAd: KsNativeAd? = null
    /**
     * Empty until loadOrBidding reads the "id" entry. It is later passed through toLong() for the
     * KsScene, so a non-numeric id throws inside the init callback.
     */
    var slotId: String = ""
    /**
     * Created by startTime when the ad is shown; destory cancels it and drops it.
     */
    private var timer: Timer? = null
    /**
     * Starts at 5; nothing in this file changes it.
     */
    var timeRemain: Int = 5
    /**
     * Latch so loadFail reports at most once, for example when an SDK error and the timeout both
     * fire.
     */
    private var isCalledFail = false
    /**
     * Latch so onSplashAdDismiss is sent at most once, while close still runs destory on every
     * call.
     */
    private var isCalledClose = false
    /**
     * Both saved by show and not read anywhere else in this file.
     */
    private var showActivity: Activity? = null
    private var showAdContainer: ViewGroup? = null

    /**
     * Carries only the load timeout, so removeCallbacksAndMessages(null) cancels exactly that.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * A null code is sent as "0". Both the load listener and the bidding listener are called, and
     * whichever one is null is skipped.
     */
    fun loadFail(code: Int?, msg: String?) {
        if (isCalledFail) return
        AdSdkLogger.e("KsSelfRenderSplashAdapter.loadFail(): code:$code msg:$msg")
        isCalledFail = true
        mLoadListener?.onAdLoadError(code?.toString() ?: "0", msg)
        // A bid waits for its result: it hears the failure too.
        mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
    }

    /**
     * Fails straight away when the server config has no "id"; otherwise the rest of the work waits
     * on the SDK init callback.
     */
    private fun loadOrBidding(context: Context, serverExtra: Map<String, Any>, isBidding: Boolean) {
        if (!serverExtra.containsKey("id")) {
            return loadFail(0, "taku后台广告位id配置错误")
        }
        slotId = serverExtra["id"] as String
        AdSdkLogger.e("KsSelfRenderSplashAdapter.loadOrBidding():slotId:$slotId")
        (serverExtra as HashMap<String, Any>)["app_id"] = AdSdk.sConfig!!.takuKsAppId
        KSATInitManager.getInstance().initSDK(context, serverExtra, object : MediationInitCallback {
            // An init failure goes through loadFail, so a pending bid is also told about it.
            override fun onFail(p0: String?) {
                return loadFail(0, "快手初始化失败:$p0")
            }

            override fun onSuccess() {
                postOnMainThread {
                    // Report a timeout if no ad has arrived after 5 seconds
                    handler.postDelayed({
                        // Cancelled once an ad arrives, so a later bid loss or close, which
                        // clear selfRenderAd, does not set it off.
                        if (selfRenderAd == null) {
                            loadFail(null, AdSdkLogger.e("KsSelfRenderSplashAdapter.startLoad():加载超时"))
                        }
                    }, 5000)
                    // Asks for exactly one ad, which is why only the first element of the result
                    // is used.
                    val ksScene: KsScene = KsScene.Builder(slotId.toLong())
                            .adNum(1)
                            .build()
                    KsAdSDK.getLoadManager().loadNativeAd(ksScene, object : KsLoadManager.NativeAdListener {
                        override fun onError(code: Int, msg: String?) {
                            loadFail(code, msg)
                        }

                        override fun onNativeAdLoad(list: MutableList<KsNativeAd>?) {
                            // A null or empty list reports nothing here. The timeout is still
                            // armed, so loadFail fires 5 seconds after it was armed.
                            if (list != null && list.size > 0) {
                                selfRenderAd = list.get(0)
                                // Cancels the pending timeout now that an ad is held.
                                handler.removeCallbacksAndMessages(null)
                                AdSdkLogger.e("KsSelfRenderSplashAdapter.onFeedAdLoad():加载成功")
                                if (isBidding) {
                                    // The SDK's ecpm is reported in RMB cents, so an ecpm of 1500
                                    // bids 1500.0. The current time in milliseconds is used as the
                                    // bid token.
                                    val ecpm: Double = selfRenderAd!!.ecpm.toDouble()
                                    mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, System.currentTimeMillis().toString(), object : ATBiddingNotice {
                                        override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                                            return ATAdConst.CURRENCY.RMB_CENT
                                        }

                                        override fun notifyBidLoss(lossCode: String?, winPrice: Double, extra: MutableMap<String, Any>?) {
                                            // Each notice wraps whatever selfRenderAd holds at
                                            // call time. After a loss it is set to null, so any
                                            // later notice wraps null.
                                            AdSdkKSATBiddingNotice(selfRenderAd).notifyBidLoss(lossCode, winPrice, extra)
                                            selfRenderAd = null
                                        }

                                        override fun notifyBidWin(costPrice: Double, secondPrice: Double, extra: MutableMap<String, Any>?) {
                                            AdSdkKSATBiddingNotice(selfRenderAd).notifyBidWin(costPrice, secondPrice, extra)
                                        }

                                        override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
                                            AdSdkKSATBiddingNotice(selfRenderAd).notifyBidDisplay(isWinner, displayPrice)
                                        }
                                    }, ATAdConst.CURRENCY.RMB_CENT), null)
                                } else {
                                    // On the plain load path the ad counts as cached as soon as it
                                    // arrives.
                                    mLoadListener?.onAdCacheLoaded()
                                }
                            }
                        }
                    })
                }
            }
        })
    }

    override fun loadCustomNetworkAd(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>) {
        loadOrBidding(context, serverExtra, false)
    }

    override fun startBiddingRequest(context: Context, serverExtra: MutableMap<String, Any>, localExtra: MutableMap<String, Any>?, biddingListener: ATBiddingListener?): Boolean {
        loadOrBidding(context, serverExtra, true)
        // Returns true right away; the actual result arrives later through mBiddingListener once
        // the load finishes or fails.
        return true
    }

    override fun getNetworkName(): String {
        return KSATInitManager.getInstance().networkName
    }

    override fun getNetworkPlacementId(): String {
        return slotId
    }

    override fun getNetworkSDKVersion(): String {
        return KSATInitManager.getInstance().networkVersion
    }

    override fun isAdReady(): Boolean {
        return selfRenderAd != null
    }

    /**
     * Any exception while building the view is caught at the bottom and ends in close, so the
     * splash is dismissed instead of left hanging.
     */
    override fun show(activity: Activity, adContainer: ViewGroup) {
        try {
            showActivity = activity
            showAdContainer = adContainer
            val config: AdSdkConfigBean.Data = AdSdk.sConfig!!
            // A config value of 0 or 1 picks layout f1 with no extra tap regions. Any other value
            // picks f2 and wires six extra tap regions to their listeners.
            val adContainerThis: ViewGroup = if (config.kaiPingYuanShengLeiXing == 1 || config.kaiPingYuanShengLeiXing == 0) {
                View.inflate(activity, R.layout.adsdk_splash_f1, null) as ViewGroup
            } else {
                (View.inflate(activity, R.layout.adsdk_splash_f2, null) as ViewGroup).apply {
                    findViewById<View>(R.id.v_clickad_above).setOnClickListener(ClickAboveListener)
                    findViewById<View>(R.id.v_clickad_bottom).setOnClickListener(ClickBottomListener)
                    findViewById<View>(R.id.v_clickad_left1).setOnClickListener(ClickLeft1Listener)
                    findViewById<View>(R.id.v_clickad_right1).setOnClickListener(ClickRight1Listener)
                    findViewById<View>(R.id.v_clickad_left2).setOnClickListener(ClickLeft2Listener)
                    findViewById<View>(R.id.v_clickad_right2).setOnClickListener(ClickRight2Listener)
                }
            }
            val ivSourceLogo: ImageView = adContainerThis.findViewById(R.id.iv_logo)
            ivSourceLogo.setImageResource(R.drawable.adsdk_ks)
            val tvJump: TextView = adContainerThis.findViewById(R.id.tv_jump)
            val rlHotArea: View = adContainerThis.findViewById(R.id.rl_clickAd)
            val vJump: View = adContainerThis.findViewById(R.id.v_jump)
            // The skip area's size comes from the config in dp and is converted to pixels for this
            // activity.
            vJump.layoutParams.width = AdSdkUnitUtil.dp2px(activity, config.daxiaoKaipingYuanshengKuanG)
            vJump.layoutParams.height = AdSdkUnitUtil.dp2px(activity, config.daxiaoKaipingYuanshengGaoG)
            vJump.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    close()
                }
            })
            val layoutAd: RelativeLayout = adContainerThis.findViewById(R.id.adContainer)
            // Throws when no ad is held, for example after a bid loss; the catch then closes the
            // splash.
            val ad = selfRenderAd!!
            if (ad.materialType == 1) {
                val videoPlayConfig = KsAdVideoPlayConfig.Builder()
                        .videoAutoPlayType(1)
                        .build()
                val videoView = ad.getVideoView(activity, videoPlayConfig)
                // Portrait video is pinned to the top and stretched afterwards; landscape video is
                // centred and fills the container.
                if (ad.videoHeight > ad.videoWidth) {
                    layoutAd.addView(videoView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                    // Stretch the portrait video from the top so its 9:16 height fills the container
                    videoView.post(Runnable {
                        val containerHeight = layoutAd.height
                        videoView.pivotY = 0f
                        // Runs after layout, when the container height is known. Screen width 1080
                        // gives a 9:16 height of 1080 / 0.5625 = 1920, so a 2160-pixel container
                        // gives scaleY = 1.125.
                        videoView.scaleY = AdSdkBigDecimalUtil.div(containerHeight.toDouble(), AdSdkBigDecimalUtil.div(AdSdkScreenUtil.getScreenWidth(activity).toDouble(), 0.5625, 3), 3).toFloat()
                    })
                } else {
                    val layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    layoutAd.addView(videoView, layoutParams)
                }
            } else {
                // Only the first image is used. An empty list throws here and is handled by the
                // catch below.
                val imgList = ad.getImageList()
                val image = imgList.get(0)
                val imgUrl = image.imageUrl
                val imageView = ImageView(activity)
                layoutAd.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                AdSdkImageLoader.instance.loadImage(imgUrl) {
                    // Portrait bitmaps are cropped to fill the view; others keep ImageView's
                    // default scaling.
                    if (it.height > it.width) {
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    imageView.setImageBitmap(it)
                }
            }

            // Only the ad container is registered as a click target, so taps elsewhere in the
            // layout do not count as ad clicks.
            val clickViews: MutableMap<View?, Int?> = HashMap()
            clickViews.put(layoutAd, 2)
            ad.registerViewForInteraction(activity, layoutAd, clickViews, object : KsNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                    mImpressionListener?.onSplashAdClicked()
                    AdSdkHttpUtil.upload(2, 2)
                }

                override fun onAdShow(ad: KsNativeAd?) {
                    // The countdown, the skip label and the hot area appear only once the SDK
                    // reports the impression, not when the view is added.
                    startTime(tvJump)
                    tvJump.visibility = View.VISIBLE
                    rlHotArea.visibility = View.VISIBLE
                    AdSdkHttpUtil.upload(2, 1)
                    mImpressionListener.onSplashAdShow()
                }

                override fun onDownloadTipsDialogShow() {

                }

                override fun onDownloadTipsDialogDismiss() {

                }

                override fun handleDownloadDialog(p0: DialogInterface.OnClickListener?): Boolean {
                    return false
                }
            })

            // The layout goes into the host container only after it is fully built.
            adContainer.addView(adContainerThis)
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }
    }

    private fun startTime(tvJump: TextView) {
        timer = Timer()
        // The first tick comes after 1 second and then every second. CountdownTask receives this
        // adapter and the skip label.
        timer!!.schedule(CountdownTask(this, tvJump), 1000, 1000)
    }

    /**
     * Called by the skip button, by any failure in show, and from outside, so it must be safe to
     * call more than once.
     */
    fun close() {
        AdSdkLogger.e("KsSelfRenderSplashAdapter.close():")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressionListener.onSplashAdDismiss()
        }
        destory()
    }

    /**
     * Releases the ad and stops the countdown. isAdReady becomes false, and a later show would
     * throw at the !! dereference.
     */
    override fun destory() {
        selfRenderAd = null
        timer?.cancel()
        timer = null
    }

}
