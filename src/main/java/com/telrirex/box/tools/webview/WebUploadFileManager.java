/*
 * A single instance holds the page's pending file-chooser callback. Whoever opens the picker
 * stores it in filePathCallback; the picker's result then reaches onActivityResult, which answers
 * the page once and clears the callback.
 */
package com.telrirex.box.tools.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

/** Hands the file a web page's upload field asked for (the picker's result) back to the page. */
public class WebUploadFileManager {
    private static WebUploadFileManager instance;
    /** The page's pending upload, waiting for the picker's result. */
    public ValueCallback<Uri[]> filePathCallback;

    public static WebUploadFileManager getInstance() {
        if (instance == null) {
            instance = new WebUploadFileManager();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no pending upload there is no one to answer.
        if (filePathCallback == null) return;
        Uri[] result = null;
        // A cancelled picker or a result with no Uri leaves result null, which tells the page that
        // no file was chosen.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        // Cleared so a result is never delivered twice and the next upload can be stored.
        filePathCallback = null;
    }
}
