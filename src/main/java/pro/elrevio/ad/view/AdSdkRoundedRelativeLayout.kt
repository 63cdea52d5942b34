/*
 * Clips the layout to a rounded-rectangle outline. The radius is set in dp and stored in px, and
 * the outline is rebuilt from the view's current size each time it is asked for.
 */
package pro.elrevio.ad.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import pro.elrevio.ad.util.AdSdkUnitUtil

/** A RelativeLayout whose content is clipped to rounded corners. */
class AdSdkRoundedRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * This stays zero until setCornerRadiusDp is called, so the layout starts with square corners.
     */
    private var cornerRadiusPx = 0f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadiusPx)
            }
        }
        clipToOutline = true
    }

    fun setCornerRadiusDp(radiusDp: Float) {
        cornerRadiusPx = AdSdkUnitUtil.dp2px(context, radiusDp).toFloat()
        // Makes the view ask the outline provider again, so the new radius takes effect without a
        // resize.
        invalidateOutline()
    }
}
