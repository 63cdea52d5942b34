/*
 * Adapts a GDT native express feed ad so the Taku interstitial mediation layer can load it, bid on
 * it and show it inside a centered dialog. Plain loads and client-side bids both go through
 * loadOrBidding. It works out the dialog width, initializes the network SDK and then loads one ad
 * on the main thread, keeping the first returned view in nativeExpressAdView. show() stores the
 * activity and starts rendering, and only a successful render builds and shows MyDialog around the
 * rendered view. The close button, the ad's own close, a render failure and caught show exceptions
 * call close(), which reports one close and releases the dialog and view through destory().
 */
package pro.elrevio.ad.takuadapter.ylh_feed

import android.annotation.SuppressLint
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
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.MediationInitCallback
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.network.gdt.GDTATInitManager
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.takuadapter.util.AdSdkYlhATBiddingNotice
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

class YlhFeedDialogAdapter : CustomInterstitialAdapter() {
    /**
     * Reports onInterstitialAdClose at most once per adapter instance, because isCalledClose is
     * never reset. It runs destory() on every call, and the null checks there turn later calls
     * into no-ops.
     */
    internal fun close() {
        AdSdkLogger.e("YlhFeedDialogAdapter.dismiss():")
        if(!isCalledClose){
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }

        destory()
    }

    /**
     * Set by the first loadFail and never cleared, so one instance reports at most one load error.
     */
    private var isCalledFail = false
    /**
     * Set by the first close(), so the close callback fires once even when, for example, both the
     * close button and the ad's own close arrive.
     */
    private var isCalledClose = false
    internal fun loadFail(code: Int?, msg: String?) {
        // Only the first failure reaches the load listener (and, in a bid, the bidding listener). A
        // later failure, such as one from the dialog's initView, is logged and dropped. A null code
        // is reported as "0".
        if(!isCalledFail) {
            AdSdkLogger.e("YlhFeedDialogAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError("${code ?: 0}", msg)
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    /**
     * Holds the one ad view kept by onADLoaded, and non-null means the ad is ready. It is cleared
     * by destory() and by a lost bid.
     */
    var nativeExpressAdView: NativeExpressADView? = null
    override fun getNetworkName(): String {
        return GDTATInitManager.getInstance().networkName
    }

    private var slotId: String = ""
    override fun getNetworkPlacementId(): String {
        return slotId
    }

    override fun getNetworkSDKVersion(): String {
        return GDTATInitManager.getInstance().networkVersion
    }

    /**
     * Readiness only checks that a view is held, so a loaded view that has not rendered yet still
     * counts as ready.
     */
    override fun isAdReady(): Boolean {
        return nativeExpressAdView != null
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: MutableMap<String, Any>,
        localExtra: MutableMap<String, Any>
    ) {
        // false selects the plain load path, where success goes to mLoadListener.onAdCacheLoaded
        // instead of being reported as a bid.
        loadOrBidding(context, serverExtra, localExtra,false)

    }

    /**
     * Created only in onRenderSuccess, then dismissed and set to null by destory().
     */
    var myDialog: MyDialog? = null
    /**
     * Showing only starts rendering, and the dialog appears later from onRenderSuccess using the
     * activity stored here. If the activity is finishing or destroyed, nothing renders and nothing
     * is reported.
     */
    override fun show(activity: Activity) {
        try {
            this.activity = activity
            if (!activity.isFinishing && !activity.isDestroyed) {
                nativeExpressAdView?.render()
            }
        }catch (e: Exception){
            e.printStackTrace()
            close()
        }
    }

    /**
     * Declared inner so it can read widthPx and call close() and loadFail on the adapter. adView
     * is the rendered express view, which onCreate adds into the layout's adContainer.
     */
    inner class MyDialog (context: Context, val adView: View) : Dialog(context, R.style.adsdk_dialog) {
        private fun initView() {
            try {
                @SuppressLint("InflateParams") val dialogView = View.inflate(
                    context,
                    R.layout.adsdk_dialog2,
                    null
                )
                // Not cancelable, so the back key and outside touches do not dismiss it. It is
                // left only through v_jump or the ad's own close, and both call close().
                setCancelable(false)
                // The window feature has to be requested before content is set on the window,
                // which the following lines do.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window = window
                if (window != null) {
                    window.setGravity(Gravity.CENTER)
                    window.setContentView(dialogView)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The width matches the width the ad was requested with in loadOrBidding, and
                    // the height wraps the template's auto height.
                    window.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                    window.decorView.setPadding(0, 0, 0, 0)
                }
            }catch (e: Throwable){
                dismiss()
                loadFail(0,AdSdkLogger.e("YlhFeedDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }

        /**
         * initView has to run before findViewById, because it installs the layout that holds
         * adContainer and v_jump.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            val adContainer = this
                .findViewById<ViewGroup>(R.id.adContainer)
            val v_jump = this
                .findViewById<View>(R.id.v_jump)
            val config = AdSdk.sConfig
            if (config != null) {
                // v_jump is made square, with both sides taken from config.daxiaoTanchuangX as dp.
                // Without a config the layout's own size stays.
                v_jump.layoutParams.width = AdSdkUnitUtil.dp2px(
                    context,
                    config.daxiaoTanchuangX.toFloat()
                )
                v_jump.layoutParams.height = AdSdkUnitUtil.dp2px(
                    context,
                    config.daxiaoTanchuangX.toFloat()
                )
            }
            // The close button ends the whole ad rather than only dismissing the dialog, so
            // destory() also frees the ad view.
            v_jump.setOnClickListener { close() }
            adContainer.addView(adView)

        }

        override fun show() {
            try {
                super.show()
            }catch (e: Exception){
                e.printStackTrace()
                close()
            }
        }
    }

    /**
     * The dialog and ad width in pixels, set by loadOrBidding before the ad is requested and read
     * again by MyDialog.
     */
    var widthPx = 0
    /**
     * Shared by the plain load and the bid, and isBidding only changes how onADLoaded reports the
     * loaded ad.
     */
    private fun  loadOrBidding(context: Context, serverExtra: MutableMap<String, Any>, localExtra: MutableMap<String, Any>, isBidding: Boolean){

        // A caller-given width wins: it is parsed from its string form, converted and capped at
        // the screen width. For example, widthDp 500 on a 400dp-wide screen is capped to the
        // screen's pixel width, and a non-numeric value throws from toFloat.
        if (localExtra.containsKey("widthDp")) {
            val widthDp = localExtra["widthDp"].toString().toFloat()
            widthPx = AdSdkUnitUtil.dp2px(context, widthDp)
            widthPx = widthPx.coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))

        } else {
            // Without a caller width, screens wider than 500dp get a fixed 340dp. Narrower screens
            // lose 40dp in total, so a 360dp screen gives 320dp.
            val screenWidthDp = AdSdkScreenUtil.getScreenWidthDp(context)
            if (screenWidthDp > 500) {
                widthPx = AdSdkUnitUtil.dp2px(context, 340f)
            } else {
                widthPx = AdSdkUnitUtil.dp2px(context, screenWidthDp - 40f)
            }
        }
        // The placement id comes from the server config under "id", and without it the load fails
        // at once.
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String

            (serverExtra as HashMap<String, Any>)["app_id"] = AdSdk.sConfig!!.takuYlhAppId
            // The network app id is put into serverExtra from AdSdk.sConfig, which must already be
            // set, and the SDK is then initialized with that map.
            GDTATInitManager.getInstance().initSDK(
                context,
                serverExtra,
                object : MediationInitCallback {
                    override fun onSuccess() {
                        // Ad creation and loading run on the main thread, and only after init
                        // succeeds.
                        postOnMainThread {
                            // ADSize expects the width in dp
                            val nativeExpressAD = NativeExpressAD(
                                context,
                                ADSize(
                                    (widthPx / context.resources.displayMetrics.density).toInt(),
                                    ADSize.AUTO_HEIGHT
                                ),
                                slotId,
                                object : NativeExpressAD.NativeExpressADListener {
                                    override fun onNoAD(p0: AdError?) {
                                        loadFail(p0?.errorCode,p0?.errorMsg)
                                    }

                                    override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
                                        AdSdkLogger.e("YlhFeedDialogAdapter.onADLoaded(): load成功")
                                        // Only the first view is kept, and a null or empty list is
                                        // turned into a no-ad failure that returns.
                                        nativeExpressAdView = p0?.firstOrNull() ?: return loadFail(0, "优量汇无广告")
                                        if(isBidding){
                                            // The view's ecpm is bid as-is in RMB cents, with the
                                            // current time in milliseconds as the bid token.
                                            val ecpm = nativeExpressAdView!!.ecpm.toDouble()
                                            AdSdkLogger.e("YlhFeedDialogAdapter.onADLoaded():ecpm:$ecpm")
                                            mBiddingListener
                                                ?.onC2SBiddingResultWithCache(
                                                    ATBiddingResult.success(
                                                        ecpm,
                                                        System.currentTimeMillis().toString(),
                                                        object : ATBiddingNotice {
                                                            // This currency matches the one passed with the bid
                                                            // result further down.
                                                            override fun getNoticePriceCurrency(): ATAdConst.CURRENCY {
                                                                AdSdkLogger.e("YlhFeedDialogAdapter.getNoticePriceCurrency():")
                                                                return ATAdConst.CURRENCY.RMB_CENT
                                                            }

                                                            override fun notifyBidLoss(
                                                                lossCode: String,
                                                                winPrice: Double,
                                                                extra: MutableMap<String, Any>
                                                            ) {
                                                                // Each notice wraps the current view in a new
                                                                // AdSdkYlhATBiddingNotice, and that view may already
                                                                // be null after a loss or destory().
                                                                AdSdkYlhATBiddingNotice(
                                                                    nativeExpressAdView
                                                                ).notifyBidLoss(
                                                                    lossCode,
                                                                    winPrice,
                                                                    extra
                                                                )
                                                                // After a lost bid the view is released and
                                                                // dropped, so isAdReady() turns false and the
                                                                // cached ad cannot be shown.
                                                                nativeExpressAdView?.destroy()
                                                                nativeExpressAdView = null
                                                            }

                                                            // A won bid keeps the view, so show() can still
                                                            // render it.
                                                            override fun notifyBidWin(
                                                                costPrice: Double,
                                                                secondPrice: Double,
                                                                extra: MutableMap<String, Any>
                                                            ) {
                                                                AdSdkYlhATBiddingNotice(
                                                                    nativeExpressAdView
                                                                ).notifyBidWin(costPrice, secondPrice, extra)
                                                            }

                                                            override fun notifyBidDisplay(
                                                                isWinner: Boolean,
                                                                displayPrice: Double
                                                            ) {
                                                                AdSdkYlhATBiddingNotice(
                                                                    nativeExpressAdView
                                                                ).notifyBidDisplay(
                                                                    isWinner,
                                                                    displayPrice
                                                                )
                                                            }
                                                        },
                                                        ATAdConst.CURRENCY.RMB_CENT
                                                    ), null
                                                )
                                        }else {
                                            // Plain loads report success only here, and rendering
                                            // waits until show() is called.
                                            mLoadListener?.onAdCacheLoaded()
                                        }


                                    }

                                    override fun onADClicked(p0: NativeExpressADView?) {
                                        AdSdkLogger.e("YlhFeedDialogAdapter.onADClicked():")

                                        mImpressListener?.onInterstitialAdClicked()
                                    }

                                    // The impression is reported on the network's exposure
                                    // callback, not when the dialog shows.
                                    override fun onADExposure(p0: NativeExpressADView?) {
                                        AdSdkLogger.e("YlhFeedDialogAdapter.onADExposure():")
                                        mImpressListener?.onInterstitialAdShow()
                                    }

                                    // The ad's own close ends the whole interstitial and dismisses
                                    // the dialog as well.
                                    override fun onADClosed(p0: NativeExpressADView?) {
                                        AdSdkLogger.e("YlhFeedDialogAdapter.onADClosed():")
                                        close()

                                    }

                                    override fun onADLeftApplication(p0: NativeExpressADView?) {
                                    }

                                    // The dialog is built with the activity stored by show().
                                    // render is only started from show(), so that activity is set
                                    // by the time this runs.
                                    override fun onRenderSuccess(p0: NativeExpressADView) {
                                        AdSdkLogger.e("YlhFeedDialogAdapter.onRenderSuccess():")
                                        myDialog =
                                            MyDialog(activity, p0)
                                        myDialog!!.show()
                                    }

                                    // A render failure after a successful load is reported as a
                                    // close, not as a load error.
                                    override fun onRenderFail(p0: NativeExpressADView?) {
                                        AdSdkLogger.e("YlhFeedDialogAdapter.onRenderFail():渲染失败")
                                        close()
                                    }
                                })
                            // Requests a single ad, and onADLoaded keeps only the first view.
                            nativeExpressAD.loadAD(1)
                        }
                    }

                    // The failure message carries the network's own init error text.
                    override fun onFail(p0: String?) {
                        loadFail(0,"优量汇初始化失败:$p0")
                    }
                })
        } else {
            // A missing placement id fails before the SDK is touched.
            loadFail(0,"taku后台广告位id配置错误")
        }



    }

    override fun startBiddingRequest(
                context: Context,
                serverExtra: MutableMap<String, Any>,
                localExtra: MutableMap<String, Any>,
                biddingListener: ATBiddingListener
            ): Boolean {
        // true marks this as a bid, so the price goes to mBiddingListener instead of the load
        // listener.
        loadOrBidding(context, serverExtra, localExtra,true)




        // true only means the request was started, and the outcome arrives later through
        // onADLoaded or loadFail.
        return true;

    }
    /**
     * Set only in show(), and read when the dialog is built after rendering.
     */
    private lateinit var activity: Activity
    /**
     * Each piece is null-checked and then cleared, so a repeat call finds nothing to release.
     */
    override fun destory() {
        if(myDialog != null){
            myDialog!!.dismiss()
        }
        myDialog = null
        if(nativeExpressAdView != null){
            nativeExpressAdView!!.destroy()
        }
        nativeExpressAdView = null
    }

}
