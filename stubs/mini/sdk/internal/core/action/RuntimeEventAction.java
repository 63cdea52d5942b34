// Stand-in for the mini-game SDK's RuntimeEventAction: an event handed to the runtime.
package mini.sdk.internal.core.action;

public class RuntimeEventAction {
    public final int what;
    public final Object data;

    private RuntimeEventAction(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public static RuntimeEventAction obtain(int what, Object data) {
        return new RuntimeEventAction(what, data);
    }
}
