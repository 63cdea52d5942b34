/*
 * WXShare loads the thumbnail with Glide and calls send from either the ready or the failed
 * callback, so a share goes out when the load finishes either way. send builds a web-page message,
 * picks chat or timeline, and hands it to the WeChat SDK, logging when sendReq returns false.
 */
package com.telrirex.box.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telrirex.box.tools.MCLog;

/** Shares through WeChat. */
public class ThirdUtils {

    /**
     * Shares a web page to a WeChat chat (toSession) or to the timeline, with the thumbnail once
     * it has loaded (without it when it can't be loaded).
     */
    public static void WXShare(final Activity activity, final String title, final String desc, final String url,
                               String thumbUrl, final boolean toSession) {
        // The application context ties the load to the app rather than the activity's lifecycle.
        // override asks Glide for a 120 by 120 bitmap so the thumbnail stays small.
        Glide.with(activity.getApplicationContext()).asBitmap().load(thumbUrl).override(120, 120)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap thumb, Transition<? super Bitmap> transition) {
                        send(activity, title, desc, url, thumb, toSession);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        send(activity, title, desc, url, null, toSession);
                    }

                    // The bitmap is not held after send, so there is nothing to release here.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private static void send(Activity activity, String title, String desc, String url, Bitmap thumb, boolean toSession) {
        // The API object is created and registered with WX_APP_ID again on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ThirdConfig.WX_APP_ID, true);
        api.registerApp(ThirdConfig.WX_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction string differ from the last.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        if (!api.sendReq(req)) {
            MCLog.e("WXShare", "WeChat did not take the share (not installed?)");
        }
    }
}
