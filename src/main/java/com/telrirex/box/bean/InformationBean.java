/*
 * A Gson target for one list entry. Every field is text, including article_id, which NEWS_DETAIL
 * takes to fetch the full post.
 */
package com.telrirex.box.bean;

/** A news or activity post (HOME_INFORMATION). */
public class InformationBean {
    private String article_id;
    private String post_title;
    private String create_time;
    private String thumbnail;

    public String getArticle_id() {
        return article_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
