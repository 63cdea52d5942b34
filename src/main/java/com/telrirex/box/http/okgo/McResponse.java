/*
 * The generic wrapper Gson fills from every answer; JsonCallback compares code with SUCCESS.
 */
package com.telrirex.box.http.okgo;

/** The backend's answer: code 200 is success, msg a message, data the payload. */
public class McResponse<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;
}
