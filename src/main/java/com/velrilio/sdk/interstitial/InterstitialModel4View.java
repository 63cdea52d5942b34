/*
 * Builds a portrait interstitial dialog around a native ad. The constructor sizes the dialog from
 * the screen width, then binds ad data, sets up the layout and wires listeners, in that order.
 * bindAdData fills the title, description and button text, with fallbacks. It uses the ad strategy
 * to pick the click area and the guarded mistake-click targets. It chooses a static image or a
 * media container by pattern type and registers the views with the native ad. The icon and the
 * first image load asynchronously and can be blurred into the background.
 */
package com.velrilio.sdk.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.czhj.sdk.common.utils.ResourceUtil;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.image.BlurUtils;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMViewBinder;
import com.velrilio.sdk.widget.InterstitialAdItem;
import com.velrilio.sdk.widget.InterstitialBaseView;

import java.util.ArrayList;
import java.util.List;

public class InterstitialModel4View extends InterstitialBaseView {
    /**
     * Pixel size computed once in the constructor and applied to dialogLayout.
     */
    public int dialogWidth;
    public int dialogHeight;

    public InterstitialModel4View(Context context, InterstitialAdItem windmillAdItem) {
        super(context,windmillAdItem);

        // Integer math divides before multiplying. For screenWidth 1080, 1080/100 is 10, and times
        // 80 gives 800, not 864.
        dialogWidth = screenWidth / 100 * 80;
        // Height is 16/9 of the width, again truncated first: 800/9 is 88, and times 16 gives
        // 1408.
        dialogHeight = dialogWidth / 9 * 16;

        initViews();

        // If dialogLayout has no layout params yet, the computed size is not applied at all.
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = dialogWidth;
            layoutParams.height = dialogHeight;
            dialogLayout.setLayoutParams(layoutParams);
        }

        bindAdData();

        initAdLayout();

        initListeners();
    }

    @Override
    public View createView(Context context) {
        return  View.inflate(context, ResourceUtil.getLayoutId(context, "tobid_layout_interstitial_model_4012003"), null);
    }

    @Override
    public void bindAdData(){
        // With no ad data, no text is set and no click or image views are registered.
        if (nativeAdData == null) {
            return;
        }
        // Each text falls back to a fixed placeholder when the ad's field is null or empty.
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            titleView.setText(nativeAdData.getTitle());
        } else {
            titleView.setText("点开有惊喜");
        }

        // 副标题
        if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            descView.setText(nativeAdData.getDesc());
        } else {
            descView.setText("听说点开它的人都交了好运!");
        }

        // 按钮文字
        if (!TextUtils.isEmpty(nativeAdData.getCTAText())) {
            ctaButton.setText(nativeAdData.getCTAText());
        } else {
            ctaButton.setText("获取详情");
        }

        // For network id 16 the ad logo gets 0x0 layout params, so it takes up no space.
        if (nativeAdData.getNetworkId() == 16) {
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(0, 0);
            nativeAdData.setAdLogoParams(logoParams);
        }

        // 广告icon
        if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
            // The icon loads asynchronously. The callback checks iconView, nativeAdData and
            // blurBackground for null before using them. Only pattern type 4 also blurs the icon,
            // with radius 25, into the background.
            ImageManager.with(
                    context).getBitmap(nativeAdData.getIconUrl(), new ImageManager.BitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                if (iconView != null) {
                                    iconView.setImageBitmap(bitmap);
                                }
                                if (nativeAdData != null && nativeAdData.getAdPatternType() == 4) {
                                    Bitmap bitmap1 = BlurUtils.blur(context, bitmap, 25.0F);
                                    if (blurBackground != null){
                                        blurBackground.setImageBitmap(bitmap1);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onBitmapLoadFailed() {
                        }
                    });
        }
        //点击view
        List<View> clickViews = new ArrayList<>();
        clickViews.add(ctaButton);
        ViewGroup clickView = null;
        // Strategy value 1 hides the shade and makes the whole dialog the click area. Any other
        // value shows the shade and limits clicks to the content layout. The shade then takes taps
        // and only logs them.
        if (adStrategy.getNativeEnableFullScreenClick() == 1){  //全屏可点击
            adBgShade.setVisibility(View.GONE);
            clickViews.add(dialogLayout);
            clickView = dialogLayout;
        }else{
            adBgShade.setVisibility(View.VISIBLE);
            clickViews.add(adContentLayout);
            clickView = adContentLayout;

            adBgShade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WMLogUtil.d("InterstitialBaseView","--------adBgShade------click is not pass------------");
                }
            });
        }
        //防误点触view
        List<View> mistakeClickViews = new ArrayList<>();
        mistakeClickViews.add(ctaButton);
        // The mistake-click view is shown and registered only when the strategy's rate reaches
        // mistakeClickThreshold. The CTA button is always in this list.
        if (adStrategy.getMistake_click_rate() >= mistakeClickThreshold){
            mistakeClickView.setVisibility(View.VISIBLE);
            mistakeClickViews.add(mistakeClickView);
        }else{
            mistakeClickView.setVisibility(View.GONE);
        }

        int adPatternType = nativeAdData.getAdPatternType();
        WMLogUtil.d(WMLogUtil.TAG,"-------------patternType:"+ adPatternType);

        List<ImageView> imageViews = new ArrayList<>();
        // 广告大图
        if ((adPatternType == 1) || (adPatternType == 2) || (adPatternType == 3)) {
            mainImageView.setVisibility(View.VISIBLE);
            mediaViewContainer.setVisibility(View.GONE);
            clickViews.add(mainImageView);

            imageViews.add(mainImageView);
        }else{
            mainImageView.setVisibility(View.GONE);
            mediaViewContainer.setVisibility(View.VISIBLE);
        }

        // Network 22 registers a view binder before binding interaction, and all three group image
        // ids point to mainImageView. Both branches then bind the same click view and lists.
        if (nativeAdData.getNetworkId() == 22) {
            WMViewBinder viewBinder = new WMViewBinder.Builder(rootView.getId())
                    .titleId(titleView.getId())
                    .descriptionTextId(descView.getId())
                    .callToActionId(ctaButton.getId())
                    .iconImageId(iconView.getId())
                    .mainImageId(mainImageView.getId())
                    .mediaViewIdId(mediaViewContainer.getId())
                    .groupImage1Id(mainImageView.getId())
                    .groupImage2Id(mainImageView.getId())
                    .groupImage3Id(mainImageView.getId())
                    .build();

            nativeAdData.registerViewBidder(viewBinder);
            nativeAdData.bindViewForInteraction(context, clickView, clickViews, mistakeClickViews, null);
        }else {
            nativeAdData.bindViewForInteraction(context, clickView, clickViews, mistakeClickViews, null);
        }

        // imageViews is non-empty exactly for pattern types 1 to 3, so the media view is bound
        // only for type 4. Types outside 1 to 4 bind neither.
        if (!imageViews.isEmpty()) {
            nativeAdData.bindImageViews(context, imageViews, 0);
        }else if (adPatternType == 4) {
            mainImageView.setVisibility(View.GONE);
            mediaViewContainer.setVisibility(View.VISIBLE);
            nativeAdData.bindMediaView(context, mediaViewContainer);
        }

        // If the first listed image has a URL, it is also blurred into the background. For type 4
        // this competes with the blurred icon, and whichever load finishes last stays visible.
        if (nativeAdData.getImageList() != null && nativeAdData.getImageList().size() > 0) {
            WMImage wmImage = (WMImage) nativeAdData.getImageList().get(0);
            if (wmImage != null && !TextUtils.isEmpty(wmImage.getImageUrl())) {
                ImageManager.with(context).getBitmap(wmImage.getImageUrl(),
                        new ImageManager.BitmapLoadedListener() {

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                WMLogUtil.d("InterstitialBaseView","--------blurImage------onBitmapLoaded------------: " + bitmap);
                                if (bitmap != null) {
                                    Bitmap bitmap1 = BlurUtils.blur(context, bitmap, 25.0F);
                                    if (blurBackground != null) {
                                        blurBackground.setImageBitmap(bitmap1);
                                    }
                                }
                            }

                            @Override
                            public void onBitmapLoadFailed() {
                                WMLogUtil.d("InterstitialBaseView","--------blurImage------onBitmapLoadFailed------------");
                            }
                        }
                );
            }
        }
    }

}
