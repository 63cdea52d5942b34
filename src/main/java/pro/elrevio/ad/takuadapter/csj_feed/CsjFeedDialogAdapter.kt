/*
 * Shows a CSJ native express feed ad through the Taku custom interstitial interface, inside a
 * centered dialog. loadCustomNetworkAd first picks a width in pixels. It then initializes CSJ
 * through TTATInitManager and loads one express ad on the main thread, reporting the result to
 * mLoadListener. show attaches interaction and dislike callbacks and calls render; only a
 * successful render builds MyDialog, which puts the rendered view into its container. Dismissal,
 * render failure, dislike selection, the close view and exceptions all go through close, which
 * reports the close once and then releases the dialog and ad through destory.
 */
package pro.elrevio.ad.takuadapter.csj_feed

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

import com.anythink.core.api.MediationInitCallback
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.network.toutiao.TTATInitManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

class CsjFeedDialogAdapter : CustomInterstitialAdapter() {
    /**
     * Keeps onAdLoadError to one report per adapter, even when a later failure such as initView's
     * catch reaches loadFail after a load error or success was already reported.
     */
    private var isCalledFail: Boolean = false
    /**
     * close can be reached from several callbacks and catch blocks, so this flag keeps
     * onInterstitialAdClose to a single call.
     */
    private var isCalledClose = false
    /**
     * Serves both as the requested ad image width and as the dialog window width, so the ad and
     * its window line up.
     */
    var widthPx: Int? = null
    private var myDialog: MyDialog? = null
    private var ttFeedAd: TTNativeExpressAd? = null
    private var adView: View? = null
    private var slotId: String = ""

    private fun close() {
        AdSdkLogger.e("CsjFeedDialogAdapter.dismiss()")
        if (!isCalledClose) {
            isCalledClose = true
            mImpressListener?.onInterstitialAdClose()
        }
        // Runs on every close call, not just the first; because destory nulls what it releases,
        // repeated calls find nothing left to release.
        destory()
    }

    override fun getNetworkName(): String {
        return TTATInitManager.getInstance().networkName
    }

    override fun getNetworkPlacementId(): String {
        return slotId
    }

    override fun getNetworkSDKVersion(): String {
        return TTATInitManager.getInstance().networkVersion
    }

    override fun loadCustomNetworkAd(
        context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>
    ) {
        // With a caller-given widthDp, the width is capped at the screen width in pixels.
        // Otherwise a screen wider than 500dp gets a fixed 340dp, and a 360dp screen gets 320dp
        // (40dp of margin).
        widthPx = if (localExtra.containsKey("widthDp")) {
            // Going through toString accepts a number or a numeric string, for example 300 or
            // "300".
            val widthDp = localExtra["widthDp"].toString().toFloat()
            AdSdkUnitUtil.dp2px(context, widthDp).coerceAtMost(AdSdkScreenUtil.getScreenWidth(context))
        } else {
            val widthDp = AdSdkScreenUtil.getScreenWidthDp(context)
            if (widthDp > 500) {
                AdSdkUnitUtil.dp2px(context, 340f)
            } else {
                AdSdkUnitUtil.dp2px(context, widthDp - 40f)
            }
        }
        AdSdkLogger.e("CsjFeedDialogAdapter.loadCustomNetworkAd():")
        // Without a placement id the load fails here, before CSJ is initialized.
        if (!serverExtra.containsKey("id")) {
            return loadFail(0, "taku后台广告位id配置错误")
        }
        slotId = serverExtra["id"] as String
        // The CSJ init reads the app id from the server extras
        (serverExtra as HashMap<String, Any?>)["app_id"] = AdSdk.sConfig!!.takuCsjAppId
        TTATInitManager.getInstance().initSDK(context, serverExtra, object : MediationInitCallback {
            override fun onSuccess() {
                postOnMainThread {
                    val slot = AdSlot.Builder().setCodeId(slotId)
                        .setImageAcceptedSize(widthPx!!, 0).setAdCount(1).build()
                    val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
                    mTTAdNative.loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
                        override fun onError(code: Int, message: String?) {
                            loadFail(code, message)
                        }

                        override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                            AdSdkLogger.e("CsjFeedDialogAdapter.onFeedAdLoad()")
                            // A null or empty result counts as a failure, just like onError.
                            if (list == null || list.isEmpty()) {
                                return loadFail(0, "加载失败")
                            }
                            ttFeedAd = list[0]
                            mLoadListener?.onAdCacheLoaded()
                        }
                    })
                }
            }

            override fun onFail(s: String?) {
                loadFail(0, "穿山甲初始化失败")
            }
        })
    }

    /**
     * Ready means an ad was loaded and destory has not yet cleared it.
     */
    override fun isAdReady(): Boolean {
        return ttFeedAd != null
    }

    override fun show(activity: Activity) {
        try {
            AdSdkLogger.e("CsjFeedDialogAdapter.showAd()")
            // A finishing or destroyed activity gets no dialog, and no close is reported.
            if (activity.isFinishing || activity.isDestroyed) return
            ttFeedAd!!.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdDismiss() {
                    close()
                }

                override fun onAdClicked(view: View?, type: Int) {
                    AdSdkLogger.e("CsjFeedDialogAdapter.onAdClick()")
                    mImpressListener?.onInterstitialAdClicked()
                }

                override fun onAdShow(view: View?, type: Int) {
                    AdSdkLogger.e("CsjFeedDialogAdapter.onAdShow()")
                    mImpressListener?.onInterstitialAdShow()
                }

                override fun onRenderFail(view: View?, errMsg: String?, code: Int) {
                    AdSdkLogger.e("CsjFeedDialogAdapter.onRenderFail()")
                    close()
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    // Uses the ad's own expressAdView when the callback passes no view.
                    adView = view ?: ttFeedAd!!.expressAdView
                    AdSdkLogger.e("CsjFeedDialogAdapter.onRenderSuccess():$adView")
                    // The dialog is created only after rendering succeeds, so adView is already
                    // set when MyDialog.onCreate adds it to the container.
                    myDialog = MyDialog(activity)
                    myDialog?.show()
                }
            })
            // The interaction listener is registered before render, so render success or failure
            // reaches the callbacks above.
            ttFeedAd!!.render()
            ttFeedAd?.let { dislikeCallback(activity, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            close()
        }
    }

    /**
     * A null code is reported as "0".
     */
    private fun loadFail(code: Int?, msg: String?) {
        if (!isCalledFail) {
            AdSdkLogger.e("CsjFeedDialogAdapter.loadFail(): code:$code msg:$msg")
            isCalledFail = true
            mLoadListener?.onAdLoadError((code ?: 0).toString(), msg)
        }
    }

    private fun dislikeCallback(activity: Activity, ttFeedAd: TTNativeExpressAd) {
        ttFeedAd.setDislikeCallback(activity, object :
            TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {}
            // Picking any dislike reason closes the ad; showing or cancelling the dislike UI has
            // no effect.
            override fun onSelected(
                position: Int, value: String?, enforce: Boolean
            ) {
                close()
            }

            override fun onCancel() {}
        })
    }


    /**
     * Dismisses the dialog before destroying the ad whose view it holds.
     */
    override fun destory() {
        myDialog?.dismiss()
        myDialog = null
        ttFeedAd?.destroy()
        ttFeedAd = null
        adView = null
    }

    /**
     * Declared inner so it can read widthPx, ttFeedAd and adView and call close.
     */
    inner class MyDialog(context: Context) :
        Dialog(context, R.style.adsdk_dialog) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            // initView's catch closes the ad, which leaves nothing to show.
            if (ttFeedAd == null) return
            val container = findViewById<ViewGroup>(R.id.adContainer)
            val jump: View = findViewById(R.id.v_jump)
            val config = AdSdk.sConfig
            if (config != null) {
                // The close view becomes a square of daxiaoTanchuangX dp per side; without a
                // config it keeps the layout's size.
                jump.layoutParams.width = AdSdkUnitUtil.dp2px(context, config.daxiaoTanchuangX)
                jump.layoutParams.height = AdSdkUnitUtil.dp2px(context, config.daxiaoTanchuangX)
            }
            jump.setOnClickListener { close() }
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The ad spans the container's width, and the window's width is already set to
            // widthPx.
            container.addView(adView, layoutParams)
        }

        private fun initView() {
            try {
                val view: View = View.inflate(context, R.layout.adsdk_dialog2, null)
                setCancelable(false)
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.run {
                    // Fallback for a width of zero. It uses a 20dp margin instead of the 40dp in
                    // loadCustomNetworkAd, so a 360dp screen gives 340dp.
                    if (widthPx == 0) {
                        val widthDp = AdSdkScreenUtil.getScreenWidthDp(context)
                        widthPx =
                            if (widthDp > 500) AdSdkUnitUtil.dp2px(context, 340f) else AdSdkUnitUtil.dp2px(
                                context,
                                widthDp - 20f
                            )
                    }
                    setGravity(Gravity.CENTER)
                    setContentView(view)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setLayout(widthPx!!, WindowManager.LayoutParams.WRAP_CONTENT)
                    decorView.setPadding(0, 0, 0, 0)
                }
            } catch (e: Throwable) {
                // On failure the dialog dismisses itself and reports a load error (skipped if one
                // was already reported). close then sets ttFeedAd to null, which makes onCreate
                // stop.
                dismiss()
                loadFail(0, AdSdkLogger.e("CsjFeedDialogAdapter.MyDialog.initView():异常"))
                close()
                e.printStackTrace()
            }
        }

        /**
         * If the window cannot be shown, the exception is caught and the ad closes instead of
         * crashing the caller.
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
}
