// Stand-in for the mini-game SDK's RuntimeStateMachine: tells its observers each new state.
package mini.sdk.internal.core.runtime;

import java.util.concurrent.CopyOnWriteArrayList;

public class RuntimeStateMachine {
    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void setState(int what) {
        State state = new State(what);
        for (Observer o : observers) o.onStateChange(state);
    }

    public interface Observer {
        void onStateChange(State state);
    }

    public static class State {
        public final int what;

        public State(int what) {
            this.what = what;
        }
    }
}
