// Stand-in for NetEase Yidun one-tap login (quicklogin SDK): the one-tap page's look. The looks are
// taken and not drawn; the custom views are kept, for the page the stand-in "shows" (QuickLogin.onePass).
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {
    final List<View> customViews = new ArrayList<>();
    final List<LoginUiHelper.CustomViewListener> customListeners = new ArrayList<>();

    /** What a user's tap on a custom view of the page does. */
    public void tapCustomView(Context context, int index) {
        View view = customViews.get(index);
        LoginUiHelper.CustomViewListener listener = customListeners.get(index);
        if (listener != null) {
            listener.onClick(context, view);
        } else {
            clickFirstClickable(view);
        }
    }

    private static boolean clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickFirstClickable(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final UnifyUiConfig config = new UnifyUiConfig();

        public Builder setStatusBarColor(int value) {
            return this;
        }
        public Builder setStatusBarDarkColor(boolean value) {
            return this;
        }
        public Builder setNavigationBackIconHeight(int value) {
            return this;
        }
        public Builder setHideNavigation(boolean value) {
            return this;
        }
        public Builder setLogoWidth(int value) {
            return this;
        }
        public Builder setLogoHeight(int value) {
            return this;
        }
        public Builder setLogoXOffset(int value) {
            return this;
        }
        public Builder setLogoTopYOffset(int value) {
            return this;
        }
        public Builder setHideLogo(boolean value) {
            return this;
        }
        public Builder setMaskNumberColor(int value) {
            return this;
        }
        public Builder setMaskNumberSize(int value) {
            return this;
        }
        public Builder setMaskNumberXOffset(int value) {
            return this;
        }
        public Builder setMaskNumberTopYOffset(int value) {
            return this;
        }
        public Builder setMaskNumberBottomYOffset(int value) {
            return this;
        }
        public Builder setSloganSize(int value) {
            return this;
        }
        public Builder setSloganColor(int value) {
            return this;
        }
        public Builder setSloganXOffset(int value) {
            return this;
        }
        public Builder setSloganTopYOffset(int value) {
            return this;
        }
        public Builder setSloganBottomYOffset(int value) {
            return this;
        }
        public Builder setLoginBtnText(String value) {
            return this;
        }
        public Builder setLoginBtnTextColor(int value) {
            return this;
        }
        public Builder setLoginBtnBackgroundRes(String value) {
            return this;
        }
        public Builder setLoginBtnWidth(int value) {
            return this;
        }
        public Builder setLoginBtnHeight(int value) {
            return this;
        }
        public Builder setLoginBtnTextSize(int value) {
            return this;
        }
        public Builder setLoginBtnXOffset(int value) {
            return this;
        }
        public Builder setLoginBtnTopYOffset(int value) {
            return this;
        }
        public Builder setLoginBtnBottomYOffset(int value) {
            return this;
        }
        public Builder setPrivacyTextStart(String value) {
            return this;
        }
        public Builder setProtocolText(String value) {
            return this;
        }
        public Builder setProtocolLink(String value) {
            return this;
        }
        public Builder setProtocol2Text(String value) {
            return this;
        }
        public Builder setProtocol2Link(String value) {
            return this;
        }
        public Builder setPrivacyTextEnd(String value) {
            return this;
        }
        public Builder setPrivacyTextColor(int value) {
            return this;
        }
        public Builder setPrivacyProtocolColor(int value) {
            return this;
        }
        public Builder setHidePrivacyCheckBox(boolean value) {
            return this;
        }
        public Builder setPrivacyMarginLeft(int value) {
            return this;
        }
        public Builder setPrivacyMarginRight(int value) {
            return this;
        }
        public Builder setPrivacyState(boolean value) {
            return this;
        }
        public Builder setPrivacySize(int value) {
            return this;
        }
        public Builder setPrivacyTopYOffset(int value) {
            return this;
        }
        public Builder setPrivacyTextGravityCenter(boolean value) {
            return this;
        }
        public Builder setCheckedImageName(String value) {
            return this;
        }
        public Builder setUnCheckedImageName(String value) {
            return this;
        }
        public Builder setProtocolPageNavTitle(String value) {
            return this;
        }
        public Builder setProtocolPageNavColor(int value) {
            return this;
        }

        /**
         * Only the view and its listener are kept, at the same index in two lists that
         * tapCustomView reads together; viewId and positionType are dropped, though the NetEase
         * SDK uses them to name and place the view on the page.
         */
        public Builder addCustomView(View view, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) {
            config.customViews.add(view);
            config.customListeners.add(listener);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return config;
        }
    }
}
