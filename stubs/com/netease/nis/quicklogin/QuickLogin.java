// Stand-in for NetEase Yidun one-tap login (quicklogin SDK): the carrier check, number prefetch and one-tap page.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Its outcome comes from settings (system properties), read at each call:
 * quicklogin.operator (CM, CU or CT: the SIM's operator; none: a phone without a SIM operator),
 * quicklogin.number (the SIM's number; none: the prefetch fails),
 * quicklogin.prefetch.error (a prefetch failure message),
 * quicklogin.action (what the user does on the one-tap page: login (default), cancel, error,
 * other or close, the page's two custom views in the order they were added).
 * The access code handed on a login is the number, which the backend replacement takes as verified.
 * Callbacks come on the main thread.
 */
public class QuickLogin {
    private static QuickLogin instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UnifyUiConfig uiConfig;

    private QuickLogin(Context context) {
        this.context = context;
    }

    /**
     * The businessId is ignored here, while Yidun's SDK uses it to identify the business.
     */
    public static QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin(context.getApplicationContext());
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 5 no SIM operator. */
    public int checkNetWork(Context context, String extra) {
        String op = System.getProperty("quicklogin.operator", "");
        switch (op) {
            case "CM": return 1;
            case "CU": return 2;
            case "CT": return 3;
            default: return 5;
        }
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String number = System.getProperty("quicklogin.number", "");
        final String error = System.getProperty("quicklogin.prefetch.error");
        main.post(() -> {
            if (error != null) {
                listener.onGetMobileNumberError(token(), error);
            } else if (checkNetWork(context, null) == 5 || number.length() < 11) {
                listener.onGetMobileNumberError(token(), "{\"code\":\"no_sim_number\"}");
            } else {
                listener.onGetMobileNumberSuccess(token(), number.substring(0, 3) + "****" + number.substring(7));
            }
        });
    }

    /** "Shows" the one-tap page and gives what the user does there (quicklogin.action). */
    public void onePass(final QuickLoginTokenListener listener) {
        final String action = System.getProperty("quicklogin.action", "login");
        main.post(() -> {
            switch (action) {
                case "cancel":
                    listener.onCancelGetToken();
                    break;
                case "error":
                    listener.onGetTokenError(token(), "{\"code\":\"token_error\"}");
                    break;
                case "other":
                    uiConfig.tapCustomView(context, 0);
                    break;
                case "close":
                    uiConfig.tapCustomView(context, 1);
                    break;
                default:
                    listener.onGetTokenSuccess(token(), System.getProperty("quicklogin.number", ""));
            }
        });
    }

    /**
     * Does nothing here, as no page is shown; Yidun's SDK closes its one-tap page.
     */
    public void quitActivity() {
    }

    private static String token() {
        return "yd-" + System.getProperty("quicklogin.number", "");
    }
}
