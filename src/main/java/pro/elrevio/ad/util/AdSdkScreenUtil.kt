/*
 * Gives the screen width in px from the display metrics, and in dp by converting that with
 * AdSdkUnitUtil.px2dp.
 */
package pro.elrevio.ad.util

import android.content.Context

object AdSdkScreenUtil {
    /** Screen width in px. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidthDp(context: Context): Int = AdSdkUnitUtil.px2dp(context, getScreenWidth(context))
}
