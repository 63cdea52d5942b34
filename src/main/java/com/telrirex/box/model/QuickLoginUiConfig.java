/*
 * Builds the layout of the one-tap login page that LoginManager.prefetchNumber passes to the SDK.
 * It adds two custom views, a bottom-centred "other login" layout and a top-right close icon, and
 * both route clicks back into the LoginManager singleton. Built-in elements are stacked by top
 * offsets: logo 50, masked number 130, slogan 180, button 250 and privacy text 310.
 */
package com.telrirex.box.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.box.R;
import com.telrirex.box.tools.Constant;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

public class QuickLoginUiConfig {
    private static final String TAG = QuickLoginUiConfig.class.getSimpleName();

    /**
     * New views are created on every call, so each login attempt gets its own close icon and
     * bottom layout.
     */
    public static UnifyUiConfig getUiConfig(Context mContext){
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.mch_quick_close);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // RelativeLayout.LayoutParams sizes and margins are pixels, so the icon is 50x50 px with
        // 30 px top and 50 px right margins, unlike the dp-converted margin below.
        RelativeLayout.LayoutParams cViewParams = new RelativeLayout.LayoutParams(50, 50);

        cViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0x0f);
        //设置组件距离标题栏的距离
        cViewParams.topMargin = 30;
        //设置组件距离屏幕右侧的位置
        cViewParams.rightMargin = 50;
        imageView.setLayoutParams(cViewParams);

        // Inflated with no parent so the LayoutParams set just below are the ones the SDK sees.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_other_login, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 50 is dp, converted to pixels by Utils.dip2px before use as the bottom margin.
        params.setMargins(0,0,0, Utils.dip2px( mContext,50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(params);
        TextView text = relativeLayout.findViewById(R.id.txt_quick_other_login);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the SDK page and opens account login through changeToNormalLogin.
                LoginManager.getInstance().changeToNormalLogin();
            }
        });
        
        // Both offsets are 0, so X offsets and bottom offsets are 0 and each privacy margin is 0 +
        // 25 = 25.
        int LEFT_OFFSET = 0;
        int BOTTOM_OFFSET = 0;
        // The screen width in dp. The login button is 50 narrower, e.g. 360 gives 310.
        int screenDpWidth = Utils.getScreenDpWidth(mContext);


        // 返回一个UnifyUiConfig的设置实例
        return new UnifyUiConfig.Builder()
                //页面的公共设置
                .setStatusBarColor(Color.WHITE)//状态栏背景色
                .setStatusBarDarkColor(true)//true表示状态栏字体深色，false表示状态栏字体浅色
                .setNavigationBackIconHeight(1)//导航栏取消按钮的高
                .setHideNavigation(true)

                //Logo
                .setLogoWidth(120)
                .setLogoHeight(60)
                .setLogoXOffset(LEFT_OFFSET)
                .setLogoTopYOffset(50)
                .setHideLogo(false) // 是否隐藏logo


                //号码栏
                .setMaskNumberColor(Color.BLACK)
                .setMaskNumberSize(27)
                .setMaskNumberXOffset(LEFT_OFFSET)
                .setMaskNumberTopYOffset(130)
                .setMaskNumberBottomYOffset(BOTTOM_OFFSET)

                //品牌栏
                .setSloganSize(10)
                .setSloganColor(Color.parseColor("#999999"))
                .setSloganXOffset(LEFT_OFFSET)
                .setSloganTopYOffset(180)
                .setSloganBottomYOffset(BOTTOM_OFFSET)

                //登录按钮栏
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundRes("btn_shape_login_onepass")
                .setLoginBtnWidth(screenDpWidth - 50)
                .setLoginBtnHeight(45)
                .setLoginBtnTextSize(15)
                .setLoginBtnXOffset(LEFT_OFFSET)
                .setLoginBtnTopYOffset(250)
                .setLoginBtnBottomYOffset(BOTTOM_OFFSET)
                .setPrivacyTextStart("登录即同意")
                .setProtocolText(Constant.AGREEMENT_TITLE)
                .setProtocolLink(Constant.AGREEMENT_URL)
                .setProtocol2Text(Constant.YINSI_TITLE)
                .setProtocol2Link(Constant.YINSI_URL)
                .setPrivacyTextEnd("且授权使用本机号码")
                //协议栏
                .setPrivacyTextColor(Color.parseColor("#999999"))
                .setPrivacyProtocolColor(Color.parseColor("#018FFF"))
                .setHidePrivacyCheckBox(false)
                .setPrivacyMarginLeft(LEFT_OFFSET + 25)
                .setPrivacyMarginRight(LEFT_OFFSET + 25)
                .setPrivacyState(true)
                .setPrivacySize(10)
                .setPrivacyTopYOffset(310)
                .setPrivacyTextGravityCenter(true)

                .setCheckedImageName("mch_quick_checked")
                .setUnCheckedImageName("mch_quick_default")

                .setProtocolPageNavTitle("服务条款")
                .setProtocolPageNavColor(Color.parseColor("#222222"))

                .addCustomView(relativeLayout, "relative", 0, null)
                .addCustomView(imageView, "close_btn", 1, new LoginUiHelper.CustomViewListener() {
                    @Override
                    public void onClick(Context context, View v) {
                        // Closes the SDK page and clears the login flag without opening any other
                        // login screen.
                        LoginManager.getInstance().exit();
                    }
                })
                
                .build(mContext);
    
    }
    
}
