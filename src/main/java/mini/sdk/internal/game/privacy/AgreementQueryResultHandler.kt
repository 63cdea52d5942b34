/*
 * Receives the agreement result as a two-argument function, logs it with the time since startTime,
 * and then either continues through the callback or closes the screen.
 */
package mini.sdk.internal.game.privacy

import android.app.Activity

import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo

/**
 * The answer of the privacy agreement query: agreed attaches the game through [callback]; otherwise
 * the game may not run and its activity is finished.
 */
class AgreementQueryResultHandler(
    private val callback: () -> Unit,
    private val activity: Activity?,
    private val appInfo: MiniAppInfo?,
    private val startTime: Long
) : (Boolean, String?) -> Unit {
    override fun invoke(agreed: Boolean, msg: String?) {
        // A null appInfo logs its app id as null.
        QMLog.i(TAG, "agreement of ${appInfo?.appId}: $agreed, msg=$msg, " +
            "${System.currentTimeMillis() - startTime} ms")
        if (agreed) {
            callback()
        } else {
            // With a null activity, a refusal closes nothing.
            activity?.finish()
        }
    }

    companion object {
        private const val TAG = "AgreementQuery"
    }
}
