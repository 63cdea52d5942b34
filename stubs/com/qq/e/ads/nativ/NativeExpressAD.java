// Stand-in for the Tencent Ads (GDT, ylh) SDK's NativeExpressAD: a load answers with one ad or the error a setting asks for (adnet.AdNetStandIn).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import adnet.AdNetStandIn;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * count is ignored and at most one ad comes back, while the Tencent SDK asks for up to count
     * ads.
     */
    public void loadAD(int count) {
        AdNetStandIn.answer("gdt", () -> listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, size, posId, listener))),
                (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }
}
