/*
 * Runs phone login through the NetEase quick-login SDK and falls back to LoginAccountActivity when
 * one-tap login is off or fails. init must run first because most steps dereference quickLogin.
 * The happy path is launcherLogin, then prefetchNumber, then showLogin on the UI thread, then
 * verifyQuickLogin posting the SDK tokens to the server, then onLoginSuccess storing the user and
 * notifying listeners, then exit. The singleton shares mActivity and the isLogining re-entry flag
 * across these steps, and failure and cancel callbacks clear that flag.
 */
package com.telrirex.box.model;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.telrirex.box.bean.LoginBean;
import com.telrirex.box.db.DBUser;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.interfaces.LoginNotice;
import com.telrirex.box.third.ThirdConfig;
import com.telrirex.box.tools.BusManager;
import com.telrirex.box.tools.Constant;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.activity.LoginAccountActivity;
import com.telrirex.box.ui.activity.LoginPhoneActivity;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

    private final String TAG = "LoginManager";

    /**
     * Last non-null activity given to launcherLogin. It is kept between calls and used to start
     * activities and to reach the UI thread from SDK callbacks.
     */
    private Activity mActivity;
    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static LoginManager loginManager;
    /**
     * Null until init runs, so launcherLogin, exit and both SDK steps need init first.
     */
    private QuickLogin quickLogin;
    /**
     * Set by launcherLogin and cleared by exit, the SDK error and cancel callbacks, and
     * verifyQuickLogin, so one flow runs at a time.
     */
    public boolean isLogining = false;
    public boolean isLogout = false;

    private LoginManager() {

    }

    public static LoginManager getInstance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * Binds the SDK to the application context rather than an activity, so it outlives single
     * screens; debug mode is switched on here.
     */
    public void init(Application application) {
        quickLogin = QuickLogin.getInstance(application.getApplicationContext(), ThirdConfig.YD_BUSSINESS_ID);
        quickLogin.setDebugMode(true);
    }

    /**
     * 登录发起
     *
     * @param act
     */
    public void launcherLogin(Activity act) {
        // A second tap while a flow is running is ignored silently.
        if (isLogining) return;
        isLogining = true;
        // A null argument keeps the previously stored activity.
        if (act != null) {
            mActivity = act;
        }
        int network = quickLogin.checkNetWork(mActivity, null);

        //网络状态标识
        if ("1".equals(Constant.QUICK_LOGIN_SHANYAN) && network != 4 && network != 5) {
            // One-tap runs only when the flag equals "1" and the network check returned neither 4
            // nor 5.
            prefetchNumber();
        } else {
            // The toast appears only for those two check results; with the flag off, account login
            // opens without a message.
            if (network == 4 || network == 5) {
                MCUtils.TS("未获取到运营商信息");
            }
            showOtherLogin();
        }
    }

    //结束登录流程并关闭一键登录页
    public void exit() {
        isLogining = false;
        quickLogin.quitActivity();
    }

    public void changeToNormalLogin() {
        // exit runs first so the flag is cleared and the SDK page closed before the account screen
        // opens. The "other login" text on the SDK page and the prefetch error both use this.
        exit();
        showOtherLogin();
    }

    //拉起普通登录
    private void showOtherLogin() {
        if (mActivity != null)
            mActivity.startActivity(new Intent(mActivity, LoginAccountActivity.class));
    }

    //拉起闪验登录
    private void prefetchNumber() {
        // With no activity to host the SDK UI, the flag is cleared so a later launcherLogin can
        // start again.
        if (mActivity == null) {
            isLogining = false;
            return;
        }
        // The page config is rebuilt on each attempt from the application context.
        quickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(mActivity.getApplicationContext()));
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(final String YDToken, final String mobileNumber) {
                Log.d(TAG, "[onGetMobileNumberSuccess]callback mobileNumber is:" + mobileNumber);//预取号成功
                // showLogin is posted to the stored activity's UI thread before onePass is
                // started.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLogin();
                    }
                });
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                //预取号失败，关闭页面
                isLogining = false;
                Log.e(TAG, "[onGetMobileNumberError]callback error msg is:" + msg);
                // A JSON message is reduced to its "code" field in the toast; a non-JSON message
                // is toasted as is.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    MCUtils.TS("获取失败" + jsonObject.optString("code", ""));
                } catch (JSONException e) {
                    MCLog.e(TAG, "json:" + e);
                    MCUtils.TS(msg);
                }
                // After any prefetch failure the user is moved to account login.
                changeToNormalLogin();
            }
        });
    }

    //掩码页面
    private void showLogin() {
        // Shows the SDK's masked-number page set up in prefetchNumber; a granted token pair goes
        // on to verifyQuickLogin.
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(final String YDToken, final String accessCode) {
                Log.d(TAG, "onGetTokenSuccess");
                verifyQuickLogin(YDToken, accessCode);
            }

            @Override
            public void onGetTokenError(String YDToken, String msg) {
                isLogining = false;
                Log.d(TAG, "获取运营商token失败:" + msg);
                Log.e(TAG, "[onGetMobileNumberError]callback error msg is:" + msg);
                // Unlike the prefetch error, a non-JSON message here is only logged, and this path
                // does not switch to account login.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    MCUtils.TS("获取失败" + jsonObject.optString("code", ""));
                } catch (JSONException e) {
                    MCLog.e(TAG, "json:" + e);
                }
            }

            @Override
            public boolean onExtendMsg(JSONObject extendMsg) {
                return super.onExtendMsg(extendMsg);
            }

            @Override
            public void onCancelGetToken() {
                isLogining = false;
                MCUtils.TS("用户取消登录");
            }
        });
    }

    /**
     * Saves token, id and account locally, closes LoginPhoneActivity if it is open, and calls
     * every registered LoginNotice in list order. One-tap and account login both end here.
     */
    public static void onLoginSuccess(LoginBean loginBean) {
        DBUser dbUser = new DBUser();
        dbUser.token = loginBean.getToken();
        dbUser.id = loginBean.getUser_id();
        dbUser.account = loginBean.getAccount();
        SQLiteDbHelper.addUser(dbUser);
        if (LoginPhoneActivity.instance != null) {
            LoginPhoneActivity.instance.finish();
        }
        ArrayList<LoginNotice> loginNotices = BusManager.getInstance().getBus();
        for (int i = 0; i < loginNotices.size(); i++) {
            LoginNotice notice = loginNotices.get(i);
            notice.LoginNotice();
        }
    }

    private void verifyQuickLogin(final String token, final String code) {
        // The flag is cleared before the request is sent, so a new launcherLogin may start while
        // this response is pending.
        isLogining = false;
        // tag(this) marks the request with the singleton so OkGo can cancel it by that tag.
        OkGo.<McResponse<LoginBean>>post(HttpCom.ACCOUNT_QUICK_LOGIN).tag(this)
                .params("yidun_token", token)
                .params("accessToken", code)
                .execute(new JsonCallback<McResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<LoginBean>> response) {
                        // exit closes the one-tap page once the login is stored and told.
                        onLoginSuccess(response.body().data);
                        LoginManager.this.exit();
                    }

                    @Override
                    public void onError(Response<McResponse<LoginBean>> response) {
                        // A toast is shown only when the response carries an exception.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("登录失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

}
