/*
 * Adapts a Tap feed ad into a mediation interstitial that is shown as a centered custom dialog. A
 * plain load and a client-side bid both go through loadOrBidding, which sets the dialog width,
 * reads the slot id, adds app credentials from AdSdk.sConfig to serverExtra, initializes the Tap
 * SDK and then requests feed ads on the main thread. OnSuccessFeedAdListener keeps the first
 * returned ad in selfRenderAd and reports either a cache-loaded event or a bid result with its
 * price. show builds MyDialog, which lays out the stored ad, registers its views for interaction
 * and forwards show, click and close events, while close and destory release the dialog and the
 * ad.
 */
package pro.elrevio.ad.takuadapter.taptap_self_render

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
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.MediationInitCallback
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.network.tap.TapATInitManager
import com.tapsdk.tapad.AdRequest
import com.tapsdk.tapad.TapAdManager
import com.tapsdk.tapad.TapAdNative
import com.tapsdk.tapad.TapFeedAd
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.takuadapter.util.AdSdkTapATBiddingNotice
import pro.elrevio.ad.util.AdSdkImageLoader
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil
import pro.elrevio.ad.view.AdSdkRoundedRelativeLayout
import kotlin.math.roundToInt

/**
 * tap === 自渲染弹窗插屏adapter
 */
class TapSelfRenderDialogAdapter : CustomInterstitialAdapter() {

    /**
     * Tap space id taken from serverExtra["id"]; the feed request converts it with toLong, so it
     * must hold a number.
     */
    internal var slotId: String = ""
    /**
     * Set by the load listener and cleared by destory or by a lost bid; isAdReady only checks it
     * for non-null, and MyDialog dereferences it with !!, so show must follow a successful load.
     */
    internal var selfRenderAd: TapFeedAd? = null
    private var myDialog: MyDialog? = null

    /**
     * Dialog width in pixels, computed at load time and reused both for the window layout and to
     * scale the image height.
     */
    var widthPx = 0

    /**
     * Guard flags that let the load-failure and close callbacks reach the listeners at most once
     * per adapter instance; nothing resets them.
     */
    private var isCalledFail: Boolean = false
    private var isCalledClose: Boolean = false
    /**
     * custom 自渲染场景是需要实现此函数
     * @return true：代表广告已加载可展示，false：代表广告暂未就绪
     */
    override fun isAdReady(): Boolean {
        return selfRenderAd != null
    }

    override fun getNetworkName(): String {
        return TapATInitManager.getInstance().networkName
    }

    override fun getNetworkPlacementId(): String {
        return slotId
    }

    override fun getNetworkSDKVersion(): String {
        return TapATInitManager.getInstance().networkVersion
    }

    /**
     * close calls this after it reports the close event, so tapping the skip view also dismisses
     * the dialog and drops the ad.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        selfRenderAd = null
    }

    /**
     * 请求广告 在预缓存，或者实时拉广告中被调用。
     * @param context 应用上下文.
     * @param serverExtra 由adx后台拿到的serverExtra.
     * @param localExtra 应用层传进来的运行时数据.
     */
    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>
    ) {
        // Non-bidding path: success ends in onAdCacheLoaded rather than in a bid result.
        loadOrBidding(context, serverExtra, localExtra, false)
    }

    /**
     * 展示广告时会被调用。
     * @param activity 用作展示广告的Activity.
     */
    override fun show(activity: Activity) {
        try {
            // The dialog is rebuilt on each show call; this catch covers its construction, while
            // exceptions raised during creation are caught by MyDialog.show, and both paths report
            // a close.
            val dialog = MyDialog(activity)
            myDialog = dialog
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }
    }

    /**
     * 开启bidding请求的流程，结果通过mBiddingListener回调。
     *
     * @param serverExtra The data of serverExtra returned by the ADX backend.
     * @param biddingListener The bidding callback.
     * @return The bidding status of the adapter or ad source SDK: true means that bidding has started, false is the opposite.
     */
    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        biddingListener: ATBiddingListener
    ): Boolean {
        // Reports at once that bidding has started; the outcome arrives later through
        // mBiddingListener, either from the feed listener or from loadFail.
        loadOrBidding(context, serverExtra, localExtra, true)
        return true
    }

    /**
     * Init failure, SDK load error and dialog setup failure can all land here; the flag makes
     * onAdLoadError (and, in a bid, the failed bidding result) fire at most once per adapter
     * instance.
     */
    internal fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("TapSelfRenderDialogAdapter.loadFail(): code:" + code + " msg:" + msg)
            isCalledFail = true
            // A null code is reported as "0".
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    internal fun close() {
        AdSdkLogger.e("TapSelfRenderDialogAdapter.dismiss()")
        // Only the first call reaches onInterstitialAdClose, but destory runs on every call, so
        // repeated calls just clear state that is already cleared.
        if (!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }
        destory()
    }

    private fun loadOrBidding(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        bidding: Boolean
    ) {
        AdSdkLogger.e("TapSelfRenderDialogAdapter.loadOrBidding():")
        //弹窗广告计算宽度
        val fixMaxWidthDp = 340f
        val partScreenWidthDp = 40f
        // A widthDp in localExtra wins but is capped at the screen width; for example, a value
        // converting to 1200px is cut to 1080 on a 1080px-wide screen. Otherwise screens wider
        // than 500dp get a fixed 340dp, and narrower ones lose 40dp, so a 360dp phone gets a 320dp
        // dialog.
        widthPx =
            if (localExtra.containsKey("widthDp")) {
                AdSdkUnitUtil.dp2px(
                    context,
                    localExtra["widthDp"].toString().toFloat()
                ).coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))
            } else {
                val currentScreenWidthDp = AdSdkScreenUtil.getScreenWidthDp(context)
                if (currentScreenWidthDp > 500) {
                    //部分平板，按照固定值计算
                    AdSdkUnitUtil.dp2px(context, fixMaxWidthDp)
                } else {
                    //手机页按照屏幕宽度计算
                    AdSdkUnitUtil.dp2px(
                        context,
                        currentScreenWidthDp - partScreenWidthDp
                    )
                }

            }
        // Without an id the load fails at once and the SDK is never initialized.
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            AdSdkLogger.e("TapSelfRenderDialogAdapter.loadOrBidding():slotId:" + slotId)
        } else {
            return loadFail(0, "taku后台广告位id配置错误")
        }
        (serverExtra as HashMap<String, Any?>).let {
            it.put("media_id", AdSdk.sConfig!!.takuTapAppId)
            it.put("media_name", AdSdk.sConfig!!.takuTapAppName)
            it.put("media_secret_key", AdSdk.sConfig!!.takuTapAppKey)
        }
        TapATInitManager.getInstance()
            .initSDK(context, serverExtra, object : MediationInitCallback {
                override fun onFail(p0: String?) {
                    loadFail(0, "tap初始化失败:${p0}")
                }

                override fun onSuccess() {
                    // loadFeedAd replies through OnSuccessFeedAdListener, which carries the
                    // bidding flag so that one request path serves both load and bid.
                    postOnMainThread {
                        //请求信息流广告
                        val tapAdNative = TapAdManager.get().createAdNative(context)
                        val adRequest = AdRequest.Builder()
                            .withSpaceId(slotId.toLong())
                            .build()
                        tapAdNative.loadFeedAd(
                            adRequest,
                            OnSuccessFeedAdListener(this@TapSelfRenderDialogAdapter, bidding)
                        )
                    }
                }

            })
    }

    /**
     * Declared inner so it can read widthPx, selfRenderAd and the listeners of the adapter that
     * created it; onCreate needs selfRenderAd to be non-null.
     */
    inner class MyDialog(val activity: Activity) :
        Dialog(activity, R.style.adsdk_dialog) {
        /**
         * requestWindowFeature is only accepted before content is added, which is why it comes
         * before setContentView. On failure the dialog is dismissed, a load failure is reported
         * (ignored if one was already sent) and then a close is reported.
         */
        private fun initView() {
            try {
                val dialogView = View.inflate(context, R.layout.adsdk_dialog2, null)
                setCancelable(false)
                //去掉标题栏
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.run {
                    setGravity(Gravity.CENTER)
                    setContentView(dialogView)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Width comes from widthPx and height wraps the content; the zero decor
                    // padding keeps the window from adding space around that width.
                    setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                    decorView.setPadding(0, 0, 0, 0)
                }
            } catch (e: Throwable) {
                dismiss()
                loadFail(0, AdSdkLogger.e("TapSelfRenderDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            //圆角
            findViewById<AdSdkRoundedRelativeLayout>(R.id.rl_round).setCornerRadiusDp(11f)
            val adContainer = findViewById<ViewGroup>(R.id.adContainer)
            val v_jump = findViewById<View>(R.id.v_jump)
            //跳过按钮 尺寸
            AdSdk.sConfig?.let {
                // Both dimensions use daxiaoTanchuangX, so the skip view is square; with no config
                // the size from the layout stays.
                v_jump.layoutParams.width = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
                v_jump.layoutParams.height = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
            }
            // This is the only way to dismiss the dialog, because setCancelable(false) blocks the
            // back key and outside taps.
            v_jump.setOnClickListener { close() }
            //是否有声音
            if (AdSdk.isDialogHasVoice()) {
                selfRenderAd!!.openVideoVolume()
            } else {
                selfRenderAd!!.closeVideoVolume()
            }
            findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.adsdk_tap)
            //不可见的占位View，作为其余必传的View列表参数
            val viewContainerInvisible = View(activity)
            adContainer.addView(viewContainerInvisible, ViewGroup.LayoutParams(0, 0))
            val viewContainerInvisibleList = listOf<View>(viewContainerInvisible)
            // adContainer is passed as the clickable and creative view, and each remaining view
            // list gets the zero-size placeholder. onAdShow maps to an interstitial show and
            // onAdCreativeClick to a click, while onAdClicked and onDistinctAdShow only log.
            selfRenderAd!!.registerViewForInteraction(
                activity,
                adContainer, listOf(adContainer),
                listOf(adContainer), viewContainerInvisibleList,
                viewContainerInvisibleList, viewContainerInvisibleList,
                object : TapFeedAd.AdInteractionListener {
                    override fun onAdShow(ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderDialogAdapter.MyDialog.onAdShow():")
                        mImpressListener.onInterstitialAdShow()
                    }

                    override fun onAdClicked(view: View?, ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderDialogAdapter.MyDialog.onAdClicked():")
                    }

                    override fun onAdCreativeClick(view: View?, ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderDialogAdapter.MyDialog.onAdCreativeClick():")
                        mImpressListener.onInterstitialAdClicked()
                    }

                    override fun onDistinctAdShow(ad: TapFeedAd?) {
                        AdSdkLogger.e("TapSelfRenderDialogAdapter.MyDialog.onDistinctAdShow():")
                    }

                })
            // An imageMode of 2 adds the ad's own adView at full width. Any other value loads the
            // first image URL, so imageInfoList must not be empty.
            if (selfRenderAd!!.imageMode == 2) {
                AdSdkLogger.e("TapSelfRenderDialogAdapter.MyDialog.onCreate():Video")
                val videoView = selfRenderAd!!.adView
                adContainer.addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            } else {
                AdSdkLogger.e("TapSelfRenderDialogAdapter.MyDialog.onCreate():not Video")
                val iv = ImageView(context)
                AdSdkImageLoader.getInstance()
                    .loadImage(selfRenderAd!!.imageInfoList[0].imageUrl) { bitMap ->
                        val imgHeight =
                            (widthPx * ((bitMap.height.toFloat()) / bitMap.width)).roundToInt()
                        adContainer.addView(iv, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight))
                        iv.setImageBitmap(bitMap)
                    }
            }

        }

        /**
         * If showing fails, a close is reported. Exceptions thrown from onCreate outside initView
         * also land in this catch.
         */
        override fun show() {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
                close()
            }
        }
    }

    /**
     * tap 信息流数据加载回调监听
     */
    private class OnSuccessFeedAdListener(
        val adapter: TapSelfRenderDialogAdapter,
        val bidding: Boolean
    ) :
        TapAdNative.FeedAdListener {

        /**
         * The SDK's error code and message are passed on to loadFail unchanged.
         */
        override fun onError(code: Int, message: String?) {
            AdSdkLogger.e("TapSelfRenderDialogAdapter.onNoAD()")
            adapter.loadFail(code, message)
        }

        override fun onFeedAdLoad(p0: MutableList<TapFeedAd>?) {
            AdSdkLogger.e("TapSelfRenderDialogAdapter.onNativeAdLoad():")
            // Only the first ad in the list is kept; the rest are ignored. No ad, or no bid price
            // in a bid, fails the load.
            adapter.selfRenderAd = p0?.firstOrNull() ?: return adapter.loadFail(0, "tap无广告")
            // In a bid the price comes from mediaExtraInfo["bid_price"], in any form whose string
            // parses as a Double; a missing or unparseable price fails the load.
            if (bidding) {
                val ecpm =
                    adapter.selfRenderAd!!.mediaExtraInfo["bid_price"]?.toString()?.toDoubleOrNull()
                        ?: return adapter.loadFail(0, "tap广告无bid_price")
                AdSdkLogger.e("TapSelfRenderDialogAdapter.onADLoaded():ecpm:${ecpm}")
                adapter.mBiddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(
                        ecpm,
                        System.currentTimeMillis().toString(),
                        object : ATBiddingNotice {
                            // The price is declared in RMB cents both here and in the result
                            // below, so bid_price is reported as cents.
                            override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                                AdSdkLogger.e("TapSelfRenderDialogAdapter.getNoticePriceCurrency():")
                                return ATAdConst.CURRENCY.RMB_CENT
                            }

                            override fun notifyBidDisplay(
                                isWinner: Boolean,
                                displayPrice: Double
                            ) {
                                // Each notice wraps the current selfRenderAd in a fresh
                                // AdSdkTapATBiddingNotice, so it gets null if the ad was already
                                // dropped.
                                AdSdkTapATBiddingNotice(adapter.selfRenderAd).notifyBidDisplay(
                                    isWinner,
                                    displayPrice
                                )
                            }

                            override fun notifyBidLoss(
                                lossCode: String,
                                winPrice: Double,
                                extra: Map<String, Any>
                            ) {
                                AdSdkTapATBiddingNotice(adapter.selfRenderAd).notifyBidLoss(
                                    lossCode,
                                    winPrice,
                                    extra
                                )
                                // A lost bid releases the ad, which also makes isAdReady return
                                // false.
                                adapter.selfRenderAd = null
                            }

                            override fun notifyBidWin(
                                costPrice: Double,
                                secondPrice: Double,
                                extra: Map<String, Any>
                            ) {
                                AdSdkTapATBiddingNotice(adapter.selfRenderAd).notifyBidWin(
                                    costPrice,
                                    secondPrice,
                                    extra
                                )
                            }
                        },
                        ATAdConst.CURRENCY.RMB_CENT
                    ), null
                )
            } else {
                // A non-bidding load only reports the cached ad; the mediation layer decides later
                // when to call show.
                adapter.mLoadListener?.onAdCacheLoaded()
            }
        }
    }


}
