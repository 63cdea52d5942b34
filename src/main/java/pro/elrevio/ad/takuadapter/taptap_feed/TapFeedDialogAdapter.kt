/*
 * Shows a Tap feed ad as an interstitial-style dialog within the mediation framework, for both
 * plain loads and client-side bids. Both entry points go through loadOrBidding. It fixes the
 * dialog width, copies app credentials into the server extras, initialises the Tap SDK and then
 * posts a LoadOrBiddingSuccessTask. The separate load listener later fills tapFeedAd and calls
 * back into loadFail or the listener getters. show renders that ad and opens MyDialog only once
 * rendering succeeds. The two flags make the close and failure notifications fire at most once per
 * adapter.
 */
package pro.elrevio.ad.takuadapter.taptap_feed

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
import android.widget.FrameLayout
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.core.api.MediationInitCallback
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.network.tap.TapATInitManager
import com.tapsdk.tapad.TapFeedAd
import com.tapsdk.tapad.feed.FeedOption
import com.tapsdk.tapad.feed.TapFeedAdView
import com.tapsdk.tapad.feed.VideoOption
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * TapTap广告适配器
 */
class TapFeedDialogAdapter : CustomInterstitialAdapter() {

    /**
     * Set only after a successful render and cleared by destory.
     */
    private var myDialog: MyDialog? = null

    /**
     * Written by the load listener and read by show and isAdReady; null means no ad is ready.
     */
    internal var tapFeedAd: TapFeedAd? = null
    private var slotId: String = ""
    /**
     * Used as both the dialog width and the express-render width, in pixels; it is fixed in
     * loadOrBidding before the ad loads.
     */
    var widthPx = 0
    private var activity: Activity? = null
    /**
     * Guards loadFail so the load and bidding listeners hear of a failure at most once.
     */
    private var isCalledFail = false
    /**
     * Guards close so onInterstitialAdClose fires once, even when the render listener, the dialog
     * and an error path all close.
     */
    private var isCalledClose = false

    //供包内的加载监听读取父类中受保护的监听器
    internal val biddingListener: ATBiddingListener?
        get() = mBiddingListener

    internal val loadListener: ATCustomLoadListener?
        get() = mLoadListener

    /**
     * The close is reported once, but destory runs on every call, so a second call only repeats
     * the cleanup.
     */
    internal fun close() {
        AdSdkLogger.e("TapFeedDialogAdapter.dismiss():")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }
        destory()
    }

    internal fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("TapFeedDialogAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            // A null code is reported as "0".
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            // Both listeners are told, and whichever the framework did not set is null and
            // skipped.
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    private fun loadOrBidding(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>,
        isBidding: Boolean
    ) {
        //弹窗宽度：优先使用本地参数widthDp，没有再按屏幕宽度计算
        widthPx = if (localExtra.containsKey("widthDp")) {
            // The configured dp width is converted to pixels and capped at the screen width from
            // AdSdkScreenUtil. A non-numeric widthDp throws from toFloat.
            AdSdkUnitUtil.dp2px(
                context,
                localExtra["widthDp"].toString().toFloat()
            )
                .coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))
        } else {
            AdSdkScreenUtil.getScreenWidthDp(context).run {
                // Screens wider than 500dp get a fixed 340dp dialog, and narrower ones get the
                // screen width less 40dp. For example, a 360dp screen gives 320dp.
                if (this > 500) {
                    AdSdkUnitUtil.dp2px(
                        context,
                        340F
                    )
                } else {
                    AdSdkUnitUtil.dp2px(
                        context,
                        (this - 40F)
                    )
                }
            }
        }

        // Without an id there is no slot to load, so the load fails before any SDK work.
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            (serverExtra as HashMap<String, Any?>).run {
                put("media_id", AdSdk.sConfig!!.takuTapAppId)
                put("media_name", AdSdk.sConfig!!.takuTapAppName)
                put("media_secret_key", AdSdk.sConfig!!.takuTapAppKey)
            }

            TapATInitManager.getInstance()
                .initSDK(context, serverExtra, object : MediationInitCallback {
                    override fun onFail(errorMsg: String?) {
                        loadFail(0, "tap初始化失败:$errorMsg")
                    }

                    override fun onSuccess() {
                        // Loading continues in the posted task on the main thread, with the same
                        // extras and the bidding flag, which the load listener later reads.
                        postOnMainThread(LoadOrBiddingSuccessTask(serverExtra, this@TapFeedDialogAdapter, isBidding))

                    }
                })

        } else {
            loadFail(0, "taku后台广告位id配置错误")
        }
    }

    /**
     * Dismisses any open dialog and drops the ad, so isAdReady is false afterwards.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        tapFeedAd = null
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

    override fun isAdReady(): Boolean {
        return tapFeedAd != null
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        loadOrBidding(context, serverExtra, localExtra, false)
    }

    /**
     * A finishing or destroyed activity makes show return without showing anything and without
     * closing.
     */
    override fun show(activity: Activity) {
        try {
            this.activity = activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            // The dialog is built only in onRenderSuccess, so nothing appears until the SDK
            // delivers the rendered view.
            tapFeedAd!!.setExpressRenderListener(object : TapFeedAd.ExpressRenderListener {
                override fun onAdClicked(adView: TapFeedAdView?) {
                    mImpressListener?.onInterstitialAdClicked()
                }

                override fun onAdClosed(adView: TapFeedAdView?) {
                    AdSdkLogger.e("TapFeedDialogAdapter.show():onAdClose()")
                    close()
                }

                override fun onAdShow(adView: TapFeedAdView?) {
                    mImpressListener?.onInterstitialAdShow()
                }

                // A render failure after loading is reported as a close, not as a load failure.
                override fun onRenderFail(adView: TapFeedAdView?, ad: TapFeedAd?, code: Int, msg: String?) {
                    AdSdkLogger.e("TapFeedDialogAdapter.onRenderFail():渲染失败")
                    close()
                }

                override fun onRenderSuccess(adView: TapFeedAdView) {
                    AdSdkLogger.e("TapFeedDialogAdapter.onAdRenderSuccess():")
                    myDialog = MyDialog(activity, adView)
                    myDialog!!.show()
                }
            })

            // Renders at the width chosen in loadOrBidding, with the height wrapping the content,
            // and video always autoplays.
            tapFeedAd!!.render(
                activity,
                FeedOption.Builder()
                    .expressWidth(widthPx)
                    .expressHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                    .videoOption(
                        VideoOption.Builder()
                            .autoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                            .build()
                    )
                    .build()
            )
        } catch (e: Exception) {
            // Any exception here, including the one from a null tapFeedAd, ends in close, so the
            // framework still gets a close event.
            e.printStackTrace()
            close()
        }
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>,
        biddingListener: ATBiddingListener?,
    ): Boolean {
        loadOrBidding(context, serverExtra, localExtra, true)
        // Returning true accepts the bid request, and the result arrives later through the bidding
        // listener.
        return true
    }


    /**
     * Hosts the rendered ad view and a close control. Closing it closes the whole adapter, not
     * only the dialog.
     */
    inner class MyDialog(context: Context, val adView: View) :
        Dialog(
            context,
            R.style.adsdk_dialog
        ) {
        /**
         * Routes to the adapter's close, so the close event and the cleanup both happen, not just
         * a dismiss.
         */
        fun close() = this@TapFeedDialogAdapter.close()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            val adContainer: ViewGroup = findViewById<ViewGroup>(R.id.adContainer)
            val v_jump: View = findViewById<View>(R.id.v_jump)
            // The close control is square, with both sides taken from daxiaoTanchuangX. Without a
            // config it keeps its size from the layout.
            AdSdk.sConfig?.let {
                v_jump.layoutParams.width = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
                v_jump.layoutParams.height = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
            }

            // Clicks on the close control go to MyDialogClickListener, which is given this dialog.
            v_jump.setOnClickListener(MyDialogClickListener(this))
            adContainer.addView(adView)
        }

        /**
         * A failed show closes the adapter instead of passing the exception on.
         */
        override fun show() {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
                close()
            }
        }

        private fun initView() {
            try {
                val rootView: View = View.inflate(context, R.layout.adsdk_dialog2, null)
                rootView.findViewById<View>(R.id.rl_parent).background = null
                // Not cancelable, so back presses and outside touches do not dismiss it.
                setCancelable(false)
                // requestWindowFeature has to run before the content is set, which is why it comes
                // ahead of setContentView.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val dialogWindow = window
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.CENTER)
                    dialogWindow.setContentView(rootView)
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    //设置窗口宽高
                    dialogWindow.setLayout(
                        widthPx,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Clearing the decor padding gives the content the full widthPx of the window.
                    dialogWindow.decorView.setPadding(0, 0, 0, 0)
                }
            } catch (throwable: Throwable) {
                // On any failure while building the view, the dialog is dismissed, a failure is
                // reported and the adapter closes.
                dismiss()
                loadFail(0, AdSdkLogger.e("TapFeedDialogAdapter.MyDialog.initView():异常"))
                close()
                throwable.printStackTrace()
            }
        }
    }
}
