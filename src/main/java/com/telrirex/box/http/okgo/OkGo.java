/*
 * post only creates a PostRequest for url; nothing is sent until execute.
 */
package com.telrirex.box.http.okgo;

import com.telrirex.box.http.okgo.request.PostRequest;

/** Entry of the box's small HTTP layer. */
public class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
