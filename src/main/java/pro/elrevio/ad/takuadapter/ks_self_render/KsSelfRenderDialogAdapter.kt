/*
 * Wraps a KsAdSDK native ad as an anythink interstitial that it draws itself inside a centered
 * dialog. A plain load (loadCustomNetworkAd) and a bid (startBiddingRequest) both go through
 * loadOrBidding. That method sizes the dialog, initialises the SDK with the configured app id,
 * loads one native ad and reports success either as a bid price or as a cached load. show then
 * opens MyDialog, which renders the ad's video or image, fills the download panel when needed and
 * registers the click views. The adapter and its dialog share selfRenderAd and widthPx, and close
 * and loadFail use flags so that each listener callback fires at most once.
 */
package pro.elrevio.ad.takuadapter.ks_self_render

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import com.anythink.network.ks.KSATInitManager
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import java.util.HashMap
import kotlin.math.roundToInt
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.takuadapter.util.AdSdkKSATBiddingNotice
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkImageLoader
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil
import pro.elrevio.ad.view.AdSdkRoundedRelativeLayout
import pro.elrevio.ad.view.AdSdkWebViewActivity

class KsSelfRenderDialogAdapter : CustomInterstitialAdapter() {

    /**
     * The loaded ad. It is null before a load, after a lost bid and after destory. isAdReady reads
     * it, and MyDialog.onCreate stops early when it is null.
     */
    var selfRenderAd: KsNativeAd? = null
    /**
     * Dialog window width in pixels, recomputed on each load. It is also the width that video and
     * image heights are scaled against.
     */
    var widthPx = 0
    /**
     * Taken from serverExtra "id". It must be numeric, because the load parses it with toLong.
     */
    var slotId = ""

    /**
     * close can be reached from the jump view, from a failed show and from initView's catch. This
     * flag keeps onInterstitialAdClose to a single call.
     */
    private var isCalledClose = false

    /**
     * Keeps the load-error and bid-failure callbacks to a single report, even when several failure
     * paths run.
     */
    private var isCalledFail = false
    /**
     * The dialog currently on screen. show sets it; destory dismisses and clears it.
     */
    private var myDialog: MyDialog? = null

    /**
     * Sends the close callback only the first time, but runs destory on every call. A repeat call
     * therefore only dismisses a dialog that is already null.
     */
    fun close() {
        AdSdkLogger.e("KsSelfRenderDialogAdapter.close()")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }
        destory()
    }

    /**
     * A null code is reported as "0", so loadFail(null, "x") sends ("0", "x"). Calls after the
     * first are ignored.
     */
    fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("KsSelfRenderDialogAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            // A bid waits for its result: it hears the failure too.
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    /**
     * Clearing selfRenderAd here makes isAdReady false, so a destroyed adapter is not offered for
     * display again.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        selfRenderAd = null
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

    /**
     * True only between a successful load and either a lost bid or destory.
     */
    override fun isAdReady(): Boolean {
        return selfRenderAd != null
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>
    ) {
        loadOrBidding(context, serverExtra, localExtra, false)
    }

    /**
     * The shared load path. isBidding only decides how a successful load is reported: as a priced
     * bid result or as onAdCacheLoaded.
     */
    private fun loadOrBidding(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        isBidding: Boolean
    ) {
        // Requested width is capped at the screen width; otherwise derived from the screen size
        widthPx = if (localExtra.containsKey("widthDp")) {
            // For example, widthDp 400 at density 3 gives 1200 px, which on a 1080 px wide screen
            // is capped to 1080.
            AdSdkUnitUtil.dp2px(context, localExtra["widthDp"].toString().toFloat()).coerceAtMost(
                AdSdkScreenUtil.getScreenWidth(context)
            )
        } else {
            val screenWidthDp = AdSdkScreenUtil.getScreenWidthDp(context)
            // Wide screens get a fixed 340 dp. Otherwise the dialog leaves 40 dp of margin: a 360
            // dp screen gives 320 dp, and a 600 dp screen gives 340 dp.
            if (screenWidthDp > 500) AdSdkUnitUtil.dp2px(context, 340f) else AdSdkUnitUtil.dp2px(context, screenWidthDp - 40f)
        }
        // Without an "id" the load fails at once and the SDK is never initialised.
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            AdSdkLogger.e("KsSelfRenderDialogAdapter.loadOrBidding():slotId:$slotId")
            (serverExtra as HashMap<String, Any>)["app_id"] = AdSdk.sConfig!!.takuKsAppId
            // Init failure goes straight to loadFail. On success the native ad request starts.
            KSATInitManager.getInstance().initSDK(
                context,
                serverExtra,
                object : MediationInitCallback {
                    override fun onFail(msg: String?) {
                        loadFail(0, "快手初始化失败:$msg")
                    }

                    override fun onSuccess() {
                        // The load request is posted through postOnMainThread rather than made
                        // from the init callback directly.
                        postOnMainThread {
                            KsAdSDK.getLoadManager()?.loadNativeAd(
                                KsScene.Builder(slotId.toLong()).build(),
                                object : KsLoadManager.NativeAdListener {
                                    override fun onError(code: Int, msg: String?) {
                                        AdSdkLogger.e("KsSelfRenderDialogAdapter.onNoAD()")
                                        loadFail(code, msg)
                                    }

                                    override fun onNativeAdLoad(adList: MutableList<KsNativeAd>?) {
                                        AdSdkLogger.e("KsSelfRenderDialogAdapter.onNativeAdLoad():")
                                        // Only the first ad is kept; an empty or missing
                                        // list fails the load.
                                        if (adList.isNullOrEmpty()) return loadFail(0, "加载失败")
                                        // The first ad in the list becomes the adapter's ad,
                                        // whether this is a bid or a plain load.
                                        selfRenderAd = adList[0]
                                        if (isBidding) {
                                            // The ad's ecpm is sent as the bid price, declared
                                            // below in RMB_CENT for both the notice and the
                                            // result.
                                            val ecpm = selfRenderAd!!.ecpm.toDouble()
                                            AdSdkLogger.e("KsSelfRenderDialogAdapter.onADLoaded():ecpm:$ecpm")
                                            mBiddingListener?.onC2SBiddingResultWithCache(
                                                ATBiddingResult.success(
                                                    ecpm, System.currentTimeMillis().toString(),
                                                    object : ATBiddingNotice {
                                                        override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                                                            AdSdkLogger.e("KsSelfRenderDialogAdapter.getNoticePriceCurrency():")
                                                            return ATAdConst.CURRENCY.RMB_CENT
                                                        }

                                                        override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
                                                            // Each notice wraps whatever selfRenderAd holds at
                                                            // the time of the call in a new
                                                            // AdSdkKSATBiddingNotice.
                                                            AdSdkKSATBiddingNotice(selfRenderAd).notifyBidDisplay(isWinner, displayPrice)
                                                        }

                                                        override fun notifyBidLoss(
                                                            lossCode: String?,
                                                            winPrice: Double,
                                                            extra: MutableMap<String, Any>?
                                                        ) {
                                                            AdSdkKSATBiddingNotice(selfRenderAd).notifyBidLoss(lossCode, winPrice, extra)
                                                            // A lost bid drops the ad, so isAdReady turns false
                                                            // and any later notice wraps null.
                                                            selfRenderAd = null
                                                        }

                                                        override fun notifyBidWin(
                                                            costPrice: Double,
                                                            secondPrice: Double,
                                                            extra: MutableMap<String, Any>?
                                                        ) {
                                                            AdSdkKSATBiddingNotice(selfRenderAd).notifyBidWin(costPrice, secondPrice, extra)
                                                        }
                                                    },
                                                    ATAdConst.CURRENCY.RMB_CENT
                                                ), null
                                            )
                                        } else {
                                            // Plain loads only signal that the ad is cached.
                                            // Rendering waits for show.
                                            mLoadListener?.onAdCacheLoaded()
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            )
        } else {
            // Reached when serverExtra has no "id".
            loadFail(0, "taku后台广告位id配置错误")
        }
    }

    /**
     * A new dialog is built on every call. Any exception while creating or showing it is reported
     * as a close, not thrown to the caller.
     */
    override fun show(activity: Activity) {
        try {
            myDialog = MyDialog(activity)
            myDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
            AdSdkLogger.e("KsSelfRenderDialogAdapter.show():exception")
            close()
        }
    }

    /**
     * Always returns true. The price or failure arrives later through mBiddingListener from
     * loadOrBidding or loadFail.
     */
    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        biddingListener: ATBiddingListener?
    ): Boolean {
        loadOrBidding(context, serverExtra, localExtra, true)
        return true
    }

    /**
     * An inner class, so it reads and clears the adapter's widthPx, selfRenderAd and listeners
     * directly.
     */
    inner class MyDialog(val activity: Activity) : Dialog(activity, R.style.adsdk_dialog) {
        private fun initView() {
            try {
                val view: View = View.inflate(context, R.layout.adsdk_dialog2, null)
                // Back and outside taps cannot dismiss the dialog. Only the jump view or a failure
                // path ends it, through close.
                setCancelable(false)
                // The title feature is requested before the content view is set, which Android
                // requires for window features.
                this.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val dialogWindow =
                    this.window
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.CENTER)
                    dialogWindow.setContentView(view)
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Only the width is fixed. The height wraps the inflated layout and the media
                    // added later.
                    dialogWindow.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dialogWindow.decorView.setPadding(0, 0, 0, 0)
                }
            } catch (e: Throwable) {
                // Any setup error dismisses the dialog, then reports a load failure (which also
                // fails a pending bid), then closes.
                dismiss()
                loadFail(0, AdSdkLogger.e("KsSelfRenderDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            // initView's catch closes the ad, which leaves nothing to show.
            if (selfRenderAd == null) return
            findViewById<AdSdkRoundedRelativeLayout>(R.id.rl_round).setCornerRadiusDp(11f)
            val adContainer = findViewById<ViewGroup>(R.id.adContainer)
            val vJump = findViewById<View>(R.id.v_jump)
            // The jump view is the only close control.
            vJump.setOnClickListener { close() }
            // Material type 1 gets the SDK's video view. Its height keeps the video's aspect
            // ratio: a 1280x720 video at widthPx 960 gets 960 × 720/1280 = 540 px.
            if (selfRenderAd!!.materialType == 1) {
                val videoView = selfRenderAd!!.getVideoView(
                    context,
                    KsAdVideoPlayConfig.Builder().videoAutoPlayType(
                        1
                    ).build()
                )
                adContainer.addView(
                    videoView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (widthPx * (selfRenderAd!!.videoHeight.toFloat() / selfRenderAd!!.videoWidth)).roundToInt()
                    )
                )
            } else {
                // Other material types use the first image URL. The view is added only when the
                // bitmap arrives, with its height scaled the same way: a 600x400 bitmap at widthPx
                // 960 gives 640 px.
                val imageUrl = selfRenderAd!!.imageList!![0]!!.imageUrl
                val imageView = ImageView(context)
                AdSdkImageLoader.getInstance().loadImage(
                    imageUrl,
                    {
                        adContainer.addView(
                            imageView, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (widthPx * (it.height.toFloat() / it.width)).roundToInt()
                            )
                        )
                        imageView.setImageBitmap(it)
                    }
                )
            }
            // The logo image is set to the bundled ks drawable whatever the material type.
            findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.adsdk_ks)
            // Views and integer values handed to registerViewForInteraction. The media container
            // is always included; the download views are added below.
            val clickViews: MutableMap<View, Int> = HashMap()
            clickViews[adContainer] = 2
            // Interaction type 1 shows the download panel with the app's description, version,
            // developer and three web links. It also registers two more click views and
            // repositions the jump view.
            if (selfRenderAd!!.interactionType == 1) {
                findViewById<View>(R.id.rl_download).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text =
                    selfRenderAd!!.adDescription
                findViewById<TextView>(R.id.tv_download_version).text =
                    selfRenderAd!!.appVersion
                findViewById<TextView>(R.id.tv_download_developer).text =
                    selfRenderAd!!.corporationName
                findViewById<TextView>(R.id.tv_download_permission).setOnClickListener {
                    AdSdkWebViewActivity.startUrl(context, selfRenderAd!!.permissionInfoUrl)
                }
                findViewById<TextView>(R.id.tv_download_privacy).setOnClickListener {
                    AdSdkWebViewActivity.startUrl(context, selfRenderAd!!.appPrivacyUrl)
                }
                findViewById<TextView>(R.id.tv_download_function).setOnClickListener {
                    AdSdkWebViewActivity.startUrl(context, selfRenderAd!!.introductionInfoUrl)
                }
                clickViews[findViewById(R.id.exit_parent)] = 1
                clickViews[findViewById(R.id.tv_download)] = 1

                // Only the height is set from daxiaoTanchuangX here. The jump view switches from
                // centering in its parent to horizontal centering.
                vJump.layoutParams.height = AdSdkUnitUtil.dp2px(context, AdSdk.sConfig!!.daxiaoTanchuangX)
                (vJump.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_IN_PARENT)
                (vJump.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
            } else {
                // Without the download panel, the jump view becomes a square of daxiaoTanchuangX
                // dp on each side.
                vJump.layoutParams.width = AdSdkUnitUtil.dp2px(context, AdSdk.sConfig!!.daxiaoTanchuangX)
                vJump.layoutParams.height = AdSdkUnitUtil.dp2px(context, AdSdk.sConfig!!.daxiaoTanchuangX)
            }
            // Ties the ad to the dialog's views. The SDK's callbacks are forwarded to the
            // interstitial impression listener and to AdSdkHttpUtil.upload.
            selfRenderAd!!.registerViewForInteraction(
                activity,
                adContainer,
                clickViews,
                object : KsNativeAd.AdInteractionListener {
                    // A click notifies the listener before uploading (2, 2).
                    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                        mImpressListener?.onInterstitialAdClicked()
                        AdSdkHttpUtil.upload(2, 2)
                    }

                    // Here the upload (2, 1) runs before the listener is notified, the reverse of
                    // the click order.
                    override fun onAdShow(ad: KsNativeAd?) {
                        AdSdkHttpUtil.upload(2, 1)
                        mImpressListener.onInterstitialAdShow()
                    }

                    // The download tips dialog events are received but not acted on.
                    override fun onDownloadTipsDialogShow() {

                    }

                    override fun onDownloadTipsDialogDismiss() {

                    }

                    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
                        return false
                    }
                }
            )
        }

        /**
         * An exception from Dialog.show is caught here and turned into close. The adapter then
         * reports a close instead of the show throwing.
         */
        override fun show() {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
                AdSdkLogger.e("KsSelfRenderDialogAdapter.MyDialog.show():exception")
                close()
            }
        }
    }
}
