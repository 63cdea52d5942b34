/*
 * Plugs a Baidu template feed ad into the AnyThink interstitial slot and shows it inside a
 * centered dialog. A load or bid first fixes the dialog width, initializes the Baidu SDK with the
 * slot id and configured app id, then requests an express ad on the main thread;
 * ExpressLoadListener stores the ad in expressResponse and reports to the load or bidding
 * listener. show() wires exposure, click, close and dislike callbacks and renders the ad, and only
 * a successful render builds MyDialog around the rendered view. Failures go through loadFail, and
 * teardown paths go through close, which reports closing once and then clears the dialog and
 * response.
 */
package pro.elrevio.ad.takuadapter.baidu_feed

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
import android.view.WindowManager
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.core.api.MediationInitCallback
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.network.baidu.BaiduATInitManager
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil
import pro.elrevio.ad.view.AdSdkRoundedRelativeLayout

class BaiduFeedDialogAdapter : CustomInterstitialAdapter() {
    //广告请求结果回调
    private var isCalledFail = false
    /**
     * Keeps onInterstitialAdClose to one call, although render failure, the close button, dislike,
     * the jump view and errors can all reach close().
     */
    private var isCalledClose = false
    internal fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("BaiduFeedDialogAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            // A bid waits for its result: it hears the failure too.
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    /**
     * Reports closing at most once but tears down on every call, so calling it again only
     * re-clears fields that are already null.
     */
    internal fun close() {
        AdSdkLogger.e("BaiduFeedDialogAdapter.dismiss():")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }
        destory()
    }

    // 供 ExpressLoadListener 读取受保护的监听
    internal val biddingListener: ATBiddingListener?
        get() = mBiddingListener
    internal val loadListener: ATCustomLoadListener?
        get() = mLoadListener

    private var myDialog: MyDialog? = null

    //baidu
    private var activity: Activity? = null
    private var slotId = ""
    /**
     * Set by ExpressLoadListener to the first loaded ad; cleared by destory and by a lost bid, and
     * isAdReady is true only while it is set.
     */
    var expressResponse: ExpressResponse? = null

    /**
     * Dialog window width in pixels, fixed at load time and applied in MyDialog.initView.
     */
    var widthPx: Int = 0
    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
    ) {
        loadOrBidding(context, serverExtra, localExtra, false)
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        biddingListener: ATBiddingListener?,
    ): Boolean {
        loadOrBidding(context, serverExtra, localExtra, true)
        // True tells the mediation layer a bid is under way; the price comes later from
        // ExpressLoadListener through the inherited bidding listener.
        return true
    }

    private fun loadOrBidding(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        isBidding: Boolean,
    ) {
        // A caller-given widthDp, read through its string form, wins but is capped at the screen
        // width. Otherwise screens wider than 500dp get 340dp, and narrower ones keep a 20dp
        // margin on each side, e.g. a 360dp screen gives 320dp.
        widthPx = if (localExtra.containsKey("widthDp")) {
            val widthDp = localExtra["widthDp"].toString().toFloat()
            AdSdkUnitUtil.dp2px(context, widthDp).coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))
        } else {
            if (AdSdkScreenUtil.getScreenWidthDp(context) > 500) {
                AdSdkUnitUtil.dp2px(context, 340f)
            } else {
                AdSdkUnitUtil.dp2px(
                    context,
                    AdSdkScreenUtil.getScreenWidthDp(context).toFloat() - 40f
                )
            }
        }
        // Without a slot id the SDK is never initialized and the load fails at once.
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            // Replaces any app_id from the server with the configured one; AdSdk.sConfig must be
            // set before a load, or this throws.
            serverExtra["app_id"] = AdSdk.sConfig!!.takuBaiduAppId
            BaiduATInitManager.getInstance().initSDK(context, serverExtra,
                object : MediationInitCallback {
                    override fun onFail(message: String?) {
                        loadFail(0, "百度初始化失败:$message")
                    }

                    override fun onSuccess() {
                        // 主线程请求模板信息流广告
                        postOnMainThread {
                            // A new manager serves each request; the listener carries isBidding,
                            // so the result goes either to the bidding listener or to the load
                            // listener.
                            BaiduNativeManager(context, slotId).loadExpressAd(
                                RequestParameters.Builder().build(),
                                ExpressLoadListener(this@BaiduFeedDialogAdapter, isBidding)
                            )
                        }
                    }
                })
        } else {
            loadFail(0, "taku后台广告位id配置错误")
        }
    }

    override fun getNetworkSDKVersion(): String = BaiduATInitManager.getInstance().networkVersion
    override fun getNetworkName(): String = BaiduATInitManager.getInstance().networkName
    override fun isAdReady(): Boolean = expressResponse != null
    override fun getNetworkPlacementId(): String = slotId
    override fun show(activity: Activity) {
        // A missing response, or any exception while wiring listeners, lands in the catch and
        // closes the ad, so show does not throw to its caller.
        try {
            this.activity = activity
            // The listeners are set before render() so that exposure, click and render results are
            // caught.
            expressResponse!!.setInteractionListener(object : ExpressResponse.ExpressInteractionListener {
                override fun onAdExposed() {
                    mImpressListener?.onInterstitialAdShow()
                }

                override fun onAdClick() {
                    mImpressListener?.onInterstitialAdClicked()
                }

                override fun onAdRenderFail(view: View?, msg: String?, code: Int) {
                    AdSdkLogger.e("BaiduFeedDialogAdapter.onRenderFail():渲染失败")
                    close()
                }

                override fun onAdUnionClick() {}
                override fun onAdRenderSuccess(view: View, width: Float, height: Float) {
                    AdSdkLogger.e("BaiduFeedDialogAdapter.onAdRenderSuccess():")
                    // The dialog exists only after a successful render; it takes the rendered view
                    // and the activity passed to show.
                    myDialog = MyDialog(activity, view)
                    myDialog!!.show()
                }

            })
            expressResponse!!.setAdCloseListener(object : ExpressResponse.ExpressCloseListener {
                override fun onAdClose(response: ExpressResponse?) {
                    AdSdkLogger.e("BaiduFeedDialogAdapter.show():onAdClose()")
                    close()
                }
            })
            expressResponse!!.setAdDislikeListener(object :
                ExpressResponse.ExpressDislikeListener {
                override fun onDislikeWindowShow() {
                    AdSdkLogger.e("BaiduFeedDialogAdapter.onDislikeWindowShow():")
                    // Opening the dislike window ends the ad at once, without waiting for a
                    // reason.
                    close()
                }

                override fun onDislikeWindowClose() {}
                override fun onDislikeItemClick(reason: String?) {}
            })
            expressResponse!!.render()
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }
    }

    /**
     * Clearing expressResponse makes isAdReady false and tells MyDialog.onCreate that the ad was
     * torn down.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        expressResponse = null
    }

    /**
     * Dialog hosting the rendered ad view; as an inner class it reads widthPx and calls the
     * adapter's close and loadFail.
     */
    inner class MyDialog(context: Context, val adView: View) : Dialog(context, R.style.adsdk_dialog) {
        override fun show() {
            // If the window cannot be shown, for example because the activity is finishing, the ad
            // is closed instead of the exception escaping.
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
                close()
            }
        }

        private fun initView() {
            try {
                val root = View.inflate(context, R.layout.adsdk_dialog2, null)
                //透明
                root.findViewById<View>(R.id.rl_parent).background = null
                setCancelable(false)
                // The feature is requested before content is set on the window, which Android
                // requires.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.let {
                    //设置位置居中
                    it.setGravity(Gravity.CENTER)
                    //设置内容
                    it.setContentView(root)
                    //背景透明
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    //宽度和高度
                    it.setLayout(widthPx, WindowManager.LayoutParams.WRAP_CONTENT)
                    //去除padding
                    it.decorView.setPadding(0, 0, 0, 0)
                }
            } catch (e: Throwable) {
                // On any error the dialog is dismissed, the failure is reported once, and close
                // clears expressResponse, which onCreate checks next.
                dismiss()
                loadFail(0, AdSdkLogger.e("BaiduFeedDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            // initView's catch closes the ad, which leaves nothing to show.
            if (expressResponse == null) return

            val adContainer: ViewGroup = findViewById(R.id.adContainer)
            val roundedLayout: AdSdkRoundedRelativeLayout = findViewById(R.id.rl_round)
            roundedLayout.setCornerRadiusDp(21f)

            val vJump = findViewById<View>(R.id.v_jump)
            AdSdk.sConfig?.let {
                // The jump view is made square, with both sides taken from daxiaoTanchuangX;
                // without a config it keeps its layout size.
                vJump.layoutParams.width = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
                vJump.layoutParams.height = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
            }
            // Tapping it closes the ad through the adapter, which reports the close and dismisses
            // this dialog.
            vJump.setOnClickListener { close() }
            // The rendered ad view goes into the container last, after the window has been set up.
            adContainer.addView(adView)
        }
    }
}
