/*
 * Tests LoginManager.launcherLogin with the one-tap path steered by system properties.
 * quicklogin.operator and quicklogin.number describe the phone, quicklogin.prefetch.error makes
 * the number lookup fail, and quicklogin.action picks what the user does on the one-tap page.
 * setUp reloads the backend data and turns one-tap on; tearDown clears every property so the next
 * test starts with no operator. Success stores a user and calls the listeners; every fallback
 * starts LoginAccountActivity.
 */
package com.telrirex.box.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telrirex.box.BoxRun;
import com.telrirex.box.db.DBUser;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.tools.BusManager;
import com.telrirex.box.tools.Constant;
import com.telrirex.box.ui.activity.LoginAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Login: one-tap first (QuickLoginUiConfig's page), account login as the fallback. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * Lists every property a test may set. tearDown clears them all because system properties
     * outlive a test within the same JVM.
     */
    private static final String[] SETTINGS = {"quicklogin.operator", "quicklogin.number", "quicklogin.prefetch.error", "quicklogin.action"};
    private Activity activity;

    @Before
    public void setUp() {
        BoxRun.backend();
        Constant.QUICK_LOGIN_SHANYAN = "1";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (String s : SETTINGS) System.clearProperty(s);
    }

    @Test
    public void oneTapLogsInTheNumbersUserAndTellsTheListeners() {
        phone("CM", "13800138000");
        List<String> told = new ArrayList<>();
        // Two listeners, added in order, check that the bus calls them in the order they were
        // added.
        BusManager.getInstance().getBus().add(() -> told.add("first"));
        BusManager.getInstance().getBus().add(() -> told.add("second"));
        LoginManager.getInstance().launcherLogin(activity);
        // Calling the listeners is the last step of a successful login, so the stored user can be
        // read once both have run.
        BoxRun.await(() -> told.size() == 2);
        DBUser user = SQLiteDbHelper.getUser();
        assertEquals("1001", user.id);
        assertEquals("player01", user.account);
        assertEquals(List.of("first", "second"), told);
        assertFalse(LoginManager.getInstance().isLogining);
        // A successful one-tap login starts no account screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fallsBackToAccountLogin() {
        // no SIM operator
        launchExpectingAccountLogin("未获取到运营商信息");
        // the number can't be prefetched: the error's code is shown
        phone("CU", "13800138000");
        // The code 1003 from this error JSON is expected to appear inside the toast checked next.
        System.setProperty("quicklogin.prefetch.error", "{\"code\":\"1003\",\"msg\":\"timeout\"}");
        launchExpectingAccountLogin("获取失败1003");
        // the user taps "other login" on the one-tap page
        System.clearProperty("quicklogin.prefetch.error");
        System.setProperty("quicklogin.action", "other");
        // A null toast: choosing the other login switches screens without showing any toast, and
        // the helper resets toasts first.
        launchExpectingAccountLogin(null);
        // None of the three fallback paths stored a user.
        assertNull(SQLiteDbHelper.getUser());
    }

    @Test
    public void cancelOrCloseEndsTheFlowWithoutUser() {
        phone("CT", "13800138000");
        System.setProperty("quicklogin.action", "cancel");
        LoginManager.getInstance().launcherLogin(activity);
        // This toast is the only sign the test has that cancel ended the flow.
        BoxRun.await(() -> "用户取消登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.getInstance().isLogining);
        System.setProperty("quicklogin.action", "close");
        LoginManager.getInstance().launcherLogin(activity);
        // Close shows no toast to wait for, so the test waits for isLogining to drop instead.
        BoxRun.await(() -> !LoginManager.getInstance().isLogining);
        assertNull(SQLiteDbHelper.getUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void phone(String operator, String number) {
        System.setProperty("quicklogin.operator", operator);
        System.setProperty("quicklogin.number", number);
    }

    private void launchExpectingAccountLogin(String toast) {
        // The reset keeps a toast from an earlier launch from matching the expected text.
        ShadowToast.reset();
        LoginManager.getInstance().isLogining = false; // the account screen ends the flow before
        LoginManager.getInstance().launcherLogin(activity);
        // peek leaves the intent in place; getNextStartedActivity below then removes it, so the
        // next launch sees only its own.
        BoxRun.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAccountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
