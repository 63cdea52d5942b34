/*
 * Shows a native ad from the GDT SDK as a mediation interstitial by drawing it inside a custom
 * centered dialog. A plain load or a bid both go through loadOrBidding, which works out the dialog
 * width and initializes the SDK through GDTATInitManager. It then requests one NativeUnifiedADData
 * on the main thread and reports the result to the load or bidding listener. show() builds
 * MyDialog, whose onCreate binds the stored ad to the inflated layout. The ad, the dialog and the
 * fail and close flags are shared state, and close() and destory() release both the dialog and the
 * ad.
 */
package pro.elrevio.ad.takuadapter.ylh_self_render

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.MediationInitCallback
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.network.gdt.GDTATInitManager
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.takuadapter.util.AdSdkYlhATBiddingNotice
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkImageLoader
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil
import pro.elrevio.ad.view.AdSdkRoundedRelativeLayout
import pro.elrevio.ad.view.AdSdkWebViewActivity
import kotlin.math.roundToInt

/**
 *
 * 优量汇原生Dialog广告
 *
 */
class YlhSelfRenderDialogAdapter: CustomInterstitialAdapter(){

    /**
     * Turns a null code into "0" before reporting, so loadFail(null, "x") sends the code "0" with
     * the message "x".
     */
    private fun loadFail(code:Int?,msg:String?) {
        // Only the first failure reaches the load listener (and, in a bid, the bidding listener).
        // Later calls, including from init, no-ad or view errors, only return.
        if(!isCalledFail) {
            AdSdkLogger.e("YlhSelfRenderDialogAdapter.loadFail(): code:"+code+" msg:"+msg)
            isCalledFail = true
            mLoadListener?.onAdLoadError("${code ?: 0}", msg)
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    /**
     * Shared path for plain loads and bids. isBidding only decides how a loaded ad is reported: a
     * priced bidding result, or onAdCacheLoaded. widthPx is set here, before any SDK call, so it
     * is ready when the dialog lays itself out.
     */
    private fun loadOrBidding(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any?>, isBidding:Boolean) {
        //宽度dp
        widthPx = if (localExtra.containsKey("widthDp")) {
            // The localExtra value may be of any type, so it is turned into a string and parsed as
            // a Float. The px result is capped at the screen width, so 400dp on a 360dp-wide
            // screen gives the full screen width.
            val widthDp = localExtra["widthDp"].toString().toFloat()
            AdSdkUnitUtil.dp2px(context, widthDp).coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))
        } else {
            val screenWidthDp = AdSdkScreenUtil.getScreenWidthDp(context)
            // With no width given, screens wider than 500dp get a fixed 340dp dialog and narrower
            // ones keep 20dp free on each side, so a 360dp screen gives 320dp.
            if (screenWidthDp > 500) AdSdkUnitUtil.dp2px(context, 340f) else AdSdkUnitUtil.dp2px(context, (screenWidthDp - 40).toFloat())
        }
        // The mediation backend must send the slot id under "id". Without it the load fails at
        // once and the SDK is never initialized.
        if(serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            (serverExtra as HashMap<String, Any?>)["app_id"] = AdSdk.sConfig!!.takuYlhAppId
            // initSDK receives the same serverExtra map, now carrying the app id taken from
            // AdSdk.sConfig. The config must be set before any load, because it is read with !!.
            GDTATInitManager.getInstance().initSDK(context, serverExtra,
                object : MediationInitCallback {
                    override fun onFail(msg: String?) {
                        loadFail(0, "优量汇初始化失败:$msg")
                    }

                    override fun onSuccess() {
                        // The native ad is created and loaded on the main thread, and its result
                        // comes back later through adListener.
                        postOnMainThread {
                            val adListener = object :NativeADUnifiedListener {
                                override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                                    AdSdkLogger.e("YlhSelfRenderDialogAdapter.onADLoaded(): load成功")
                                    // loadData(1) requests a single ad, so only the first entry is
                                    // kept; no ad fails the load.
                                    selfRenderAd = ads?.firstOrNull() ?: return loadFail(0, "优量汇无广告")
                                    if(isBidding) {
                                        // The price comes from the loaded ad and is reported in
                                        // RMB cents. This matches the currency passed to
                                        // ATBiddingResult and the one returned by
                                        // getNoticePriceCurrency. The current time in milliseconds
                                        // is passed as the result's identifier string.
                                        val ecpm = selfRenderAd!!.ecpm.toDouble()
                                        AdSdkLogger.e("YlhSelfRenderDialogAdapter.onADLoaded():ecpm:"+ecpm)
                                        mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm,
                                            System.currentTimeMillis().toString(),
                                            object: ATBiddingNotice{
                                                override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                                                    AdSdkLogger.e("YlhSelfRenderDialogAdapter.getNoticePriceCurrency():")
                                                    return ATAdConst.CURRENCY.RMB_CENT
                                                }

                                                override fun notifyBidDisplay(
                                                    isWinner: Boolean,
                                                    displayPrice: Double
                                                ) {
                                                    // Each notice builds a new AdSdkYlhATBiddingNotice
                                                    // around whatever selfRenderAd holds at that moment.
                                                    AdSdkYlhATBiddingNotice(selfRenderAd).notifyBidDisplay(isWinner,displayPrice)
                                                }

                                                override fun notifyBidLoss(
                                                    lossCode: String?,
                                                    winPrice: Double,
                                                    extra: MutableMap<String, Any>?
                                                ) {
                                                    AdSdkYlhATBiddingNotice(selfRenderAd).notifyBidLoss(lossCode,winPrice,extra)
                                                    // After a lost bid the ad is released and dropped, so
                                                    // isAdReady() returns false and it cannot be shown.
                                                    selfRenderAd?.destroy()
                                                    selfRenderAd = null
                                                }

                                                override fun notifyBidWin(
                                                    costPrice: Double,
                                                    secondPrice: Double,
                                                    extra: MutableMap<String, Any>?
                                                ) {
                                                    AdSdkYlhATBiddingNotice(selfRenderAd).notifyBidWin(costPrice,secondPrice,extra)
                                                }
                                            },
                                            ATAdConst.CURRENCY.RMB_CENT
                                        ),null)
                                    } else {
                                        // On a plain load the ad is only kept in selfRenderAd, and
                                        // the listener gets the cache-loaded signal.
                                        mLoadListener?.onAdCacheLoaded()
                                    }
                                }

                                override fun onNoAD(error: AdError?) {
                                    AdSdkLogger.e("YlhSelfRenderDialogAdapter.onNoAD()")
                                    loadFail(error?.errorCode,error?.errorMsg)
                                }
                            }
                            // serverExtra["id"] is the same slot id that was stored in slotId.
                            val ad = NativeUnifiedAD(context, serverExtra["id"].toString(), adListener)
                            ad.loadData(1)
                        }
                    }
                })
        } else {
            loadFail(0,"taku后台广告位id配置错误")
        }
    }

    /**
     * Returned by getNetworkPlacementId. It stays empty until a load arrives with an "id" key.
     */
    private var slotId:String = ""

    //优量汇自渲染原生组件
    var selfRenderAd: NativeUnifiedADData?=null
    //宽度（部分可能要用到）
    var widthPx:Int=0

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any?>
    ) {
        // A plain load goes through the same path with isBidding set to false.
        loadOrBidding(context, serverExtra, localExtra, false)
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any?>,
        biddingListener: ATBiddingListener?
    ): Boolean {
        // The outcome of the bid is reported later through mBiddingListener inside loadOrBidding.
        // The true returned here only means the request was taken.
        loadOrBidding(context, serverExtra, localExtra, true)
        return true
    }

    /**
     * True after a successful load. False before it, after a lost bid, and after close() or
     * destory().
     */
    override fun isAdReady(): Boolean {
        return selfRenderAd!=null
    }

    private var myDialog:MyDialog?=null

    /**
     * isCalledFail and isCalledClose are never reset, so each adapter instance sends at most one
     * failure and at most one close callback.
     */
    private var isCalledFail = false
    private var isCalledClose = false

    /**
     * An exception while building or showing the dialog goes to close(), so the mediation still
     * gets a close callback and the ad is released.
     */
    override fun show(activity: Activity) {
        try {
            myDialog = MyDialog(activity)
            myDialog?.show()
        } catch (e:Exception) {
            e.printStackTrace()
            AdSdkLogger.e("YlhSelfRenderDialogAdapter.show():exception")
            close()
        }
    }

    /**
     * Called from the skip view, from ad errors and from show failures. The close callback fires
     * only once, but destory() runs on every call.
     */
    internal fun close() {
        AdSdkLogger.e("YlhSelfRenderDialogAdapter.close():")
        if(!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }
        destory()
    }

    /**
     * Repeat calls do nothing, because both fields are set to null after they are released.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        selfRenderAd?.destroy()
        selfRenderAd = null
    }

    override fun getNetworkName(): String {
        //返回该adapter可以请求对应的广告平台的名称
        return GDTATInitManager.getInstance().networkName
    }

    override fun getNetworkSDKVersion(): String {
        //返回接入的SDK的版本号
        return GDTATInitManager.getInstance().networkVersion
    }

    override fun getNetworkPlacementId(): String {
        //返回当前正在请求或者展示的广告ID
        return slotId
    }

    /**
     * Inner class, so it reads the adapter's selfRenderAd and widthPx and calls its close() and
     * loadFail().
     */
    inner class MyDialog(context: Context) : Dialog(context, R.style.adsdk_dialog) {
        override fun show() {
            try{
                // Exceptions from showing the window are caught here and turned into close()
                // instead of crashing the caller.
                super.show()
            } catch (e: Exception) {
                AdSdkLogger.e("YlhSelfRenderDialogAdapter.MyDialog.show():exception")
                e.printStackTrace()
                close()
            }
        }

        private fun initView() {
            try{
                val view = View.inflate(context, R.layout.adsdk_dialog2_g_self, null)
                // Not cancelable, so the back key and outside taps do not dismiss it. Only v_jump
                // or an error closes it.
                setCancelable(false)
                // The window feature has to be requested before content is set on the window, so
                // this line comes before setContentView.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val dialogWindow = window
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.CENTER)
                    dialogWindow.setContentView(view)
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The width is the widthPx worked out at load time, and the height wraps the
                    // content.
                    dialogWindow.setLayout(
                        widthPx,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The decor padding is removed so the content spans exactly widthPx.
                    dialogWindow.decorView.setPadding(0, 0, 0, 0)
                }
            } catch (e: Throwable) {
                // On a layout error the dialog is dismissed first, then a load failure is
                // reported, then the close callback runs.
                dismiss()
                loadFail(0,AdSdkLogger.e("YlhSelfRenderDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // initView must run before the findViewById calls below, because it installs the
            // inflated layout in the window.
            initView()
            findViewById<AdSdkRoundedRelativeLayout>(R.id.rl_round).setCornerRadiusDp(11.0f)
            val container = findViewById<NativeAdContainer>(R.id.adContainer)
            val vJump = findViewById<View>(R.id.v_jump)
            // v_jump is the only close control the user can reach.
            vJump.setOnClickListener(View.OnClickListener {
                close()
            })
            // App-download ads show the title, version and developer. They also show links to the
            // permission, privacy and description pages, each opened in AdSdkWebViewActivity.
            if(selfRenderAd!!.isAppAd) {
                findViewById<View>(R.id.rl_download).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text = selfRenderAd!!.title
                val appMiitInfo = selfRenderAd!!.appMiitInfo
                findViewById<TextView>(R.id.tv_download_version).text = appMiitInfo.versionName
                findViewById<TextView>(R.id.tv_download_developer).text = appMiitInfo.authorName
                findViewById<TextView>(R.id.tv_download_permission).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        AdSdkWebViewActivity.startUrl(context,appMiitInfo.permissionsUrl)
                    }
                })
                findViewById<TextView>(R.id.tv_download_privacy).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        AdSdkWebViewActivity.startUrl(context,appMiitInfo.privacyAgreement)
                    }
                })
                findViewById<TextView>(R.id.tv_download_function).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        AdSdkWebViewActivity.startUrl(context,appMiitInfo.descriptionUrl)
                    }
                })

                val vDownload = findViewById<View>(R.id.v_download)
                val tvDownload = findViewById<View>(R.id.tv_download)
                // For app ads the whole container is the clickable area, and the two download
                // views are passed as the call-to-action list.
                selfRenderAd!!.bindAdToView(context, container, null, listOf(container), listOf(vDownload, tvDownload))
                // The jump view gets a height from the config value in dp. It is moved from the
                // parent's center to horizontal center only.
                vJump.layoutParams.height = AdSdkUnitUtil.dp2px(context, AdSdk.sConfig!!.daxiaoTanchuangX)
                (vJump.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_IN_PARENT)
                (vJump.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
            } else {
                // Other ads pass only the container as clickable. The jump view becomes a square
                // whose side is the config value converted from dp.
                selfRenderAd!!.bindAdToView(context, container, null, listOf(container))
                vJump.layoutParams.width = AdSdkUnitUtil.dp2px(context, AdSdk.sConfig!!.daxiaoTanchuangX)
                vJump.layoutParams.height = AdSdkUnitUtil.dp2px(context, AdSdk.sConfig!!.daxiaoTanchuangX)
            }
            val imgView = findViewById<ImageView>(R.id.iv_ad)
            // The image height keeps the picture's aspect ratio at the dialog width. With widthPx
            // 960 and a 1280x720 picture, 960 * 0.5625 gives 540.
            imgView.layoutParams.height = (widthPx.toFloat() * (selfRenderAd!!.pictureHeight / selfRenderAd!!.pictureWidth.toFloat())).roundToInt()
            val vMedia = findViewById<MediaView>(R.id.mv_ad)
            //广告类型：1-图文；2-视频；
            if(selfRenderAd!!.adPatternType == 2) {
                vMedia.visibility = View.VISIBLE
                // The video always autoplays muted, with no progress bar, no user controls and no
                // cover image.
                val option: VideoOption = VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setNeedProgressBar(false)
                    .setEnableUserControl(false)
                    .setNeedCoverImage(false)
                    .build()
                // The picture is loaded into imgView even on the video path.
                AdSdkImageLoader.getInstance().loadImage(imgView, selfRenderAd!!.imgUrl)
                //传入有效的 MediaView 容器，加载完成后，如果广告的物料类型为视频，SDK 会将视频播放器添加到 MediaView 上;
                //如果广告的物料类型为图片，则不会添加任何 View。
                selfRenderAd!!.bindMediaView(vMedia, option, object : NativeADMediaListener {
                    // None of the video callbacks are handled, so playback events do not change
                    // the dialog.
                    override fun onVideoInit() {
                    }

                    override fun onVideoLoading() {
                    }

                    override fun onVideoReady() {
                    }

                    override fun onVideoLoaded(videoDuration: Int) {
                    }

                    override fun onVideoStart() {
                    }

                    override fun onVideoPause() {
                    }

                    override fun onVideoResume() {
                    }

                    override fun onVideoCompleted() {
                    }

                    override fun onVideoError(error: AdError?) {
                    }

                    override fun onVideoStop() {
                    }

                    override fun onVideoClicked() {
                    }
                })
            } else {
                // For picture ads the SDK fills imgView itself.
                selfRenderAd!!.bindImageViews(listOf(imgView), null)
            }
            selfRenderAd!!.setNativeAdEventListener(object : NativeADEventListener {
                // Exposure is when the show callback reaches the mediation, not when the dialog
                // opens.
                override fun onADExposed() {
                    //上报曝光
                    AdSdkHttpUtil.upload(2, 1)
                    mImpressListener?.onInterstitialAdShow()
                }

                override fun onADStatusChanged() {
                }

                // Any ad error closes the dialog and releases the ad through close().
                override fun onADError(p0: AdError?) {
                    AdSdkLogger.e("YlhSelfRenderDialogAdapter.onADError():" + p0)
                    close()
                }

                // A click notifies the mediation first and then posts the click report.
                override fun onADClicked() {
                    mImpressListener?.onInterstitialAdClicked()
                    //上报点击
                    AdSdkHttpUtil.upload(2, 2)
                }
            })
        }
    }
}
