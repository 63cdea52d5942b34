/*
 * Clips the image's drawing to a rounded rectangle that covers the whole view; with radius 0 it
 * draws as a plain ImageView.
 */
package com.telrirex.box.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with rounded corners (setCornerRadius, in dp). */
public class NiceImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Corner radius in pixels; it starts at 0, so nothing is clipped until setCornerRadius gets a
     * positive value.
     */
    private float radius;

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int dp) {
        // Converts dp to px by screen density: 8 dp at density 2.75 gives 22 px.
        radius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
