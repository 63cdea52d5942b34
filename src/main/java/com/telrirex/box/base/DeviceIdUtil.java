/*
 * Two static reads: the brand from Build, and the Android id through the caller's ContentResolver.
 */
package com.telrirex.box.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Device facts the H5 app asks for (sendDeviceInfo). */
public class DeviceIdUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The device's Android id (Settings.Secure), "" when the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers get a string they can send as is, never null.
        return id == null ? "" : id;
    }
}
