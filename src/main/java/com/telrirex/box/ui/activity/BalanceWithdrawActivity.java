/*
 * Lets a logged-in user withdraw platform-currency balance to zfb or wx. onCreate reads the
 * balance, minimum, fee and offered channels from intent extras and shows the matching rows.
 * Clicks switch selectType and the zfb input rows. Submit checks login, amount and zfb fields,
 * then posts to HttpCom.PTB_WITHDRAW and closes the screen on success. selectType and minMoney
 * carry setup values into the submit step.
 */
package com.telrirex.box.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrirex.box.R;
import com.telrirex.box.base.BaseActivity;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.tools.BarUtils;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.tools.PromoteTools;

import java.util.Locale;

public class BalanceWithdrawActivity extends BaseActivity {

    @BindView(R.id.img_zfb_selected)
    ImageView imgZFBSelected;
    @BindView(R.id.img_wx_selected)
    ImageView imgWXSelected;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.rl_btn_withdraw_zfb)
    RelativeLayout btnSelectZFB;
    @BindView(R.id.rl_btn_withdraw_wx)
    RelativeLayout btnSelectWX;
    @BindView(R.id.ll_btn_withdraw_record)
    LinearLayout btnRecord;
    @BindView(R.id.txt_btn_total_money)
    TextView btnTotalMoney;
    @BindView(R.id.ll_btn_submit_withdraw)
    LinearLayout btnSubmit;
    @BindView(R.id.txt_total_money)
    TextView txtTotalMoney;
    @BindView(R.id.txt_total_other)
    TextView txtTotalOthers;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.edt_zfb_account_name)
    EditText edtZfbAccountName;
    @BindView(R.id.edt_zfb_account)
    EditText edtZfbAccount;

    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.ll_zfb_name)
    LinearLayout llZfbName;
    @BindView(R.id.rl_btn_space)
    View viewSpace;

    /**
     * Raw "pthbalance" extra; parsed as a float for the header and copied unchanged into the
     * amount field by the "all" button.
     */
    String balance = "";
    /**
     * "3" goes with the zfb row and "4" with the wx row; sent as the request's "type".
     */
    private String selectType = "3";
    /**
     * Amounts must be strictly greater than this, e.g. with 10, "10" is refused and "10.01"
     * accepted.
     */
    private int minMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_withdraw);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        llZfb.setVisibility(View.VISIBLE);
        llZfbName.setVisibility(View.VISIBLE);
        // Only digits and dots can be typed; text like "1.2.3" still gets through and is caught by
        // the parse in submitWithdrawInfo.
        edtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

        balance = getIntent().getStringExtra("pthbalance");
        String money = getIntent().getStringExtra("limit_money");
        // The percent sign is appended to the raw extra, e.g. "5" shows as "5%".
        String fee = getIntent().getStringExtra("payment_fee") + "%";
        // limit_money must be integer text; "10.5" would throw here.
        minMoney = Integer.parseInt(money);
        // Shown with two decimals, e.g. a balance of "12.5" appears as 12.50.
        txtTotalMoney.setText(String.format(Locale.CHINA, "当前平台币可提现%.2f元", Float.parseFloat(balance)));
        txtTotalOthers.setText(String.format(Locale.CHINA, "（手续费%s，最低%s元）", fee, money));


        boolean isAlipay = getIntent().getBooleanExtra("alipay", false);
        boolean isWx = getIntent().getBooleanExtra("wx", false);

        btnSelectZFB.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        btnSelectWX.setVisibility(isWx ? View.VISIBLE : View.GONE);
        // The spacer only separates the two rows when both channels are offered.
        viewSpace.setVisibility(isWx && isAlipay ? View.VISIBLE : View.GONE);

        // Marks zfb as selected, matching the default selectType "3"; with only wx offered, wx is
        // selected instead.
        imgZFBSelected.setVisibility(View.VISIBLE);
        imgWXSelected.setVisibility(View.GONE);
        if (!isAlipay && isWx) onViewClicked(btnSelectWX);

    }


    private void changePayType() {

    }

    /**
     * Handles all six bound views and is also called directly from onCreate to preselect wx.
     */
    @OnClick({R.id.btn_back, R.id.ll_btn_withdraw_record, R.id.rl_btn_withdraw_zfb, R.id.rl_btn_withdraw_wx, R.id.ll_btn_submit_withdraw, R.id.txt_btn_total_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_btn_withdraw_record:
                startActivity(new Intent(BalanceWithdrawActivity.this, BalanceWithdrawRecordActivity.class));
                break;
            case R.id.rl_btn_withdraw_zfb:
                selectType = "3";
                llZfb.setVisibility(View.VISIBLE);
                llZfbName.setVisibility(View.VISIBLE);
                imgZFBSelected.setVisibility(View.VISIBLE);
                imgWXSelected.setVisibility(View.GONE);
                break;
            case R.id.rl_btn_withdraw_wx:
                selectType = "4";
                llZfb.setVisibility(View.GONE);
                llZfbName.setVisibility(View.GONE);
                imgZFBSelected.setVisibility(View.GONE);
                imgWXSelected.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_btn_submit_withdraw:
                submitWithdrawInfo();
                break;

            case R.id.txt_btn_total_money:
                // Fills the field with the unformatted balance string, not the two-decimal header
                // value.
                edtMoney.setText(balance);
                //将光标移动的最后面
                Editable etext = edtMoney.getText();
                Selection.setSelection(etext, etext.length());
                break;
        }
    }

    private void submitWithdrawInfo() {
        // The same user is read again for the request's user_id.
        if (SQLiteDbHelper.sqLiteOpenHelper == null || SQLiteDbHelper.getUser() == null) {
            MCUtils.TS("登录后可提现");
            return;
        }

        final String money = edtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            MCUtils.TS("请输入提现金额");
            return;
        }

        try {
            // The float amount is compared with the int limit, so fractions above the limit count.
            if (Float.parseFloat(money) <= minMoney) {
                MCUtils.TS("请重新输入金额，大于最低限额");
                return;
            }
        } catch (NumberFormatException e) {
            MCUtils.TS("输入金额未识别");
            return;
        }

        // Both fields are read for wx too, so text typed before switching to wx is still sent even
        // though its rows are hidden.
        String zfbAccountName = edtZfbAccountName.getText().toString().trim();
        String zfbAccount = edtZfbAccount.getText().toString().trim();
        if ("3".equals(selectType)) {
            if (TextUtils.isEmpty(zfbAccountName)) {
                MCUtils.TS("请输入支付宝姓名");
                return;
            }
            if (TextUtils.isEmpty(zfbAccount)) {
                MCUtils.TS("请输入支付宝账号");
                return;
            }
        }

        // tag(this) ties the request to this activity so OkGo can cancel it by tag.
        OkGo.<McResponse<Object>>post(HttpCom.PTB_WITHDRAW).tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .params("promote_id", PromoteTools.getInstance().getPromoteId())
                .params("apply_amount", money)
                .params("type", selectType)
                .params("ali_account", zfbAccount)
                .params("account_name", zfbAccountName)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        // The server's message is shown and the screen closes only on success.
                        MCUtils.TS(response.body().msg);
                        BalanceWithdrawActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        // Errors produce a toast only when an exception is attached; the screen
                        // stays open.
                        if (response.getException() != null) {
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
