/*
 * Reads one string value from the JSON held in the installed APK's ZIP comment. Both getters go
 * through get, which opens and parses the file again on every call, so nothing is kept between
 * calls.
 */
package com.pribebex.mtchannnel.channel.sign1;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.zip.ZipFile;

import io.dcloud.application.DCLoudApplicationImpl;

/**
 * The older channel, written under the v1 scheme into the ZIP comment of the app's own APK as a JSON
 * object ("promote_id", "promote_account"). Each value is null where the APK holds none.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    public String getPromoteId() {
        return get("promote_id");
    }

    public String getPromoteAccount() {
        return get("promote_account");
    }

    private String get(String key) {
        // An empty comment returns null directly. A file that is not a ZIP, or a comment that is
        // not JSON, also ends as null through the catch.
        try (ZipFile apk = new ZipFile(DCLoudApplicationImpl.self().getContext().getPackageCodePath())) {
            String comment = apk.getComment();
            if (TextUtils.isEmpty(comment)) return null;
            JSONObject obj = new JSONObject(comment);
            return obj.has(key) ? obj.getString(key) : null;
        } catch (Exception e) {
            Log.w(TAG, "no v1 channel: " + e);
            return null;
        }
    }
}
