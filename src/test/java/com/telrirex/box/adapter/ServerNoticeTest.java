/*
 * Tests the two server-notice adapters the way a user does. Each test parses a one-item list from
 * JSON, binds row 0, taps its remind button, and checks both the button label and the
 * notice_status stored in BoxBackend.db. setUp must call BoxRun.backend() first so the servers
 * array is fresh. With a stored user the tap reaches the backend; without one it starts
 * LoginAccountActivity and leaves the data unchanged.
 */
package com.telrirex.box.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrirex.box.BoxRun;
import com.telrirex.box.R;
import com.telrirex.box.bean.NewGameBookingBean;
import com.telrirex.box.bean.ServerAfterBean;
import com.telrirex.box.model.LoginManager;
import com.telrirex.box.ui.activity.LoginAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BoxBackend;

/** Booking a new game's server and the opening reminder of a game's server: on, then off (SERVER_NOTICE). */
@RunWith(RobolectricTestRunner.class)
public class ServerNoticeTest {
    private Activity activity;

    @Before
    public void setUp() {
        BoxRun.backend();
        // A plain Activity is enough as the adapters' context. The activities started from it are
        // read back through its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }


    @Test
    public void bookThenCancel() {
        NewGameBookingAdapter adapter = new NewGameBookingAdapter(activity);
        // Server id "1" must also exist in the backend's servers array, because serverStatus fails
        // when an id is missing.
        adapter.setListData(beans("[{\"server_id\":\"1\",\"game_id\":\"114\",\"game_name\":\"云梦四时\",\"server_name\":\"预约1服\",\"notice_status\":0,\"tag_name\":[\"首充\"]}]",
                new TypeToken<List<NewGameBookingBean>>() {}));
        onThenOff(adapter, "1", "预约");
    }

    @Test
    public void remindThenCancel() {
        ServerAfterAdapter adapter = new ServerAfterAdapter(activity);
        adapter.setListData(beans("[{\"server_id\":\"4\",\"game_id\":\"101\",\"game_name\":\"星火传说\",\"server_name\":\"新2服\",\"notice_status\":0,\"tag_name\":[]}]",
                new TypeToken<List<ServerAfterBean>>() {}));
        onThenOff(adapter, "4", "提醒");
    }

    /** A logged-in user taps the row's button twice: the server's notice goes on ("取消" shown), then off. */
    private void onThenOff(RecyclerView.Adapter<?> adapter, String serverId, String offText) {
        BoxRun.login("1001");
        // With notice_status 0 in the bean, the label before any tap must be offText.
        TextView button = button(adapter);
        assertEquals(offText, button.getText().toString());
        button.performClick();
        // The label changes only once the backend's answer is handled, so it is awaited rather
        // than read right after the click.
        BoxRun.await(() -> "取消".equals(button.getText().toString()));
        // Reading the backend data shows the request actually reached the backend, not just that
        // the label changed.
        assertEquals(1, serverStatus(serverId));
        button.performClick();
        BoxRun.await(() -> offText.equals(button.getText().toString()));
        assertEquals(0, serverStatus(serverId));
    }

    @Test
    public void withoutUserTheLoginFlowStartsInstead() {
        NewGameBookingAdapter booking = new NewGameBookingAdapter(activity);
        booking.setListData(beans("[{\"server_id\":\"1\",\"notice_status\":0}]", new TypeToken<List<NewGameBookingBean>>() {}));
        button(booking).performClick();
        assertLoginStarted();
        LoginManager.getInstance().isLogining = false; // the account screen ends that flow when it closes
        ServerAfterAdapter after = new ServerAfterAdapter(activity);
        after.setListData(beans("[{\"server_id\":\"4\",\"notice_status\":0}]", new TypeToken<List<ServerAfterBean>>() {}));
        button(after).performClick();
        assertLoginStarted();
        // Neither tap sent a request, so both servers keep their shipped status of 0.
        assertEquals(0, serverStatus("1"));
        assertEquals(0, serverStatus("4"));
    }

    private void assertLoginStarted() {
        // Running the looper once lets a startActivity posted by the click happen before the
        // intent is read.
        BoxRun.await(() -> true);
        // getNextStartedActivity also removes the intent, so the second check sees only the second
        // click's intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAccountActivity.class.getName(), started.getComponent().getClassName());
    }

    private static <T> List<T> beans(String json, TypeToken<List<T>> type) {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds bean
        // objects rather than maps.
        return new Gson().fromJson(json, type.getType());
    }

    /** Row 0's button, bound as the list binds it. */
    private TextView button(RecyclerView.Adapter<?> adapter) {
        // This list is never laid out; it only gives the adapter a parent for createViewHolder.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return BoxRun.row(list, 0).findViewById(R.id.btn_remind);
    }

    private static int serverStatus(String id) {
        for (com.google.gson.JsonElement s : BoxBackend.db.getAsJsonArray("servers")) {
            // server_id is compared as a string and notice_status is read as an int.
            if (s.getAsJsonObject().get("server_id").getAsString().equals(id)) return s.getAsJsonObject().get("notice_status").getAsInt();
        }
        throw new AssertionError(id);
    }
}
