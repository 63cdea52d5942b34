/*
 * Read-only Gson target for a post's full view; post_title and create_time match the fields of its
 * InformationBean entry.
 */
package com.telrirex.box.bean;

/** One news or activity post with its content (NEWS_DETAIL). */
public class NewsDetailBean {
    private String post_title;
    private String create_time;
    private String content;

    public String getPost_title() {
        return post_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
