/*
 * Read-only Gson target. amount, type and status stay text as sent, so type is compared with "3"
 * or "4" as strings.
 */
package com.telrirex.box.bean;

/** One withdraw of the user (PTB_WITHDRAW_RECORD); type "3" Alipay, "4" WeChat. */
public class WithdrawRecordBean {
    private String amount;
    private String type;
    private String create_time;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }
}
