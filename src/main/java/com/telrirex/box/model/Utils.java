/*
 * Both conversions use the display density; dip2px rounds to nearest, so 10 dp at density 2.75 is
 * 28 px.
 */
package com.telrirex.box.model;

import android.content.Context;

/** Screen sizes for the one-tap login page. */
class Utils {
    static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int getScreenDpWidth(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Truncates: 1080 px at density 2.75 gives 392 dp.
        return (int) (dm.widthPixels / dm.density);
    }
}
