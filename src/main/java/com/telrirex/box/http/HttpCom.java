package com.telrirex.box.http;

/**
 * The box backend's URLs, relative to its base address, which PostRequest takes from the setting
 * (system property) backend.url, ending in '/', when it sends. Every request is a form POST
 * answering {code, msg, data}.
 */
public class HttpCom {

    /** The app's configuration and latest version: AboutUsBean. */
    public static final String ABOUT_US = "app/about_us";
    /** One-tap login: yidun_token, accessToken: LoginBean. */
    public static final String ACCOUNT_QUICK_LOGIN = "app/user/quick_login";
    /** Account login: account, password: LoginBean. */
    public static final String ACCOUNT_LOGIN = "app/user/login";
    /** New-game zone: type 1 today's releases, 2 the week's top, 3 bookable servers; page (10 a page). */
    public static final String GAME_FORNEW = "app/game/fornew";
    /** Rankings: type 1 hot, 2 new, 3 recommended, 4 downloads (or playing); page: games. */
    public static final String GAME_RANKING = "app/game/ranking";
    /** One game by game_id, with its texts, its servers opening later and its activity posts. */
    public static final String GAME_DETAIL = "app/game/detail";
    /** Turns the booking or opening reminder of server_id on or off. */
    public static final String SERVER_NOTICE = "app/server/notice";
    /** News and activity posts: category, page, limit, optionally game_id: InformationBean list. */
    public static final String HOME_INFORMATION = "app/article/lists";
    /** One post by article_id, with its content. */
    public static final String NEWS_DETAIL = "app/article/detail";
    /** Withdraws platform coins: user_id, promote_id, apply_amount, type, ali_account, account_name. */
    public static final String PTB_WITHDRAW = "app/user/withdraw";
    /** A user's withdraw records: user_id. */
    public static final String PTB_WITHDRAW_RECORD = "app/user/withdraw_record";
}
