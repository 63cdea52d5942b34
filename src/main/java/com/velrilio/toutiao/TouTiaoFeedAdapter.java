/*
 * Loads feed ads through the ByteDance ad SDK on behalf of a mediation custom native adapter, and
 * reports bidding results to the first ad held. loadAd clears adList and builds an AdSlot from the
 * placement key, a server-supplied image type and the bidding mode. It then hands the request off
 * with a TouTiaoFeedLoadListener that holds this adapter. getMediaExtraInfo, sendWin and sendLoss
 * read the first entry of adList as a TouTiaoAdWrapper and do nothing while the list is empty.
 */
package com.velrilio.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class TouTiaoFeedAdapter extends TouTiaoBaseNativeAdapter {
    public final NativeAdLoadListener listener;
    public final WMCustomNativeAdapter customAdapter;

    /**
     * Raw list of loaded ads. Every reader casts its entries to TouTiaoAdWrapper, so only such
     * wrappers may be added.
     */
    public final ArrayList adList = new ArrayList();

    public TouTiaoFeedAdapter(WMCustomNativeAdapter ksCustomerAdapter, NativeAdLoadListener nativeAdLoadListener) {
        this.customAdapter= ksCustomerAdapter;
        this.listener = nativeAdLoadListener;
    }

    @Override
    public final ArrayList getAdList() {
        return this.adList;
    }

    @Override
    public final boolean hasAd() {
        return adList.size() > 0;
    }

    @Override
    public final Map getMediaExtraInfo() {
        TTFeedAd ttFeedAd = null;
        if (adList != null && adList.size() > 0) {
            TouTiaoAdWrapper adWrapper = (TouTiaoAdWrapper) adList.get(0);
            ttFeedAd =  adWrapper.feedAd;
            if (ttFeedAd != null) {
                return ttFeedAd.getMediaExtraInfo();
            }
        }

        return null;
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final void loadAd(Context context, String key, Map localMap, Map serverMap) {
        try {
            // Clearing first discards the ads from any earlier load, so hasAd reports false until
            // new results are added.
            this.adList.clear();
            SigmobLog.i(TouTiaoFeedAdapter.class.getSimpleName() + " loadAd " + key);
            TTAdNative mTTAdNative = TouTiaoAdapterProxy.getTTAdNative();
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(key)//广告位id
                    .setSupportDeepLink(true)
                    .setUserID("")//用户id
            ;

            Object imageType = serverMap.get("imageType");

               // Any non-empty imageType other than "0" requests 228x150 images. A missing, empty
               // or "0" value requests 690x388. Because equals compares the raw Object, an Integer
               // 0 does not equal "0" and selects the small size.
               if(imageType!= null && !imageType.equals("") && !imageType.equals("0")){
                   adSlotBuilder.setImageAcceptedSize(228, 150) ;
               }else {
                   adSlotBuilder.setImageAcceptedSize(690, 388) ;
               }

            // Bidding type 1 asks for exactly one ad. Any other type uses the adapter's configured
            // count.
            if(customAdapter.getBiddingType() == 1){
                adSlotBuilder.setAdCount(1) ;
            }else {
                adSlotBuilder.setAdCount(customAdapter.getAdCount()) ;
            }

            AdSlot adSlot = adSlotBuilder
                    .build();
            //请求广告
            mTTAdNative.loadFeedAd(adSlot, new TouTiaoFeedLoadListener(this, key));

        } catch (Throwable throwable) {
            // Any throwable during setup, including one from a null serverMap, is reported as an
            // adapter load error with the throwable's message. If there is no listener, the error
            // is dropped silently.
            if (listener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage()) ;
                listener.onNativeAdFailToLoad(error);
            }
        }
    }

    @Override
    public final void sendLoss(double i, String bidType, String s) {
        // A loss is reported only for the first ad, and an empty list makes this a no-op.
        if (adList != null && adList.size() > 0) {
            TouTiaoAdWrapper adWrapper = (TouTiaoAdWrapper) adList.get(0);
            TTFeedAd ttFeedAd = adWrapper.feedAd;
            if (ttFeedAd != null) {  //竞败上报
                ttFeedAd.loss(i, bidType, s);
            }
        }
    }

    @Override
    public final void sendWin(double currentPrice) {
        // A win is reported at the given price for the first ad only, and only if its feed ad is
        // non-null.
        if (adList != null && adList.size() > 0) {
            TouTiaoAdWrapper adWrapper = (TouTiaoAdWrapper) adList.get(0);
            TTFeedAd ttFeedAd = adWrapper.feedAd;
            if (ttFeedAd != null) {  //竞价胜利上报
                ttFeedAd.win(currentPrice);
            }
        }
    }
}
