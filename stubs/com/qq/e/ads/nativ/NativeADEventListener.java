// Stand-in for the Tencent Ads (GDT, ylh) SDK's NativeADEventListener: a self-render ad's show events.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
