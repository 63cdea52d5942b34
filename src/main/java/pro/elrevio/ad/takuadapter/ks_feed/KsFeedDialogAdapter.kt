/*
 * Serves a KS feed ad as a mediation interstitial shown in a centered dialog. A plain load and a
 * bid request both go through loadOrBidding. It sizes the dialog, sets slotId and starts SDK init
 * with an InitCallback, and the loaded ad later lands in ksFeedAd through FeedAdLoadListener. show
 * renders that ad and places the rendered view in MyDialog. close can come from the dialog, a
 * dislike, a render failure or an exception; it reports the close once and then calls destory,
 * which clears ksFeedAd so isAdReady turns false.
 */
package pro.elrevio.ad.takuadapter.ks_feed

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
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.network.ks.KSATInitManager
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsFeedAd
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

class KsFeedDialogAdapter : CustomInterstitialAdapter() {
    /**
     * Set by FeedAdLoadListener and cleared by destory or a lost bid.
     */
    internal var ksFeedAd: KsFeedAd? = null
    internal var slotId = ""
    /**
     * Dialog width in pixels, computed on each load and applied in MyDialog.initView.
     */
    var widthPx: Int = 0
    /**
     * Latches so the load error and the bid failure go out at most once per adapter, even though
     * several paths call loadFail.
     */
    private var isCalledFail = false
    /**
     * Latches the close callback; destory still runs on every close call.
     */
    private var isCalledClose = false
    private var activity: Activity? = null
    private var myDialog: MyDialog? = null

    fun close() {
        AdSdkLogger.e("KsFeedDialogAdapter.dismiss():")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }
        destory()
    }

    fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("KsFeedDialogAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
            // A bid waits for its result: it hears the failure too.
            mBiddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    private fun loadOrBidding(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>, isBidding: Boolean) {
        // With widthDp given, the value is converted to px and capped at the screen width, so
        // 500dp on a 400dp-wide screen yields the screen width. Otherwise, screens wider than
        // 500dp get 340dp, and narrower screens get the screen width minus 40dp, so 360dp gives
        // 320dp.
        widthPx = if (localExtra.containsKey("widthDp")) {
            // The value's toString must parse as a float, or toFloat throws NumberFormatException.
            val widthDp = localExtra["widthDp"].toString().toFloat()
            AdSdkUnitUtil.dp2px(context, widthDp)
                .coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))
        } else {
            val screenWidthDp = AdSdkScreenUtil.getScreenWidthDp(context)
            if (screenWidthDp > 500) {
                AdSdkUnitUtil.dp2px(context, 340f)
            } else {
                AdSdkUnitUtil.dp2px(context, (screenWidthDp - 40).toFloat())
            }
        }
        if (serverExtra.containsKey("id")) {
            slotId = serverExtra["id"] as String
            (serverExtra as HashMap<String, Any>)["app_id"] = AdSdk.sConfig!!.takuKsAppId
            // isBidding travels with InitCallback so the later load knows whether to submit a bid
            // or report a cache load.
            KSATInitManager.getInstance().initSDK(context, serverExtra, InitCallback(this, isBidding))
        } else {
            // Without an id no SDK call is made, and the load fails at once.
            loadFail(0, "taku后台广告位id配置错误")
        }
    }

    /**
     * Also runs on every close; the dialog is dismissed only if one exists.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        ksFeedAd = null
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
        return ksFeedAd != null
    }

    override fun loadCustomNetworkAd(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>) {
        loadOrBidding(context, serverExtra, localExtra, false)
    }

    override fun show(activity: Activity) {
        try {
            this.activity = activity
            //判断context是否还有效，防止Activity被销毁
            if (activity.isFinishing || activity.isDestroyed) {
                // Returns with no callback, so nothing is shown or closed.
                return
            }
            val config = KsAdVideoPlayConfig.Builder().videoAutoPlayType(1).build()
            // With no ad loaded, the !! throws and the catch below closes.
            ksFeedAd!!.setVideoPlayConfig(config)
            ksFeedAd!!.render(object : KsFeedAd.AdRenderListener {
                override fun onAdRenderFailed(code: Int, msg: String?) {
                    AdSdkLogger.e("KsFeedDialogAdapter.onRenderFail():渲染失败")
                    // Closing also reports onInterstitialAdClose if that has not happened yet.
                    close()
                }

                override fun onAdRenderSuccess(view: View) {
                    AdSdkLogger.e("KsFeedDialogAdapter.onAdRenderSuccess():")
                    // Its onCreate adds the rendered view to adContainer once show starts it.
                    myDialog = MyDialog(activity, view)
                    myDialog!!.show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }
    }

    override fun startBiddingRequest(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>, biddingListener: ATBiddingListener?): Boolean {
        loadOrBidding(context, serverExtra, localExtra, true)
        return true
    }

    inner class MyDialog(context: Context, val adView: View) : Dialog(context, R.style.adsdk_dialog) {
        /**
         * Routes the dialog's close to the adapter, which reports the close and dismisses this
         * dialog through destory.
         */
        fun close() = this@KsFeedDialogAdapter.close()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            // initView's catch closes the ad, which leaves nothing to show.
            if (ksFeedAd == null) return

            val adContainer: ViewGroup = findViewById(R.id.adContainer)

            // 调整跳过按钮大小
            val vJump = findViewById<View>(R.id.v_jump)
            AdSdk.sConfig?.let {
                // Both sides use daxiaoTanchuangX, so the skip button is square; without a config
                // the layout's own size stays.
                vJump.layoutParams.width = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
                vJump.layoutParams.height = AdSdkUnitUtil.dp2px(context, it.daxiaoTanchuangX)
            }

            // 跳过按钮点击事件
            vJump.setOnClickListener(JumpClickListener(this))

            // The ad view is added last, after the skip button is set up.
            adContainer.addView(adView)
        }

        override fun show() {
            // A window failure during show becomes a close, so the ad is not left half open.
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
                close()
            }
        }

        /**
         * 初始化布局
         */
        private fun initView() {
            try {
                val v = View.inflate(context, R.layout.adsdk_dialog2, null)
                // Back presses and outside touches cannot dismiss it; it closes through the skip
                // button or a dislike.
                setCancelable(false)
                //去掉弹窗的头部标题
                requestWindowFeature(Window.FEATURE_NO_TITLE)

                window?.let {
                    //设置布局的位置和内容
                    it.setGravity(Gravity.CENTER)
                    it.setContentView(v)
                    //弹窗的背景
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    //弹窗宽度为widthPx，高度自适应
                    it.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                    it.decorView.setPadding(0, 0, 0, 0)
                }

            } catch (e: Throwable) {
                // loadFail is ignored if a failure was already reported; the close that follows
                // clears ksFeedAd, which stops onCreate.
                dismiss()
                loadFail(0, AdSdkLogger.e("KsFeedDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }

    }
}
