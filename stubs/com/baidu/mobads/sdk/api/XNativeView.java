// Stand-in for the Baidu ad SDK's XNativeView: the video view of a self-render ad (blank here).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse response) {
    }

    public void setVideoMute(boolean mute) {
    }

    /**
     * Does nothing here; Baidu's view plays the ad's video.
     */
    public void render() {
    }
}
