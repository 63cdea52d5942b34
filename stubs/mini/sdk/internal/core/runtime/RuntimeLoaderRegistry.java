// Stand-in for the mini-game SDK's RuntimeLoaderRegistry: the loaders of running games.
package mini.sdk.internal.core.runtime;

import com.tencent.qqmini.sdk.runtime.BaseRuntimeLoader;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RuntimeLoaderRegistry {
    private static final RuntimeLoaderRegistry INSTANCE = new RuntimeLoaderRegistry();
    private final Set<BaseRuntimeLoader> loaders = new CopyOnWriteArraySet<>();

    public static RuntimeLoaderRegistry getInstance() {
        return INSTANCE;
    }

    public void register(BaseRuntimeLoader loader) {
        loaders.add(loader);
    }

    public Set<BaseRuntimeLoader> getLoaders() {
        return loaders;
    }
}
