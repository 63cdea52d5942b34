/*
 * Both conversions use the display density and add 0.5 before truncating, so values round half up:
 * 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package pro.elrevio.ad.util

import android.content.Context

object AdSdkUnitUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())

    @JvmStatic
    fun px2dp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
