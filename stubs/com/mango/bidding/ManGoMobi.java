// Stand-in for Mango's ad SDK: a reward ad fills only when its id is in -Dmango.fill=id1,id2 (and init ran); the reward amount is -Dmango.reward.amount (default 1).
package com.mango.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mango.bidding.listener.OnRewardVideoListener;
import com.mgmobi.main.MgMobiInit;

import java.util.Arrays;

public class ManGoMobi {
    private static final ManGoMobi INSTANCE = new ManGoMobi();
    private String appId;

    public static ManGoMobi getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, boolean debug) {
        this.appId = appId;
        if (MgMobiInit.getInstance().isENABLE_LOGCAT()) Log.i("ManGoMobi", "init " + appId + " debug=" + debug);
    }

    public void rewardVideo(Activity activity, String adId, OnRewardVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null) {
                listener.onError("not initialized");
            } else if (!Arrays.asList(System.getProperty("mango.fill", "").split(",")).contains(adId)) {
                listener.onError("no fill: " + adId);
            } else {
                listener.onLoad();
                listener.onShow();
                listener.onPlayFinished();
                listener.onReward(Integer.getInteger("mango.reward.amount", 1));
                listener.onClose();
            }
        });
    }
}
