// Stand-in for the Tencent Ads (GDT, ylh) SDK's NativeADUnifiedListener: the outcome of a self-render load.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
