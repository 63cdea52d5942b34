/*
 * Divides through BigDecimal.valueOf, so div(2.0, 3.0, 2) gives 0.67, and a zero v2 throws
 * ArithmeticException.
 */
package pro.elrevio.ad.util

import java.math.BigDecimal
import java.math.RoundingMode

object AdSdkBigDecimalUtil {
    /** v1 / v2, rounded half up to [scale] decimals. */
    @JvmStatic
    @JvmOverloads
    fun div(v1: Double, v2: Double, scale: Int = 10): Double =
        BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).toDouble()
}
