/*
 * Passes context and theme to Dialog and adds no content or behaviour of its own.
 */
package com.telrirex.box.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/** A plain tips dialog; NewsHuoDongRecyAdapter keeps one as its gift dialog. */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
