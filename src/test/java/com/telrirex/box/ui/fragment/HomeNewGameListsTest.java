/*
 * Drives the two new-game pages, today and week, against the backend replacement under
 * Robolectric: each test shows a fragment, waits for its RecyclerView to fill, then reads labels
 * from the bound rows. Both list tests share a helper that takes the network down and checks that
 * a failed load-more leaves the list in place. BoxRun.pull with false acts as a load-more and with
 * true as a refresh, as the row counts after each call show. The third test holds a load-more open
 * against a socket that never answers and checks that a refresh is refused meanwhile.
 */
package com.telrirex.box.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telrirex.box.BoxRun;
import com.telrirex.box.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.BackendServer;
import backend.BoxBackend;

/** The new-game zone's today and week pages against the backend replacement (10 games a page). */
@RunWith(RobolectricTestRunner.class)
public class HomeNewGameListsTest {

    @Before
    public void setUp() {
        // BoxRun.backend runs before every test, ahead of any page being shown or any data being
        // edited.
        BoxRun.backend();
    }

    @Test
    public void todayLoadsLabelsLoadsMoreAndRefreshes() throws Exception {
        // the newest game has a single type
        BoxBackend.db.getAsJsonArray("games").get(2).getAsJsonObject().addProperty("game_type_name", "动作");
        // The edit above is made before the page is shown, so the first request already carries
        // it; row 0 then shows that one type and leaves the second type label empty.
        HomeNewGameTodayFragment page = new HomeNewGameTodayFragment();
        BoxRun.show(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartRefresh);
        // Ten rows is one full page; waiting on the count rather than a fixed delay lets the
        // response arrive whenever it does.
        BoxRun.await(() -> list.getAdapter().getItemCount() == 10);

        // newest first: three released today, two yesterday, then older ones by date
        View today = BoxRun.row(list, 0);
        assertEquals("今日首发", text(today, R.id.gamecode));
        // Today's row shows hour and minute in separate labels, 10 and 30 here from that game's
        // start time, while the older row at 5 hides the hour.
        assertEquals("10", text(today, R.id.tv_start_hour));
        assertEquals("30", text(today, R.id.tv_start_min));
        assertEquals("动作", text(today, R.id.tv_game_type_1));
        assertEquals("", text(today, R.id.tv_game_type_2));
        // Row 5 is the first game released two days before today, and its label is that day as
        // MM-dd, computed from LocalDate.now so the check holds whichever day it runs.
        LocalDate now = LocalDate.now();
        // With three games released today at rows 0 to 2, row 3 is the first of yesterday's two.
        assertEquals("昨日上线", text(BoxRun.row(list, 3), R.id.gamecode));
        View older = BoxRun.row(list, 5);
        assertEquals(now.minusDays(2).format(DateTimeFormatter.ofPattern("MM-dd")), text(older, R.id.gamecode));
        assertEquals(View.GONE, older.findViewById(R.id.tv_start_hour).getVisibility());

        // A load-more first fails offline; the next one succeeds and adds the second page's 3
        // rows, 10 + 3 = 13.
        loadMoreFailsAndKeepsTheRows(page, refresh);
        BoxRun.pull(refresh, false);
        BoxRun.await(() -> list.getAdapter().getItemCount() == 13);
        // A refresh starts again from the first page, so the count drops back to 10 instead of
        // growing.
        BoxRun.pull(refresh, true);
        BoxRun.await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void weekRanksLoadsMoreAndShowsNoData() throws Exception {
        HomeNewGameWeekFragment page = new HomeNewGameWeekFragment();
        BoxRun.show(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartRefresh);
        BoxRun.await(() -> list.getAdapter().getItemCount() == 10);
        // The rank label is the row position plus one: row 0 reads NO.1, row 4 reads NO.5.
        assertEquals("NO.1", text(BoxRun.row(list, 0), R.id.tv_racking));
        assertEquals("NO.5", text(BoxRun.row(list, 4), R.id.tv_racking));

        loadMoreFailsAndKeepsTheRows(page, refresh);
        BoxRun.pull(refresh, false);
        // The week list holds 12 games, so the second page adds only 2 rows.
        BoxRun.await(() -> list.getAdapter().getItemCount() == 12);
        // the user scrolls down to the new rows: the rows scrolled off go back to the list's pool
        list.scrollToPosition(11);
        // Idling 100 ms lets the RecyclerView lay out after the scroll, so a view holder exists
        // for position 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A row rebound from the pool must show its own rank, NO.12 for position 11, not the rank
        // it held before.
        assertEquals("NO.12", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.tv_racking));

        // db is a JsonObject, so adding "games" again replaces the list with an empty array, and
        // the refresh that follows gets no games.
        BoxBackend.db.add("games", new JsonArray());
        BoxRun.pull(refresh, true);
        View noData = page.getView().findViewById(R.id.tv_no_data);
        BoxRun.await(() -> noData.getVisibility() == View.VISIBLE);
        // On an empty first page the no-data view is shown and the refresh layout is hidden.
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void weekTakesNoPullWhileALoadIsInFlight() throws Exception {
        HomeNewGameWeekFragment page = new HomeNewGameWeekFragment();
        BoxRun.show(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartRefresh);
        BoxRun.await(() -> list.getAdapter().getItemCount() == 10);
        // Running the main looper a second ahead lets work left over from the first page run out
        // before the load state is forced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the backend takes the load-more request and has not answered yet
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 picks a free port and the test never calls accept, so a request sent there
            // gets no reply; BackendServer.SETTING is pointed at it for the load-more.
            System.setProperty(BackendServer.SETTING, "http://127.0.0.1:" + slow.getLocalPort() + "/");
            // the user's pull up reaches the load point (the layout's gesture animation doesn't run here)
            ReflectionHelpers.callInstanceMethod(refresh, "setStateDirectLoading", ReflectionHelpers.ClassParameter.from(boolean.class, true));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // a pull down now would clear the list, and the late page would land in it
            assertFalse(refresh.autoRefresh());
        }
        // The socket is closed by the try block first; BackendServer.start is then called, as the
        // helper below does after going offline.
        BackendServer.start();
    }

    /** A load-more fails on a dropped network: the rows already loaded stay on screen. */
    private static void loadMoreFailsAndKeepsTheRows(androidx.fragment.app.Fragment page, SmartRefreshLayout refresh) throws Exception {
        BoxRun.offline();
        // Earlier log lines are cleared so the wait below can only be met by this load's failure.
        ShadowLog.clear();
        BoxRun.pull(refresh, false);
        // A log line under this tag shows the failed request was handled; no row count changes, so
        // there is nothing else to wait on.
        BoxRun.await(() -> !ShadowLog.getLogsForTag("获取即将开服数据失败").isEmpty());
        // The backend is started again straight away so the caller's next load-more reaches it.
        BackendServer.start();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // A failed load-more must neither hide the list nor show the no-data view, unlike the
        // empty refresh in the week test.
        assertEquals(View.GONE, page.getView().findViewById(R.id.tv_no_data).getVisibility());
    }

    /**
     * A missing id or a view that is not a TextView fails the test with an exception rather than
     * returning text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
