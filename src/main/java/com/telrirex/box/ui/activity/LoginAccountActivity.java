/*
 * A login form. onViewClicked either closes the screen or checks both trimmed fields and posts
 * them to the account login endpoint. A successful reply goes to LoginManager.onLoginSuccess
 * before the screen closes; a failure with an exception is logged and toasted, and the screen
 * stays open for another try. onDestroy then resets LoginManager's flag whichever way the screen
 * ends.
 */
package com.telrirex.box.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrirex.box.R;
import com.telrirex.box.base.BaseActivity;
import com.telrirex.box.bean.LoginBean;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.model.LoginManager;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;

/**
 * Account login, the fallback of one-tap login: account and password against the backend. A
 * login stores the user, tells every LoginNotice listener and closes the screen; closing it ends
 * the login flow either way.
 */
public class LoginAccountActivity extends BaseActivity {

    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_account);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_login})
    public void onViewClicked(View view) {
        // One handler serves both buttons, told apart by the view's id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        // Trimmed, so input of only spaces counts as empty and is refused before any request;
        // spaces at either end of the password are not sent.
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // The account is checked before the password, so with both empty only the account toast
        // shows.
        if (TextUtils.isEmpty(account)) {
            MCUtils.TS("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MCUtils.TS("请输入密码");
            return;
        }
        OkGo.<McResponse<LoginBean>>post(HttpCom.ACCOUNT_LOGIN).tag(this)
                .params("account", account)
                .params("password", password)
                .execute(new JsonCallback<McResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<LoginBean>> response) {
                        // onLoginSuccess runs before finish, so the listeners hear of the login
                        // while this screen is still open.
                        LoginManager.onLoginSuccess(response.body().data);
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<LoginBean>> response) {
                        // A failure without an exception shows nothing and leaves the form as it
                        // was.
                        if (response.getException() != null) {
                            MCLog.e("登录失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen is an end of LoginManager's flow, so a later launcherLogin is not ignored.
        LoginManager.getInstance().isLogining = false;
    }
}
