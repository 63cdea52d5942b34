/*
 * One lazily made PromoteTools reads the id afresh on every call and caches nothing. The first
 * reader uses MCUtils.con, so that context must be set before the call.
 */
package com.telrirex.box.tools;

import android.text.TextUtils;

import com.pribebex.mtchannnel.channel.sign1.FileUtil;
import com.pribebex.mtchannnel.channel.sign2.WalleChannelReader;

/**
 * The promote (channel) id the app was packed for, from the same channel data SdkDomain reads:
 * the APK signing block's channel, else the packed file's promote id.
 */
public class PromoteTools {
    private static PromoteTools instance;

    public static PromoteTools getInstance() {
        if (instance == null) {
            instance = new PromoteTools();
        }
        return instance;
    }

    public String getPromoteId() {
        String id = WalleChannelReader.getChannel(MCUtils.con);
        // TextUtils.isEmpty catches both a null and an empty channel, so either one falls through
        // to FileUtil.
        if (TextUtils.isEmpty(id)) {
            id = new FileUtil().getPromoteId();
        }
        // A null from FileUtil becomes empty text, so callers always get a String.
        return id == null ? "" : id;
    }
}
