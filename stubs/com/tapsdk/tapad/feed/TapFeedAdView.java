// Stand-in for the TapTap ad SDK's TapFeedAdView: the view of a rendered ad.
package com.tapsdk.tapad.feed;

import android.content.Context;
import android.widget.FrameLayout;

public class TapFeedAdView extends FrameLayout {
    public TapFeedAdView(Context context) {
        super(context);
    }
}
