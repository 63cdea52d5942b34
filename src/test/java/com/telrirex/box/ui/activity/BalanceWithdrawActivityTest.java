/*
 * Tests the withdraw screen's checks and its submit. open() builds the activity from intent extras
 * giving the balance, the minimum, the fee and which payment ways are offered. submit() taps the
 * button and returns the toast shown at once, so each check is identified by the toast it raises.
 * Accepted submits are read back from the withdraws and users arrays of BoxBackend.db.
 */
package com.telrirex.box.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telrirex.box.BoxRun;
import com.telrirex.box.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BoxBackend;

/** Withdrawing platform coins: balance 100.00, minimum 10, by Alipay. */
@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawActivityTest {
    private BalanceWithdrawActivity activity;

    @Before
    public void setUp() {
        BoxRun.backend();
        // Both ways are offered by default; a test that needs another set calls open again and
        // replaces activity.
        activity = open(true);
    }

    private static BalanceWithdrawActivity open(boolean alipay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class)
                .putExtra("pthbalance", "100.00").putExtra("limit_money", "10").putExtra("payment_fee", "2")
                .putExtra("alipay", alipay).putExtra("wx", true);
        return Robolectric.buildActivity(BalanceWithdrawActivity.class, intent).setup().get();
    }

    @Test
    public void eachCheckStopsTheSubmit() {
        // The checks run in a fixed order: login, empty amount, minimum, parsing, name, account.
        // Each step satisfies one check and expects the next one's message.
        assertEquals("登录后可提现", submit());
        BoxRun.login("1001");
        assertEquals("请输入提现金额", submit());
        type(R.id.edt_money, "10");
        // 10 equals limit_money and is still refused, so the amount must be strictly above the
        // minimum.
        assertEquals("请重新输入金额，大于最低限额", submit());
        // A non-empty amount that does not parse reaches the parse check.
        type(R.id.edt_money, "1.2.3");
        assertEquals("输入金额未识别", submit());
        type(R.id.edt_money, "20");
        assertEquals("请输入支付宝姓名", submit());
        type(R.id.edt_zfb_account_name, "张三");
        assertEquals("请输入支付宝账号", submit());
        // No refused submit reached the backend.
        assertEquals(0, BoxBackend.db.getAsJsonArray("withdraws").size());
    }

    @Test
    public void submitIsRecorded() {
        BoxRun.login("1001");
        type(R.id.edt_money, "20.5");
        type(R.id.edt_zfb_account_name, "张三");
        type(R.id.edt_zfb_account, "zs@example.com");
        submit();
        BoxRun.await(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        JsonObject record = BoxBackend.db.getAsJsonArray("withdraws").get(0).getAsJsonObject();
        assertEquals("1001", record.get("user_id").getAsString());
        assertEquals("20.5", record.get("amount").getAsString());
        // With both ways offered and the first way's fields filled, the record's type is "3".
        assertEquals("3", record.get("type").getAsString());
        assertEquals("zs@example.com", record.get("ali_account").getAsString());
        // 100.00 minus 20.5 is 79.50, so the fee extra of 2 is not taken from this balance.
        assertEquals("79.50", BoxBackend.db.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsString());
    }

    @Test
    public void withWeChatAloneOfferedItIsTheWay() {
        activity = open(false);
        BoxRun.login("1001");
        // No name or account is typed: with only the other way offered, those checks are never
        // reached, and the record's type becomes "4".
        type(R.id.edt_money, "20");
        submit();
        BoxRun.await(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", BoxBackend.db.getAsJsonArray("withdraws").get(0).getAsJsonObject().get("type").getAsString());
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Taps submit and gives the toast it shows at once. */
    private String submit() {
        ShadowToast.reset();
        activity.findViewById(R.id.ll_btn_submit_withdraw).performClick();
        // Running the looper catches a toast posted by the click, not only one shown directly.
        // Server answers still need await.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
