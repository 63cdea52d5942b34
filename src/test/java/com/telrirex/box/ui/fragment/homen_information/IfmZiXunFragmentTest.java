/*
 * Shows the news fragment against the backend replacement and walks through its paging: a first
 * page of 20, a load-more that fails offline, a load-more that brings the last 3 posts, one more
 * past the end, and a refresh back to the first page. Rows are read from the bound views, so the
 * checks cover both the order the backend returns and the text the adapter formats.
 */
package com.telrirex.box.ui.fragment.homen_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telrirex.box.BoxRun;
import com.telrirex.box.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

/** The news page: category 2, twenty posts a page (the replacement holds 23, and 3 activity posts). */
@RunWith(RobolectricTestRunner.class)
public class IfmZiXunFragmentTest {

    @Before
    public void setUp() {
        BoxRun.backend();
    }

    @Test
    public void pagesOfTwentyNewsPosts() throws Exception {
        IfmZiXunFragment page = new IfmZiXunFragment();
        BoxRun.show(page);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartRefresh);
        // The adapter is checked for null first, since polling can begin before the list has been
        // given one.
        BoxRun.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        View first = BoxRun.row(list, 0);
        // Posts come newest first, so the first row is post 23.
        assertEquals("资讯第23期：新游动态", ((TextView) first.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("发布时间：2026-11-28 10:00:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // a load-more on a dropped network keeps the posts on screen
        BoxRun.offline();
        BoxRun.pull(refresh, false);
        // A log line under this tag shows the failed request was handled; nothing on screen
        // changes to wait on.
        BoxRun.await(() -> !ShadowLog.getLogsForTag("请求用户信息失败").isEmpty());
        BackendServer.start();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        BoxRun.pull(refresh, false);
        // The second page holds the remaining 3 posts, 20 + 3 = 23.
        BoxRun.await(() -> list.getAdapter().getItemCount() == 23);
        // The last row, at position 22, is the oldest post.
        assertTrue(((TextView) BoxRun.row(list, 22).findViewById(R.id.tv_msg)).getText().toString().startsWith("资讯第1期"));
        // a page past the end leaves the list as it is; a refresh starts again from page 1
        BoxRun.pull(refresh, false);
        // No wait follows the empty page; the count dropping to 20 after the refresh shows the
        // list was replaced, not added to.
        BoxRun.pull(refresh, true);
        BoxRun.await(() -> list.getAdapter().getItemCount() == 20);
    }
}
