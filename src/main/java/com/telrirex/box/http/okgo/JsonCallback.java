/*
 * Each request gets one of these. PostRequest calls convertResponse on its worker thread, then
 * onSuccess or onError on the main thread.
 */
package com.telrirex.box.http.okgo;

import com.google.gson.Gson;
import com.telrirex.box.http.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the JSON body into T, the type argument the subclass gives. An McResponse whose code is
 * not success fails with its msg.
 */
public abstract class JsonCallback<T> {
    private static final Gson GSON = new Gson();

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public T convertResponse(String body) throws Exception {
        // Works only when a subclass names T concretely, e.g. new
        // JsonCallback<McResponse<LoginBean>>() {}; a raw subclass fails this cast, and the
        // request ends in onError.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = GSON.fromJson(body, type);
        if (result instanceof McResponse && ((McResponse<?>) result).code != McResponse.SUCCESS) {
            throw new IllegalStateException(((McResponse<?>) result).msg);
        }
        return result;
    }
}
