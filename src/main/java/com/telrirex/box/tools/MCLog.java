/*
 * Thin wrappers over Android's Log at error and warning level.
 */
package com.telrirex.box.tools;

import android.util.Log;

/** The app's log. */
public class MCLog {
    public static void e(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
