/*
 * Static helpers built around the shared application context con: toasts, closing the shared
 * loading dialog, turning a failed response into text, reading the version code and checking for a
 * running service. TS needs con set first, because the toast is made from it.
 */
package com.telrirex.box.tools;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.telrirex.box.http.okgo.model.Response;

import java.util.List;

/** Small helpers of the box app. App.onCreate sets con, the application context. */
public class MCUtils {
    public static Context con;
    /** The loading dialog on screen, if any. */
    public static Dialog loadDialog;

    /** Shows a short toast. */
    public static void TS(String msg) {
        // Uses the application context, so any screen can call it without passing its own.
        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses the dialog only if it is still showing, and always clears the field so the next
     * loading dialog starts fresh.
     */
    public static void DissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog = null;
    }

    /** What a failed request failed with: the server's msg or the network error. */
    public static String getErrorString(Response<?> response) {
        Throwable e = response.getException();
        // With no exception the text is empty.
        if (e == null) return "";
        // An exception with no message falls back to its toString, which is at least the
        // exception's class name.
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version code is 0.
            return 0;
        }
    }

    /** Whether a service of this class name runs. */
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system reports; the class name must
        // match exactly.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}
