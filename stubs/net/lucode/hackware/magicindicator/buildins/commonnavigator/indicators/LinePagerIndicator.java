// Stands in for MagicIndicator's LinePagerIndicator: a line under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** Draws a line at the bottom, under the title of the current position, moving with the offset. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as its title unless this mode gives it the width set by setLineWidth. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 0, and every mode but MODE_EXACTLY takes the title's width here, whereas the
     * library's MODE_WRAP_CONTENT follows the text's width.
     */
    private int mode;
    private float lineWidth;
    /**
     * Three pixels, where the library's default is three dp.
     */
    private float lineHeight = 3;
    private Integer[] colors = {0xFF000000};
    private LinearLayout titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    @Override
    public void setTitleContainer(LinearLayout titleContainer) {
        this.titles = titleContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.getChildCount()) return;
        View from = titles.getChildAt(position);
        View to = position + 1 < titles.getChildCount() ? titles.getChildAt(position + 1) : from;
        float fromCenter = (from.getLeft() + from.getRight()) / 2f;
        float toCenter = (to.getLeft() + to.getRight()) / 2f;
        float center = titles.getLeft() + fromCenter + (toCenter - fromCenter) * offset;
        float width = mode == MODE_EXACTLY ? lineWidth : from.getWidth() + (to.getWidth() - from.getWidth()) * offset;
        // One colour per position with no blending, unlike the library, which blends the two
        // pages' colours.
        paint.setColor(colors[position % colors.length]);
        canvas.drawRect(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight(), paint);
    }
}
