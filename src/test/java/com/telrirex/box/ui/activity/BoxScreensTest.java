/*
 * Opens four screens of the box app against the replacement server and checks what they show. Each
 * test builds its activity, waits with BoxRun.await until the backend's answer has filled a view,
 * then compares texts and visibilities with the shipped data. The login test registers a
 * LoginNotice on the bus and removes it before destroying the screen. The records test adds a
 * withdraw straight into BoxBackend.db before the screen requests it.
 */
package com.telrirex.box.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telrirex.box.BoxRun;
import com.telrirex.box.R;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.interfaces.LoginNotice;
import com.telrirex.box.model.LoginManager;
import com.telrirex.box.tools.BusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BoxBackend;

/** The screens the box app opens: game detail, account login, withdraw records, news detail. */
@RunWith(RobolectricTestRunner.class)
public class BoxScreensTest {

    @Before
    public void backend() {
        BoxRun.backend();
    }

    @Test
    public void gameDetailShowsTheGameAndSwitchesTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetActivity.class).putExtra("game_id", "101");
        GameDetActivity activity = Robolectric.buildActivity(GameDetActivity.class, intent).setup().get();
        // The name stays empty until the detail answer arrives, so a non-empty name is the wait
        // condition.
        BoxRun.await(() -> activity.tvGameName.getText().length() > 0);
        assertEquals("星火传说", activity.tvGameName.getText().toString());
        assertEquals("星火传说：一款角色扮演 仙侠游戏。", activity.tvContent.getText().toString());

        activity.findViewById(R.id.btn_open).performClick();
        // The tab switch changes visibility synchronously, so it is checked right after the click
        // without waiting.
        assertEquals(View.VISIBLE, activity.recyclerOpen.getVisibility());
        assertEquals(View.GONE, activity.scrollContent.getVisibility());
        assertEquals(2, activity.recyclerOpen.getAdapter().getItemCount());
        // ButterKnife ignores clicks until its posted re-enable has run; running the looper once
        // here lets the next tab click register.
        BoxRun.await(() -> true);
        activity.findViewById(R.id.btn_huodong).performClick();
        assertEquals(View.VISIBLE, activity.recyclerHuodong.getVisibility());
        assertEquals(View.GONE, activity.recyclerOpen.getVisibility());
        BoxRun.await(() -> true);
        activity.findViewById(R.id.btn_gift).performClick();
        BoxRun.await(() -> true);
        assertEquals(View.GONE, activity.recyclerHuodong.getVisibility());
        // The gift tab reuses tvContent for its text, the same view the intro showed earlier.
        assertEquals("新手礼包：金币x1000", activity.tvContent.getText().toString());
    }

    @Test
    public void accountLoginStoresTheUserAndTellsTheListeners() {
        int[] told = {0};
        LoginNotice notice = () -> told[0]++;
        BusManager.getInstance().getBus().add(notice);
        // Set as if launcherLogin had opened this screen, so the final assertion can show the
        // screen ends the flow.
        LoginManager.getInstance().isLogining = true;
        ActivityController<LoginAccountActivity> controller = Robolectric.buildActivity(LoginAccountActivity.class).setup();
        LoginAccountActivity activity = controller.get();
        activity.btnLogin.performClick();
        // Empty fields stop the login before any request is sent, so the toast is there without
        // waiting.
        assertTrue(ShadowToast.showedToast("请输入账号"));

        activity.edtAccount.setText("player01");
        activity.edtPassword.setText("wrong");
        // Lets ButterKnife's posted re-enable run so the next click is not swallowed.
        BoxRun.await(() -> true);
        activity.btnLogin.performClick();
        BoxRun.await(() -> ShadowToast.showedToast("账号或密码错误"));
        assertNull(SQLiteDbHelper.getUser());

        activity.edtPassword.setText("123456");
        BoxRun.await(() -> true);
        activity.btnLogin.performClick();
        // The screen finishes only after a successful login, which makes finishing the wait
        // condition.
        BoxRun.await(activity::isFinishing);
        assertEquals("1001", SQLiteDbHelper.getUser().id);
        // Exactly one call shows the listener was told once, and not for the failed attempt.
        assertEquals(1, told[0]);
        BusManager.getInstance().getBus().remove(notice);
        controller.destroy();
        assertFalse(LoginManager.getInstance().isLogining);
    }

    @Test
    public void withdrawRecordsListTheUsersWithdrawals() {
        Robolectric.buildActivity(BalanceWithdrawRecordActivity.class).setup();
        // Without a user the screen only shows this toast; that first activity is not used again.
        assertTrue(ShadowToast.showedToast("登录后可查看提现记录"));

        JsonObject record = new JsonObject();
        record.addProperty("user_id", "1001");
        record.addProperty("amount", "20");
        record.addProperty("type", "3");
        record.addProperty("status", "审核中");
        record.addProperty("create_time", "2026-12-01 10:00:00");
        // Added directly to the backend data, so the records request for user 1001 finds it.
        BoxBackend.db.getAsJsonArray("withdraws").add(record);
        BoxRun.login("1001");
        BalanceWithdrawRecordActivity activity = Robolectric.buildActivity(BalanceWithdrawRecordActivity.class).setup().get();
        BoxRun.await(() -> activity.recyclerView.getAdapter().getItemCount() == 1);
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("提现20元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        // Type "3", the value the withdraw test records for the first payment way, is shown by its
        // label.
        assertEquals("支付宝", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        // Once a row is shown, the no-data layout stays gone.
        assertEquals(View.GONE, activity.layoutNoData.getVisibility());
    }

    @Test
    public void newsDetailShowsThePost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("article_id", "201");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The title stays empty until the article answer arrives.
        BoxRun.await(() -> activity.tvNewsTitle.getText().length() > 0);
        assertEquals("资讯第23期：新游动态", activity.tvNewsTitle.getText().toString());
        assertEquals("发布时间：2026-11-28 10:00:00", activity.tvTime.getText().toString());
        assertEquals("本期资讯第23期。", activity.tvContent.getText().toString());
    }
}
