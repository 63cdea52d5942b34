// Stand-in for the mini-game SDK's LoadingUI (its game loading view).
package com.tencent.qqmini.minigame.ui;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.ui.BaseGameLoadingView;

public class LoadingUI extends BaseGameLoadingView {
    public LoadingUI(Activity activity) {
        super(activity);
    }
}
