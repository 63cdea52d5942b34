/*
 * Feeds the new-game ViewPager three pages by position, with getCount fixing the count.
 * FragmentPagerAdapter asks getItem only for a position whose fragment it has not added yet, so
 * each call builds a fresh fragment.
 */
package com.telrirex.box.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrirex.box.ui.fragment.HomeNewGameBookingFragment;
import com.telrirex.box.ui.fragment.HomeNewGameTodayFragment;
import com.telrirex.box.ui.fragment.HomeNewGameWeekFragment;

/**
 * The new-game pages in the order of HomeNewGameFragment's titles: today's releases, the week's
 * top, the bookable servers.
 */
public class HomeNewGameChildPagerAdapter extends FragmentPagerAdapter {

    public HomeNewGameChildPagerAdapter(FragmentManager fm) {
        // Only the page in view reaches onResume, which is where BaseFragment runs lazyLoad, so a
        // page loads its list when first swiped to.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeNewGameTodayFragment();
            case 1:
                return new HomeNewGameWeekFragment();
            default:
                return new HomeNewGameBookingFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
