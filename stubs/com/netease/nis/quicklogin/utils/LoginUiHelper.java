// Stand-in for NetEase Yidun one-tap login (quicklogin SDK): the page helper's custom-view listener.
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
