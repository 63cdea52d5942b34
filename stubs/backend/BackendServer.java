// Replacement of the box backend and the ad SDK's backend: one HTTP server on a free loopback port.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement of the backends the app talks to (the box backend and the ad SDK's backend): one small
 * HTTP server on a free loopback port. Each backend registers its routes (BoxBackend, AdBackend) and
 * answers from its data file beside this one (stubs/backend/*.json), keeping what requests change in
 * memory. {@link #start()} points the app's setting {@code backend.url} at it.
 */
public class BackendServer {

    /** The setting (a system property) from which the app takes its backend's base address. */
    public static final String SETTING = "backend.url";

    /** One route: the request's parameters (query, form or JSON body) in, a JSON-serialisable answer out. */
    public interface Route {
        Object answer(Map<String, String> params) throws Exception;
    }

    private static BackendServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    /** Starts the server once per class loader and sets {@link #SETTING} to its address, ending in '/'. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            AdBackend.register(running);
            BoxBackend.register(running);
        }
        System.setProperty(SETTING, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reads a data file from this folder (the working directory is the project's root). */
    public static JsonObject data(String name) {
        try {
            File f = new File("stubs/backend/" + name);
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves {@code path} (relative to the base address, without the leading '/'). */
    public void route(String path, Route route) {
        server.createContext("/" + path, exchange -> {
            byte[] out;
            int status = 200;
            try {
                Object answer = route.answer(params(exchange));
                out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
