/*
 * Supplies the home screen's three section fragments by position. Positions 0 and 1 have their own
 * cases; every other position gets the news page.
 */
package com.telrirex.box.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrirex.box.ui.fragment.HomeNewGameFragment;
import com.telrirex.box.ui.fragment.HomeRackingFragment;
import com.telrirex.box.ui.fragment.homen_information.IfmZiXunFragment;

/** The home sections in the order of HomeFragment's titles: new games, ranking, news. */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        // Unselected sections stop at STARTED, so onResume, and anything tied to it, runs only for
        // the section in view.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeNewGameFragment();
            case 1:
                return new HomeRackingFragment();
            default:
                return new IfmZiXunFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
