// Stand-in for the mini-game SDK's MiniAppInfo: the game's id and name, handed over in intents.
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniAppInfo implements Parcelable {
    public String appId;
    public String name;

    public MiniAppInfo(String appId, String name) {
        this.appId = appId;
        this.name = name;
    }

    @Override
    public String toString() {
        return "MiniAppInfo{appId=" + appId + ", name=" + name + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(name);
    }

    public static final Creator<MiniAppInfo> CREATOR = new Creator<MiniAppInfo>() {
        @Override
        public MiniAppInfo createFromParcel(Parcel in) {
            return new MiniAppInfo(in.readString(), in.readString());
        }

        @Override
        public MiniAppInfo[] newArray(int size) {
            return new MiniAppInfo[size];
        }
    };
}
