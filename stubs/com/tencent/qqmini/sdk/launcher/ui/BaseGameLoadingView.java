// Stand-in for the mini-game SDK's loading view: a text line (game name or progress) shown in the root layout.
package com.tencent.qqmini.sdk.launcher.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public class BaseGameLoadingView {
    protected final TextView view;

    public BaseGameLoadingView(Context context) {
        view = new TextView(context);
    }

    public BaseGameLoadingView initUIData(MiniAppInfo info) {
        update(info);
        return this;
    }

    public void update(MiniAppInfo info) {
        if (info != null) view.setText(info.name);
    }

    public void show(ViewGroup root) {
        if (root != null && view.getParent() == null) root.addView(view);
    }

    public void hide() {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void setProgressTxt(String text) {
        view.setText(text);
    }
}
