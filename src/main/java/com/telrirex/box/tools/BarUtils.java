/*
 * Sets status bar looks on an activity's window. One method draws the layout beneath a transparent
 * bar; the other paints the bar white and hands the text colour to StatusBarUtil.
 */
package com.telrirex.box.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar looks of the box's screens. */
public class BarUtils {

    /** Lays the screen under a transparent status bar. */
    public static void setTranslucentStatus2(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be off and the system-bar-background flag on, or the colour
        // set below is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ORs onto the current flags so other UI flags stay; LAYOUT_STABLE keeps the content
        // insets the same as bars show and hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** A white status bar with dark text. */
    public static void setStatusBarLightMode(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // dark true gives dark text on the white bar; translucent false adds no layout flags.
        StatusBarUtil.setLightStatusBar(activity, true, false);
    }
}
