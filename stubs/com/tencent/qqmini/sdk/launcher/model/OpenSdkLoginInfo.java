// Stand-in for the mini-game SDK's OpenSdkLoginInfo: the OAuth login (QQ or WeChat) handed to the SDK.
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenSdkLoginInfo implements Parcelable {
    public String appId;
    public int loginType;
    public String openId;
    public String payToken;
    public String accessToken;
    public long expireTime;

    public OpenSdkLoginInfo() {
    }

    public OpenSdkLoginInfo(String appId, int loginType, String openId, String payToken, String accessToken, long expireTime) {
        this.appId = appId;
        this.loginType = loginType;
        this.openId = openId;
        this.payToken = payToken;
        this.accessToken = accessToken;
        this.expireTime = expireTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        return "OpenSdkLoginInfo{appId=" + appId + ", loginType=" + loginType + ", openId=" + openId + ", payToken="
                + payToken + ", accessToken=" + accessToken + ", expireTime=" + expireTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeInt(loginType);
        dest.writeString(openId);
        dest.writeString(payToken);
        dest.writeString(accessToken);
        dest.writeLong(expireTime);
    }

    public static final Creator<OpenSdkLoginInfo> CREATOR = new Creator<OpenSdkLoginInfo>() {
        @Override
        public OpenSdkLoginInfo createFromParcel(Parcel in) {
            return new OpenSdkLoginInfo(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public OpenSdkLoginInfo[] newArray(int size) {
            return new OpenSdkLoginInfo[size];
        }
    };
}
