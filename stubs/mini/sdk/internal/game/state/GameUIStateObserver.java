// Stand-in for the mini-game SDK's GameUIStateObserver: its default handling of a runtime state (logged).
package mini.sdk.internal.game.state;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

import mini.sdk.internal.core.runtime.BaseUIProxy;
import mini.sdk.internal.core.runtime.RuntimeStateMachine;

public class GameUIStateObserver implements RuntimeStateMachine.Observer {
    protected final BaseUIProxy proxy;

    public GameUIStateObserver(BaseUIProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onStateChange(RuntimeStateMachine.State state) {
        QMLog.i("GameUIStateObserver", "state " + (state == null ? null : state.what));
    }
}
