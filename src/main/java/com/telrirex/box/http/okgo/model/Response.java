/*
 * The factories set exactly one field. PostRequest routes on getException() being null, so a
 * success with a null body still reaches onSuccess.
 */
package com.telrirex.box.http.okgo.model;

/** What a request gave: the parsed body, or the exception it failed with. */
public class Response<T> {
    private T body;
    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> r = new Response<>();
        r.body = body;
        return r;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> r = new Response<>();
        r.exception = exception;
        return r;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
