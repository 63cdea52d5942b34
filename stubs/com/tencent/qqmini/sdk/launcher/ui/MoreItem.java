// Stand-in for the mini-game SDK's MoreItem: one entry of the "more" panel (id, text, icon).
package com.tencent.qqmini.sdk.launcher.ui;

public class MoreItem {
    public final int id;
    public final String text;
    public final int drawable;

    public MoreItem(int id, String text, int drawable) {
        this.id = id;
        this.text = text;
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return id + ":" + text;
    }
}
