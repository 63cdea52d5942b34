// Stand-in for the mini-game SDK's game runtime: keeps the activity it is attached to and logs the actions it gets; its page orientation is the setting -Dminigame.orientation.
package com.tencent.qqmini.sdk.launcher.core;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

import mini.sdk.internal.core.action.RuntimeEventAction;

public class BaseRuntime {
    private Activity attachedActivity;

    public Page getPage() {
        return new Page();
    }

    public void performAction(RuntimeEventAction action) {
        QMLog.i("BaseRuntime", "performAction " + action.what);
    }

    public void attachActivity(Activity activity, Bundle savedInstanceState) {
        attachedActivity = activity;
        QMLog.i("BaseRuntime", "attached to " + activity);
    }

    public Activity getAttachedActivity() {
        return attachedActivity;
    }

    public static class Page {
        public String getPageOrientation() {
            return System.getProperty("minigame.orientation");
        }
    }
}
