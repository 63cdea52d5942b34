/*
 * Serves a Baidu native feed ad as an interstitial through the AnyThink custom adapter API and
 * draws it in its own centred dialog. Plain loads and bid requests share one path: work out the
 * dialog width, add the app id to the server map, start the Baidu SDK, then request a feed ad on
 * the main thread. The feed listener keeps the first response in selfRenderAd and reports either a
 * cached load or a bid price; show() then builds MyDialog from that response. Failure and close
 * reports each fire at most once per adapter, and close() always ends in destory(), which drops
 * the dialog and the response.
 */
package pro.elrevio.ad.takuadapter.baidu_self_render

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
import com.anythink.network.baidu.BaiduATInitManager
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.XNativeView

import kotlin.math.roundToInt

import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.takuadapter.util.AdSdkBaiduATBiddingNotice
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkImageLoader
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil
import pro.elrevio.ad.view.AdSdkRoundedRelativeLayout
import pro.elrevio.ad.view.AdSdkWebViewActivity

/**
 * Holds the loaded response, dialog width and slot id across load and show; the inner dialog and
 * listener classes read and write these same fields.
 */
class BaiduSelfRenderDialogAdapter : CustomInterstitialAdapter() {

    /**
     * Set by the feed listener and read by isAdReady() and the dialog; cleared on bid loss and in
     * destory(), so null means there is nothing left to show.
     */
    var selfRenderAd: NativeResponse? = null//广告对象
    /**
     * Computed in pixels on each load and reused by the dialog as its window width and as the base
     * for media heights.
     */
    var widthPx = 0 //广告宽度
    /**
     * Stays empty until the server map supplies an id; reported as the network placement id.
     */
    var slotId = "" //广告位ID

    /**
     * Never reset, so each adapter instance sends at most one failure, whichever path fails first.
     */
    private var isCalledFail = false//是否已经调用返回失败
    /**
     * Guards only the close callback; close() still runs destory() on every call.
     */
    private var isCalledClose = false//是否已经调用返回关闭

    /**
     * Created in show() and dismissed and cleared in destory().
     */
    private var myDialog: MyDialog? = null

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
    ) {
        //普通加载
        loadOrBidding(context, serverExtra, localExtra, false)
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        biddingListener: ATBiddingListener,
    ): Boolean {
        //竞价加载
        loadOrBidding(context, serverExtra, localExtra, true)
        // Returning true claims the bid; the price arrives later through the feed listener, or a
        // failure through loadFail().
        return true
    }

    override fun getNetworkPlacementId(): String {
        return slotId
    }


    /**
     * 普通加载和竞价加载合在一起
     */
    private fun loadOrBidding(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        isBidding: Boolean,
    ) {
        // A widthDp in localExtra takes priority, converted to pixels and capped at the screen
        // width. Otherwise a 360dp screen, which is not over 500, gets dp2px(320), and a 600dp
        // screen gets dp2px(340).
        widthPx = if (localExtra.containsKey("widthDp")) {
            // The value goes through toString() before parsing, so a number or a numeric string
            // both work; any other text throws NumberFormatException.
            val widthDp = localExtra["widthDp"].toString().toFloat()
            val px = AdSdkUnitUtil.dp2px(context, widthDp)
            px.coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))
        } else {
            //屏幕宽度超过500dp时固定340dp，否则左右共留40dp
            AdSdkScreenUtil.getScreenWidthDp(context).let {
                if (it > 500) {
                    AdSdkUnitUtil.dp2px(context, 340f)
                } else {
                    AdSdkUnitUtil.dp2px(context, it - 40f)
                }
            }
        }

        // Without an id no SDK work is done and the load fails immediately.
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            AdSdkLogger.e("BaiduSelfRenderDialogAdapter.loadOrBidding():slotId:$slotId")

            //百度需要自己添加个app_id
            (serverExtra as HashMap<String, Any>)["app_id"] = AdSdk.sConfig!!.takuBaiduAppId

            //如果初始化失败也会进入onFail()方法里
            //百度需要自己初始化百度SDK
            BaiduATInitManager.getInstance().initSDK(context, serverExtra,
                object : MediationInitCallback {
                    // Goes through loadFail(), so a later failure from the feed request is not
                    // reported a second time.
                    override fun onFail(message: String) {
                        loadFail(0, "百度初始化失败:$message")

                    }

                    override fun onSuccess() {
                        //在主线程请求百度自渲染广告
                        postOnMainThread {
                            // A new manager is built on each load; the listener keeps isBidding so
                            // the result goes to either the bid listener or the load listener.
                            BaiduNativeManager(context, slotId).loadFeedAd(
                                RequestParameters.Builder().build(),
                                BaiduSelfRenderFeedAdListener(isBidding)
                            )
                        }
                    }

                }
            )

        } else {
            loadFail(0, "taku后台广告位id配置错误")
        }


    }


    /**
     * True from the first feed response until a bid loss or destory() clears it.
     */
    override fun isAdReady(): Boolean {
        return selfRenderAd != null
    }

    override fun show(activity: Activity) {

        // Any exception while building or showing the dialog is handled as a close, which also
        // releases the ad.
        try {
            myDialog = MyDialog(activity)
            myDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }

    }


    /**
     * 自己实现dialog弹窗
     */
    inner class MyDialog(val activity: Activity) : Dialog(activity, R.style.adsdk_dialog) {

        /**
         * Must run first in onCreate, because it sets the inflated layout as the window content
         * that the later findViewById calls search. The window is widthPx wide and wraps its
         * height, with a transparent background and no decor padding, so the rounded layout forms
         * the visible edge.
         */
        private fun initView() {
            try {
                val dialogView = View.inflate(context, R.layout.adsdk_dialog2, null)
                setCancelable(false)
                // Android requires window features to be requested before any content is set, so
                // this comes before setContentView.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window = window
                if (window != null) {
                    window.setGravity(Gravity.CENTER)
                    window.setContentView(dialogView)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                    window.decorView.setPadding(0, 0, 0, 0)
                }
            } catch (e: Throwable) {
                // Dismisses the dialog, reports a load failure (once at most), and calls close(),
                // which clears selfRenderAd; onCreate checks that right after.
                dismiss()
                loadFail(0, AdSdkLogger.e("BaiduSelfRenderDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            // initView's catch closes the ad, which leaves nothing to show.
            if (selfRenderAd == null) return

            val rl_round: AdSdkRoundedRelativeLayout = findViewById(R.id.rl_round)
            rl_round.setCornerRadiusDp(11f)

            val adContainer = findViewById<ViewGroup>(R.id.adContainer)
            val v_jump = findViewById<View>(R.id.v_jump)
            //跳过按钮，关闭弹窗
            v_jump.setOnClickListener { close() }

            // Video responses get an XNativeView at 16:9 of the dialog width, so widthPx 960 gives
            // a 540px tall view; every other material type is shown as one image.
            when (selfRenderAd!!.materialType) {
                NativeResponse.MaterialType.VIDEO -> {

                    val xNativeView = XNativeView(activity)
                    xNativeView.setNativeItem(selfRenderAd)
                    // Sound is on only when the SDK says dialogs have voice.
                    xNativeView.setVideoMute(!AdSdk.isDialogHasVoice())
                    adContainer.addView(
                        xNativeView, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (widthPx * 9 / 16f).roundToInt()
                        )
                    )

                    xNativeView.render()

                }
                else -> {

                    val imageUrl = selfRenderAd!!.imageUrl
                    val imageView = ImageView(context)
                    // The image view is added only after the bitmap arrives, at full width and
                    // with its height scaled to the bitmap's aspect ratio. For example, widthPx
                    // 900 and a 1280x720 bitmap give 900 * 0.5625 = 506.25, rounded to 506.
                    AdSdkImageLoader.getInstance().loadImage(imageUrl) { bitmap ->
                        val height =
                            (widthPx * (bitmap.height.toFloat() / bitmap.width)).roundToInt()
                        adContainer.addView(
                            imageView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                height
                            )
                        )
                        imageView.setImageBitmap(bitmap)
                    }


                }
            }

            //图标
            val iv_logo = findViewById<ImageView>(R.id.iv_logo)
            iv_logo.setImageResource(R.drawable.adsdk_baidu)

            // Stays null unless the ad is a download ad; in that case the exit area and download
            // button are passed alongside the container when interaction is registered.
            var clickViewList: ArrayList<View>? = null
            if (selfRenderAd!!.adActionType == 2) {

                //应用下载广告,开发者需要实现下载区
                val rl_download = findViewById<View>(R.id.rl_download)
                rl_download.visibility = View.VISIBLE
                val tv_title: TextView = findViewById(R.id.tv_title)
                tv_title.text = selfRenderAd!!.title
                val tv_download_version: TextView = findViewById(R.id.tv_download_version)
                tv_download_version.text = selfRenderAd!!.appVersion
                val tv_download_developer: TextView = findViewById(R.id.tv_download_developer)
                tv_download_developer.text = selfRenderAd!!.publisher
                val tv_download_permission: TextView = findViewById(R.id.tv_download_permission)
                // Each link opens in the SDK's web activity, and selfRenderAd is read when the
                // click happens, not when the dialog is built.
                tv_download_permission.setOnClickListener { v: View? ->
                    AdSdkWebViewActivity.startUrl(
                        context, selfRenderAd!!.appPermissionLink
                    )
                }
                val tv_download_privacy: TextView = findViewById(R.id.tv_download_privacy)
                tv_download_privacy.setOnClickListener { v: View? ->
                    AdSdkWebViewActivity.startUrl(
                        context, selfRenderAd!!.appPrivacyLink
                    )
                }
                val tv_download_function: TextView = findViewById(R.id.tv_download_function)
                tv_download_function.setOnClickListener { v: View? ->
                    AdSdkWebViewActivity.startUrl(
                        context, selfRenderAd!!.appFunctionLink
                    )
                }

                val exit_parent = findViewById<View>(R.id.exit_parent)
                val tv_download = findViewById<View>(R.id.tv_download)
                clickViewList = arrayListOf(exit_parent, tv_download)

                //按配置设置跳过按钮高度
                v_jump.layoutParams.height =
                    AdSdkUnitUtil.dp2px(getContext(), AdSdk.sConfig!!.daxiaoTanchuangX)

                //把按钮改为水平居中
                (v_jump.layoutParams as RelativeLayout.LayoutParams).removeRule(
                    RelativeLayout.CENTER_IN_PARENT
                )
                (v_jump.layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_HORIZONTAL
                )

            } else {

                //按配置设置跳过按钮宽高
                v_jump.layoutParams.width =
                    AdSdkUnitUtil.dp2px(getContext(), AdSdk.sConfig!!.daxiaoTanchuangX)
                v_jump.layoutParams.height =
                    AdSdkUnitUtil.dp2px(getContext(), AdSdk.sConfig!!.daxiaoTanchuangX)

            }

            //点击和曝光事件
            selfRenderAd!!.registerViewForInteraction(adContainer,
                arrayListOf(adContainer),
                clickViewList,
                object : NativeResponse.AdInteractionListener {
                    override fun onAdClick() {
                        mImpressListener?.onInterstitialAdClicked()
                        AdSdkHttpUtil.upload(2, 2)
                    }

                    override fun onADExposed() {
                        AdSdkHttpUtil.upload(2, 1)
                        mImpressListener.onInterstitialAdShow()
                    }

                    override fun onADStatusChanged() {
                    }

                    // A failed exposure closes the dialog and drops the response, so the same ad
                    // cannot be shown again.
                    override fun onADExposureFailed(code: Int) {
                        AdSdkLogger.e("BaiduSelfRenderDialogAdapter.onADExposureFailed():${code}")
                        close()
                    }

                    override fun onAdUnionClick() {
                    }
                })
        }

        /**
         * Any exception from the platform show is turned into a close instead of being thrown.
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
     * 广告的加载回调，从这里返回准备好的广告对象
     */
    internal inner class BaiduSelfRenderFeedAdListener(private val isBidding: Boolean) :
        BaiduNativeManager.FeedAdListener {
        override fun onNativeLoad(ads: MutableList<NativeResponse>?) {
            AdSdkLogger.e("BaiduSelfRenderDialogAdapter.onNativeAdLoad():")
            // Only the first response is kept and any others are ignored; an empty or missing
            // list fails the load.
            if (ads.isNullOrEmpty()) return loadFail(0, "加载失败")
            selfRenderAd = ads[0]
            // Bids report a price through the bid listener; plain loads only signal that the ad is
            // cached.
            if (isBidding) {
                //竞价时以ecpm作为出价，为空则按1处理
                val ecpmLevel = selfRenderAd!!.ecpmLevel.ifEmpty { "1" }
                val price = ecpmLevel.toDouble()

                AdSdkLogger.e("BaiduSelfRenderDialogAdapter.onADLoaded():ecpm:$price")
                // The bid token is the current time in milliseconds as text. The notice below
                // wraps whatever selfRenderAd holds at the moment each display, win or loss report
                // is made.
                mBiddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(
                        price,
                        System.currentTimeMillis().toString(),
                        object : ATBiddingNotice {
                            override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                                AdSdkLogger.e("BaiduSelfRenderDialogAdapter.getNoticePriceCurrency():")
                                return ATAdConst.CURRENCY.RMB_CENT
                            }

                            override fun notifyBidDisplay(isWinner: Boolean, displayPrice: Double) {
                                AdSdkBaiduATBiddingNotice(selfRenderAd).notifyBidDisplay(
                                    isWinner,
                                    displayPrice
                                )
                            }

                            override fun notifyBidLoss(
                                lossCode: String?,
                                winPrice: Double,
                                extra: MutableMap<String, Any>?,
                            ) {
                                // After Baidu is told about the loss, the response is dropped, so
                                // isAdReady() becomes false.
                                AdSdkBaiduATBiddingNotice(selfRenderAd).notifyBidLoss(
                                    lossCode,
                                    winPrice,
                                    extra
                                )
                                selfRenderAd = null
                            }

                            override fun notifyBidWin(
                                costPrice: Double,
                                secondPrice: Double,
                                extra: MutableMap<String, Any>?,
                            ) {
                                AdSdkBaiduATBiddingNotice(selfRenderAd).notifyBidWin(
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
                // Plain loads finish here; no price is involved.
                mLoadListener?.onAdCacheLoaded()
            }

        }

        /**
         * Both failure callbacks go through loadFail(), so only the first of them reaches the
         * listeners.
         */
        override fun onNativeFail(code: Int, msg: String?, ad: NativeResponse?) {
            AdSdkLogger.e("BaiduSelfRenderDialogAdapter.onNoAD()")
            loadFail(code, msg)
        }

        override fun onNoAd(code: Int, msg: String?, ad: NativeResponse?) {
            AdSdkLogger.e("BaiduSelfRenderDialogAdapter.onNoAD()")
            loadFail(code, msg)
        }


        override fun onVideoDownloadSuccess() {
            //广告信息流的下载类广告， 视频下载成功
        }

        override fun onVideoDownloadFailed() {
            //广告信息流的下载类广告， 视频下载失败
        }


        override fun onLpClosed() {
        }


    }

    /**
     * Sends the error to whichever of the load and bid listeners are set, at most once per
     * adapter; a null code is sent as "0".
     */
    fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("BaiduSelfRenderDialogAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            // A bid waits for its result: it hears the failure too.
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    /**
     * Fires the close callback once, then always tears down the dialog and response, even on
     * repeated calls.
     */
    fun close() {
        AdSdkLogger.e("BaiduSelfRenderDialogAdapter.dismiss()")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }

        destory()
    }


    /**
     * Running it again finds both fields already null, so the extra call has no further effect.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        selfRenderAd = null

    }

    override fun getNetworkName(): String {
        return BaiduATInitManager.getInstance().networkName
    }

    override fun getNetworkSDKVersion(): String {
        return BaiduATInitManager.getInstance().networkVersion
    }


}
