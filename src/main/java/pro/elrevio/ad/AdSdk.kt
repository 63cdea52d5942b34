/*
 * Holds the ad backend's config for the process and a three-state init flag. init() posts the app
 * id to adsdk/config and parses the body with Gson; code 200 with data is stored, while a parse
 * error, another code or missing data counts as failure. Listeners that asked during the request
 * are queued and answered from the callback after the state is set.
 */
package pro.elrevio.ad

import android.app.Application
import com.google.gson.Gson
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * Entry point of the ad SDK. init() asks the ad backend for the app id's config and keeps it in
 * sConfig; the ad classes wait for it through checkIsInitFinish().
 */
object AdSdk {

    interface OnAdSdkInitListener {
        fun onSuccess()
        fun onFailed()
    }

    interface OnAdSdkCheckInitListener {
        fun onSuccess(sConfig: AdSdkConfigBean.Data)
        fun onFailed()
    }

    private const val INIT_RUNNING = 0
    private const val INIT_SUCCESS = 1
    private const val INIT_FAILED = 2

    @JvmField
    var sConfig: AdSdkConfigBean.Data? = null

    @JvmStatic
    var appId: String? = null
        private set

    /**
     * Starts as running, so a checkIsInitFinish before any init() queues its listener until an
     * init() completes.
     */
    private var initState = INIT_RUNNING
    private val list_checkLis = ArrayList<OnAdSdkCheckInitListener>()

    @JvmStatic
    fun init(application: Application, appId: String, onLis: OnAdSdkInitListener?) {
        AdSdkLogger.e("AdSdk.init():appId:$appId")
        this.appId = appId
        // A repeated init resets the state to running, and listeners asking now wait for this new
        // request.
        initState = INIT_RUNNING
        AdSdkHttpUtil.post("adsdk/config", mapOf("app_id" to appId)) { body ->
            val config = try {
                Gson().fromJson(body, AdSdkConfigBean::class.java)
            } catch (e: Exception) {
                null
            }
            if (config?.code == 200 && config.data != null) {
                sConfig = config.data
                initState = INIT_SUCCESS
                onLis?.onSuccess()
            } else {
                AdSdkLogger.e("AdSdk.init():初始化失败:${config?.msg}")
                sConfig = null
                initState = INIT_FAILED
                onLis?.onFailed()
            }
            // Copied and cleared first, so the loop never walks a list that a callback changes,
            // and each queued listener is answered once.
            val list = ArrayList(list_checkLis)
            list_checkLis.clear()
            for (lis in list) answer(lis)
        }
    }

    /** Answers at once when init has ended, otherwise when it ends (on the main thread). */
    @JvmStatic
    fun checkIsInitFinish(onLis: OnAdSdkCheckInitListener) {
        if (initState == INIT_RUNNING) list_checkLis.add(onLis) else answer(onLis)
    }

    private fun answer(onLis: OnAdSdkCheckInitListener) {
        val config = sConfig
        // Success needs both the state and a stored config; a later failing init sets sConfig to
        // null, so every listener then gets onFailed.
        if (initState == INIT_SUCCESS && config != null) onLis.onSuccess(config) else onLis.onFailed()
    }

    /** Whether dialog ads play their video with sound (config tanchuangShengyin == 1). */
    @JvmStatic
    fun isDialogHasVoice(): Boolean = sConfig?.tanchuangShengyin == 1
}
