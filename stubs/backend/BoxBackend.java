// Replacement of the box backend: its routes (every URL of HttpCom), registered by BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The box backend's routes (every URL of HttpCom), answering {code (200 success), msg, data} from
 * box.json; what requests change (reminders, withdrawals, users) is kept in {@link #db}.
 * Days in the data are relative to today: a game's open_day is how many days ago it was released
 * (negative: still to come), a server's start_day in how many days it opens.
 */
public class BoxBackend {
    /** The data the routes answer from and change; a run may reload it (BackendServer.data("box.json")). */
    public static JsonObject db = BackendServer.data("box.json");

    private static final int GAME_PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(BackendServer server) {
        server.route("app/about_us", p -> ok(config()));
        server.route("app/user/login", BoxBackend::login);
        server.route("app/user/quick_login", BoxBackend::quickLogin);
        server.route("app/game/fornew", BoxBackend::forNew);
        server.route("app/game/ranking", BoxBackend::ranking);
        server.route("app/game/detail", BoxBackend::detail);
        server.route("app/server/notice", BoxBackend::notice);
        server.route("app/article/lists", BoxBackend::articles);
        server.route("app/article/detail", p -> {
            JsonObject a = find("articles", "article_id", p.get("article_id"));
            return a == null ? fail("文章不存在") : ok(a);
        });
        server.route("app/user/withdraw", BoxBackend::withdraw);
        server.route("app/user/withdraw_record", p -> ok(filter("withdraws", w -> str(w, "user_id").equals(p.get("user_id")))));
    }

    private static synchronized Object login(Map<String, String> p) {
        JsonObject u = find("users", "account", p.get("account"));
        if (u == null || !str(u, "password").equals(p.get("password"))) return fail("账号或密码错误");
        return ok(loginBean(u));
    }

    /** The one-tap access token stands for the verified phone number; a new number registers a user. */
    private static synchronized Object quickLogin(Map<String, String> p) {
        String phone = p.getOrDefault("accessToken", "");
        if (!phone.matches("1\\d{10}")) return fail("一键登录校验失败");
        JsonObject u = find("users", "phone", phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("user_id", String.valueOf(1000 + db.getAsJsonArray("users").size() + 1));
            u.addProperty("account", phone);
            u.addProperty("phone", phone);
            u.addProperty("password", "");
            u.addProperty("balance", "0");
            db.getAsJsonArray("users").add(u);
        }
        return ok(loginBean(u));
    }

    /** type 1: games released in the last 30 days, newest first; 2: the last 7 days by downloads; 3: bookable servers. */
    private static synchronized Object forNew(Map<String, String> p) {
        String type = p.getOrDefault("type", "1");
        List<JsonObject> list;
        if ("3".equals(type)) {
            list = servers(s -> openDay(game(str(s, "game_id"))) < 0);
        } else if ("2".equals(type)) {
            list = games(g -> openDay(g) >= 0 && openDay(g) <= 7);
            list.sort(Comparator.comparingInt((JsonObject g) -> g.get("dow_num").getAsInt()).reversed());
        } else {
            list = games(g -> openDay(g) >= 0 && openDay(g) <= 30);
            list.sort(Comparator.comparing((JsonObject g) -> str(g, "open_time")).reversed());
        }
        return ok(page(list, p, GAME_PAGE));
    }

    /** type 1 hot, 2 new, 3 recommended, 4 by downloads: released games. */
    private static synchronized Object ranking(Map<String, String> p) {
        String type = p.getOrDefault("type", "1");
        List<JsonObject> list = games(g -> openDay(g) >= 0 && (!"3".equals(type) || g.get("recommend").getAsBoolean()));
        Comparator<JsonObject> order = "2".equals(type) ? Comparator.comparing((JsonObject g) -> str(g, "open_time"))
                : Comparator.comparingInt(g -> g.get("1".equals(type) ? "hot" : "dow_num").getAsInt());
        list.sort(order.reversed());
        return ok(page(list, p, GAME_PAGE));
    }

    /** A game with its servers opening later (server) and its activity posts (huodong). */
    private static synchronized Object detail(Map<String, String> p) {
        JsonObject g = game(p.get("game_id"));
        if (g == null) return fail("游戏不存在");
        JsonObject d = withTimes(g);
        JsonArray servers = new JsonArray();
        servers(s -> str(s, "game_id").equals(str(g, "game_id")) && s.get("start_day").getAsInt() >= 0).forEach(servers::add);
        d.add("server", servers);
        JsonArray huodong = new JsonArray();
        filter("articles", a -> str(g, "game_id").equals(str(a, "game_id"))).forEach(huodong::add);
        d.add("huodong", huodong);
        return ok(d);
    }

    /** Turns the reminder (or booking) of a server on or off. */
    private static synchronized Object notice(Map<String, String> p) {
        JsonObject s = find("servers", "server_id", p.get("server_id"));
        if (s == null) return fail("区服不存在");
        int status = s.get("notice_status").getAsInt() == 0 ? 1 : 0;
        s.addProperty("notice_status", status);
        Map<String, Integer> data = new LinkedHashMap<>();
        data.put("notice_status", status);
        return answer(200, status == 1 ? "预约成功" : "已取消", data);
    }

    /** Posts of a category (and of a game, when game_id is given), newest first. */
    private static synchronized Object articles(Map<String, String> p) {
        String category = p.getOrDefault("category", "");
        String gameId = p.get("game_id");
        List<JsonObject> list = filter("articles", a -> str(a, "category").equals(category)
                && (gameId == null || gameId.equals(str(a, "game_id"))));
        list.sort(Comparator.comparing((JsonObject a) -> str(a, "create_time")).reversed());
        return ok(page(list, p, Integer.parseInt(p.getOrDefault("limit", "10"))));
    }

    /** Checks the amount against the user's balance and the minimum, records the withdrawal and takes it off the balance. */
    private static synchronized Object withdraw(Map<String, String> p) {
        JsonObject u = find("users", "user_id", p.get("user_id"));
        if (u == null) return fail("请先登录");
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.getOrDefault("apply_amount", ""));
        } catch (NumberFormatException e) {
            return fail("提现金额错误");
        }
        BigDecimal balance = new BigDecimal(str(u, "balance"));
        if (amount.compareTo(new BigDecimal(str(config(), "limit_money"))) <= 0) return fail("提现金额需大于最低限额");
        if (amount.compareTo(balance) > 0) return fail("余额不足");
        String type = p.getOrDefault("type", "");
        if (!"3".equals(type) && !"4".equals(type)) return fail("提现方式错误");
        if ("3".equals(type) && (p.getOrDefault("ali_account", "").isEmpty() || p.getOrDefault("account_name", "").isEmpty())) {
            return fail("请填写支付宝账号和姓名");
        }
        u.addProperty("balance", balance.subtract(amount).toPlainString());
        JsonObject w = new JsonObject();
        w.addProperty("user_id", str(u, "user_id"));
        w.addProperty("promote_id", p.getOrDefault("promote_id", ""));
        w.addProperty("amount", amount.toPlainString());
        w.addProperty("type", type);
        w.addProperty("ali_account", p.getOrDefault("ali_account", ""));
        w.addProperty("account_name", p.getOrDefault("account_name", ""));
        w.addProperty("status", "审核中");
        w.addProperty("create_time", LocalDateTime.now().format(TIME));
        db.getAsJsonArray("withdraws").add(w);
        return answer(200, "提现申请已提交", null);
    }

    private static JsonObject config() {
        return db.getAsJsonObject("config");
    }

    private static Map<String, String> loginBean(JsonObject u) {
        Map<String, String> bean = new LinkedHashMap<>();
        bean.put("user_id", str(u, "user_id"));
        bean.put("account", str(u, "account"));
        bean.put("token", "token-" + str(u, "user_id") + "-" + System.nanoTime());
        return bean;
    }

    private static int openDay(JsonObject game) {
        return game == null ? Integer.MIN_VALUE : game.get("open_day").getAsInt();
    }

    private static JsonObject game(String id) {
        return find("games", "game_id", id);
    }

    private static List<JsonObject> games(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : filter("games", which)) list.add(withTimes(g));
        return list;
    }

    /** Servers with the game's name, icon and tags and their start_time. */
    private static List<JsonObject> servers(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : filter("servers", which)) {
            JsonObject g = game(str(s, "game_id"));
            JsonObject out = s.deepCopy();
            for (String k : new String[]{"game_name", "icon", "tag_name"}) out.add(k, g.get(k));
            out.addProperty("start_time", LocalDate.now().plusDays(s.get("start_day").getAsInt()) + " " + str(s, "start_hm"));
            list.add(out);
        }
        return list;
    }

    /** A game with its open_time, open_day days before today at open_hm. */
    private static JsonObject withTimes(JsonObject g) {
        JsonObject out = g.deepCopy();
        out.addProperty("open_time", LocalDate.now().minusDays(openDay(g)) + " " + str(g, "open_hm") + ":00");
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> p, int size) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static List<JsonObject> filter(String table, Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (which.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject find(String table, String key, String value) {
        List<JsonObject> found = filter(table, o -> o.has(key) && str(o, key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Object ok(Object data) {
        return answer(200, "成功", data);
    }

    private static Object fail(String msg) {
        return answer(0, msg, null);
    }

    private static Object answer(int code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }
}
