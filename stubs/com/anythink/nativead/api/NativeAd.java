// Stand-in for Taku (AnyThink) SDK's NativeAd: renders a plain ad (text to click, a close control)
// and reports its impression once its view is attached to a window.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo info;
    private final String placementId;
    private final int widthPx;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    NativeAd(String placementId, int widthPx) {
        this.placementId = placementId;
        this.widthPx = widthPx;
        this.info = new ATAdInfo();
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /**
     * Unlike the Taku SDK, which lays out the network's own creative, this draws only a text that
     * reports clicks and a Close text that reports to the dislike listener.
     */
    public void renderAdContainer(ATNativeAdView view) {
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView ad = new TextView(view.getContext());
        ad.setText("Ad " + placementId);
        ad.setPadding(24, 48, 24, 48);
        ad.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onAdClicked(view, info);
        });
        TextView close = new TextView(view.getContext());
        close.setText("Close");
        close.setContentDescription("close");
        close.setPadding(24, 48, 24, 48);
        close.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info);
        });
        layout.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(close);
        view.removeAllViews();
        view.addView(layout, widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (impressed || eventListener == null) return;
                impressed = true;
                eventListener.onAdImpressed(view, info);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
