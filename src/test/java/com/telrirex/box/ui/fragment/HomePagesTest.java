/*
 * Shows the two tab hosts, the ranking and the new-game fragments, and reads the first row of the
 * list behind a chosen tab. The page helper asks a host's ViewPager adapter for the fragment at an
 * index, and firstRow waits until that fragment's RecyclerView has a child view before reading it,
 * so each check reads the list that the tab's title names.
 */
package com.telrirex.box.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.box.BoxRun;
import com.telrirex.box.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game page's lists that the pagers hand out: the four rankings by their titles, the booking page. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @Before
    public void backend() {
        BoxRun.backend();
    }

    @Test
    public void rankingPagesFollowTheirTitles() {
        HomeRackingFragment ranking = new HomeRackingFragment();
        BoxRun.show(ranking);
        assertEquals("机甲风暴", firstRow(ranking, 0, R.id.tv_game_name)); // 热门榜: most played
        ((ViewPager) ranking.getView().findViewById(R.id.view_pager)).setCurrentItem(3);
        assertEquals("剑影江湖", firstRow(ranking, 3, R.id.tv_game_name)); // 下载榜: most downloaded
    }

    @Test
    public void bookingPageListsTheUpcomingServers() {
        HomeNewGameFragment newGames = new HomeNewGameFragment();
        BoxRun.show(newGames);
        ((ViewPager) newGames.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("预约1服", firstRow(newGames, 2, R.id.tv_server_name));
        assertEquals("预约", ((TextView) page(newGames, 2).getView().findViewById(R.id.btn_remind)).getText().toString());
    }

    /**
     * The host must already have its view; instantiateItem hands back the page the adapter holds
     * at that index.
     */
    private static Fragment page(Fragment host, int index) {
        ViewPager pager = host.getView().findViewById(R.id.view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static String firstRow(Fragment host, int index, int id) {
        // The page is looked up again on each poll, and the wait ends once its list has drawn any
        // row.
        BoxRun.await(() -> ((GameListFragment<?>) page(host, index)).recyclerView.getChildCount() > 0);
        // The page is fetched once more after the wait to read the row that is now bound.
        GameListFragment<?> list = (GameListFragment<?>) page(host, index);
        return ((TextView) BoxRun.row(list.recyclerView, 0).findViewById(id)).getText().toString();
    }
}
