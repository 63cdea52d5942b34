/*
 * Flips the light-status-bar flag on the decor view and keeps every other UI flag; it can also lay
 * the content under the bar.
 */
package com.telrirex.box.tools;

import android.app.Activity;
import android.view.View;

/** Status bar text colour. */
public class StatusBarUtil {

    /**
     * dark: dark status bar text (for light screens) or light text. translucent: keep the screen
     * laid out under the status bar.
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean translucent) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // dark true sets the bit and dark false clears only that bit. For example, flags 0 with
        // dark true gives SYSTEM_UI_FLAG_LIGHT_STATUS_BAR alone.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (translucent) {
            // translucent false never removes layout flags set earlier, such as those set by
            // BarUtils.setTranslucentStatus2.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
