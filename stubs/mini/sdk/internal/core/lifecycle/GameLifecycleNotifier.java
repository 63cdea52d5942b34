// Stand-in for the mini-game SDK's GameLifecycleNotifier: logs a game's pause and resume.
package mini.sdk.internal.core.lifecycle;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public class GameLifecycleNotifier {
    public static void notifyPause(Activity activity, MiniAppInfo info) {
        QMLog.i("GameLifecycleNotifier", "pause " + info);
    }

    public static void notifyResume(Activity activity, MiniAppInfo info) {
        QMLog.i("GameLifecycleNotifier", "resume " + info);
    }
}
