// Stand-in for the mini-game SDK's BaseUIProxy: the state a UI proxy shares with the SDK.
package mini.sdk.internal.core.runtime;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.core.BaseRuntime;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import java.util.UUID;

public abstract class BaseUIProxy {
    protected Activity mActivity;
    protected MiniAppInfo mMiniAppInfo;
    protected BaseRuntime mRuntime;
    protected String mGameRoundId;

    protected String generateGameRoundId() {
        return UUID.randomUUID().toString();
    }

    public Activity getActivity() {
        return mActivity;
    }
}
