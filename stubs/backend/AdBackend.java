// Replacement of the ad SDK's backend: its routes (config by app id, reported events), registered by BackendServer.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's backend routes (see BackendServer): adsdk/config answers an app id's config from
 * ad.json; adsdk/report (ad events) and adsdk/reward (rewards with the server callback's data) are
 * kept in memory, readable through {@link #events()}.
 */
public class AdBackend {
    private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    static void register(BackendServer server) {
        JsonObject apps = BackendServer.data("ad.json").getAsJsonObject("apps");
        server.route("adsdk/config", params -> {
            Map<String, Object> answer = new HashMap<>();
            JsonObject app = apps.getAsJsonObject(String.valueOf(params.get("app_id")));
            answer.put("code", app == null ? 404 : 200);
            answer.put("msg", app == null ? "unknown app id" : "ok");
            answer.put("data", app);
            return answer;
        });
        server.route("adsdk/report", params -> keep("report", params));
        server.route("adsdk/reward", params -> keep("reward", params));
    }

    private static Object keep(String route, Map<String, String> params) {
        params.put("route", route);
        EVENTS.add(params);
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 200);
        answer.put("msg", "ok");
        return answer;
    }

    /** The events and rewards reported so far, each with its route ("report" or "reward"). */
    public static List<Map<String, String>> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
