/*
 * Collects form fields into one URL-encoded string. execute then runs post and the callback's
 * parsing on a pooled worker thread and posts the result to the main looper. Every caught failure,
 * from connecting through a non-200 status to parsing, arrives as an error Response.
 */
package com.telrirex.box.http.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A form POST. A URL without a scheme is on the backend's base address, the setting (system
 * property) backend.url. execute sends it off the main thread and calls the callback back on the
 * main thread.
 */
public class PostRequest<T> {
    /**
     * A cached pool: each concurrent request gets a thread, and idle threads are reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    /**
     * Add all params before execute, because the worker reads form when it sends.
     */
    private final StringBuilder form = new StringBuilder();

    public PostRequest(String url) {
        this.url = url;
    }

    /** The caller's tag; nothing here cancels requests by tag, so it is not kept. */
    public PostRequest<T> tag(Object tag) {
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        // Pairs keep their call order: params("a", "x y").params("b", null) gives a=x+y&b=.
        if (form.length() > 0) form.append('&');
        form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public void execute(final JsonCallback<T> callback) {
        EXECUTOR.execute(() -> {
            Response<T> response;
            try {
                // Network and parsing both stay off the main thread. A McResponse with a failing
                // code throws here and becomes an error.
                response = Response.success(callback.convertResponse(post()));
            } catch (Exception e) {
                response = Response.error(e);
            }
            final Response<T> result = response;
            // Both outcomes are posted to MAIN, so callbacks run on the main thread and may touch
            // views.
            MAIN.post(() -> {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            });
        });
    }

    private String post() throws IOException {
        // A relative path is appended to backend.url as is, so that value must end in '/'. If it
        // is unset, the path alone has no protocol, new URL throws, and the request ends in
        // onError.
        HttpURLConnection conn = (HttpURLConnection) new URL(url.contains("://") ? url : System.getProperty("backend.url", "") + url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Only 200 counts: any other status, even another 2xx, fails before the body is read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                return bytes.toString("UTF-8");
            }
        } finally {
            // Disconnects on every path, including errors.
            conn.disconnect();
        }
    }
}
