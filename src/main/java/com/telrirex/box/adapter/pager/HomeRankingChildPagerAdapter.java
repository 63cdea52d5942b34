/*
 * Builds each ranking page with HomeRankingListFragment.newInstance, so one fragment class serves
 * all four lists and only the type argument differs.
 */
package com.telrirex.box.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrirex.box.ui.fragment.HomeRankingListFragment;

/**
 * The four ranking lists in the order of HomeRackingFragment's titles: hot, new, recommended,
 * downloads (or playing); page i asks GAME_RANKING for type i + 1.
 */
public class HomeRankingChildPagerAdapter extends FragmentPagerAdapter {

    public HomeRankingChildPagerAdapter(FragmentManager fm) {
        // Keeps unselected lists below RESUMED, so only the list in view gets onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return HomeRankingListFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
