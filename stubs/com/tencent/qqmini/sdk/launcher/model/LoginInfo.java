// Stand-in for the mini-game SDK's LoginInfo: account info with its OpenSdkLoginInfo.
package com.tencent.qqmini.sdk.launcher.model;

public class LoginInfo {
    private String accountInfo;
    private OpenSdkLoginInfo openSdkLoginInfo;

    public LoginInfo(String accountInfo, OpenSdkLoginInfo openSdkLoginInfo) {
        this.accountInfo = accountInfo;
        this.openSdkLoginInfo = openSdkLoginInfo;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public OpenSdkLoginInfo getOpenSdkLoginInfo() {
        return openSdkLoginInfo;
    }

    public void setOpenSdkLoginInfo(OpenSdkLoginInfo openSdkLoginInfo) {
        this.openSdkLoginInfo = openSdkLoginInfo;
    }
}
