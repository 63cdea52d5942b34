// Stand-in for the mini-game SDK's ProxyManager: the host registers its proxy implementations by type.
package com.tencent.qqmini.sdk.core.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyManager {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T proxy) {
        if (proxy == null) PROXIES.remove(type); else PROXIES.put(type, proxy);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }
}
