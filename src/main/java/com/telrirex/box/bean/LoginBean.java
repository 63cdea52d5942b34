/*
 * Read-only Gson target; user_id, account and token share their meaning with DBUser's id, account
 * and token.
 */
package com.telrirex.box.bean;

/** A logged-in user as the login URLs answer it. */
public class LoginBean {
    private String user_id;
    private String account;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
