// Stand-in for the Tencent Ads (GDT, ylh) SDK's NativeUnifiedAD: a self-render load answers with one ad or the error a setting asks for.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import adnet.AdNetStandIn;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * count is ignored and at most one ad comes back, unlike the Tencent SDK, which asks for up to
     * count ads.
     */
    public void loadData(int count) {
        AdNetStandIn.answer("gdt", () -> listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(posId))),
                (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }
}
