/*
 * Builds the version prompt in onCreate from the AboutUsBean given at construction, and hands the
 * download address to whichever app handles ACTION_VIEW for it.
 */
package com.telrirex.box.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.telrirex.box.R;
import com.telrirex.box.bean.AboutUsBean;
import com.telrirex.box.tools.MCUtils;

/**
 * Tells of a newer version (AboutUsBean's version name and update content); its button opens the
 * download address, the other closes the dialog.
 */
public class UpdateDialog extends Dialog {
    private final AboutUsBean aboutUs;

    public UpdateDialog(Context context, int themeResId, AboutUsBean aboutUs) {
        super(context, themeResId);
        this.aboutUs = aboutUs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // version_name wins when set; when it is null or empty the version field is used, so
        // version_name "" and version "2.1" show V2.1.
        String name = TextUtils.isEmpty(aboutUs.getVersion_name()) ? aboutUs.getVersion() : aboutUs.getVersion_name();
        ((TextView) findViewById(R.id.tv_version)).setText("发现新版本 V" + name);
        ((TextView) findViewById(R.id.tv_content)).setText(aboutUs.getUpdate_content());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_update).setOnClickListener(v -> {
            // An empty address only shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(aboutUs.getDown_url())) {
                MCUtils.TS("下载地址为空");
                return;
            }
            // With no app able to view the address, startActivity throws ActivityNotFoundException
            // and the dialog stays open after the toast.
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aboutUs.getDown_url())));
                dismiss();
            } catch (ActivityNotFoundException e) {
                MCUtils.TS("无法打开下载地址");
            }
        });
    }
}
