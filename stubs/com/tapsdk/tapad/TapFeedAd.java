// Stand-in for the TapTap ad SDK's TapFeedAd: an image ad, rendered as a blank view whose "×" closes it, or bound to the adapter's views (exposure when on screen, clicks from them).
package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.TapFeedAdView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import adnet.AdNetStandIn;

public class TapFeedAd {
    public interface ExpressRenderListener {
        void onRenderSuccess(TapFeedAdView view);

        void onRenderFail(TapFeedAdView view, TapFeedAd ad, int code, String msg);

        void onAdShow(TapFeedAdView view);

        void onAdClicked(TapFeedAdView view);

        void onAdClosed(TapFeedAdView view);
    }

    public interface AdInteractionListener {
        void onAdShow(TapFeedAd ad);

        void onDistinctAdShow(TapFeedAd ad);

        void onAdClicked(View view, TapFeedAd ad);

        void onAdCreativeClick(View view, TapFeedAd ad);
    }

    private final Context context;
    private final long spaceId;
    private ExpressRenderListener renderListener;

    TapFeedAd(Context context, long spaceId) {
        this.context = context;
        this.spaceId = spaceId;
    }

    /** "bid_price": the price in RMB cents. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("bid_price", AdNetStandIn.ecpmCents("tap"));
    }

    /** 2 is a video; the stand-in's ads are images (3). */
    public int getImageMode() {
        return 3;
    }

    public List<TapImage> getImageInfoList() {
        return Collections.singletonList(new TapImage());
    }

    public View getAdView() {
        return new View(context);
    }

    /**
     * Does nothing here because the stub's ads have no video, unlike the TapTap SDK, which turns
     * on a video ad's sound.
     */
    public void openVideoVolume() {
    }

    public void closeVideoVolume() {
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render(Activity activity, FeedOption option) {
        TapFeedAdView view = new TapFeedAdView(activity);
        view.addView(AdNetStandIn.blankView(activity, 0xFF15C5CE, 400,
                () -> renderListener.onAdClicked(view), () -> renderListener.onAdClosed(view)));
        AdNetStandIn.onShown(view, () -> renderListener.onAdShow(view));
        renderListener.onRenderSuccess(view);
    }

    /** Clicks on creativeViews are creative clicks, on the other clickViews plain clicks. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<? extends View> clickViews, List<? extends View> creativeViews,
                                           List<? extends View> downloadViews, List<? extends View> privacyViews, List<? extends View> permissionViews,
                                           AdInteractionListener listener) {
        AdNetStandIn.clicks(clickViews, v -> listener.onAdClicked(v, this));
        AdNetStandIn.clicks(creativeViews, v -> listener.onAdCreativeClick(v, this));
        AdNetStandIn.onShown(container, () -> {
            listener.onAdShow(this);
            listener.onDistinctAdShow(this);
        });
    }

    public void sendWinNotification(long price) {
        AdNetStandIn.bidNotice("tap " + spaceId, "won at " + price);
    }

    public void sendLossNotification(long winPrice, String reason) {
        AdNetStandIn.bidNotice("tap " + spaceId, "lost (" + reason + ") to " + winPrice);
    }
}
