/*
 * Writes error-level lines under the tag "AdSdk", so one logcat filter shows all of them.
 */
package pro.elrevio.ad.util

import android.util.Log

object AdSdkLogger {
    private const val TAG = "AdSdk"

    /** Logs at error level and returns the message, so callers can hand it on. */
    @JvmStatic
    fun e(msg: String): String {
        Log.e(TAG, msg)
        return msg
    }
}
