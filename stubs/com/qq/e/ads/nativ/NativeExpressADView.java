// Stand-in for the Tencent Ads (GDT, ylh) SDK's NativeExpressADView: a blank view of the requested size whose "×" closes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adnet.AdNetStandIn;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // Only the ADSize height is read, turned from dp to px (e.g. 250 dp at density 2 gives 500
        // px); a non-positive height gives a fixed 400 px.
        addView(AdNetStandIn.blankView(context, 0xFF2E7D32, size.height > 0 ? (int) (size.height * density) : 400,
                () -> listener.onADClicked(this), () -> listener.onADClosed(this)));
    }

    public int getECPM() {
        return (int) AdNetStandIn.ecpmCents("gdt");
    }

    public void render() {
        AdNetStandIn.onShown(this, () -> listener.onADExposure(this));
        listener.onRenderSuccess(this);
    }

    public void destroy() {
    }

    public void sendWinNotification(int price) {
        AdNetStandIn.bidNotice("gdt " + posId, "won at " + price);
    }

    public void sendLossNotification(int winPrice, String reason) {
        AdNetStandIn.bidNotice("gdt " + posId, "lost (" + reason + ") to " + winPrice);
    }
}
