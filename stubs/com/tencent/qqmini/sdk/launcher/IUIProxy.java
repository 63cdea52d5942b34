// Stand-in for the mini-game SDK's IUIProxy: what the SDK's game activity calls on its UI proxy.
package com.tencent.qqmini.sdk.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.qqmini.sdk.launcher.core.BaseRuntime;

public interface IUIProxy {
    void handleRestart();

    BaseRuntime getBaseRuntime();

    void onIntentUpdate(Intent intent);

    void updateLoadingProcessText(String text, float progress);

    void hideLoadingView();

    boolean isDestroyed();

    boolean doDispatchKeyEvent(KeyEvent event);

    void onAttachActivity(Activity activity, Bundle savedInstanceState, ViewGroup rootLayout);

    void onDetachActivity(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean onBackPressed(Activity activity);

    void onMiniPause();

    void onMiniResume();

    void onMiniStart();

    void onMiniStop();

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRefreshMiniBadge(Activity activity, Bundle params);

    void onConfigurationChanged(Configuration newConfig);
}
