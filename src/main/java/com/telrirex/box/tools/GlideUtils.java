/*
 * One lazily made GlideUtils holds a shared center-crop RequestOptions, so icon loads such as
 * GameDetActivity's all use the same options.
 */
package com.telrirex.box.tools;

import com.bumptech.glide.request.RequestOptions;

/** The options every list icon is loaded with. */
public class GlideUtils {
    private static GlideUtils instance;
    private final RequestOptions apply = new RequestOptions().centerCrop();

    /**
     * Made on the first call and reused after that.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public RequestOptions getApply() {
        return apply;
    }
}
