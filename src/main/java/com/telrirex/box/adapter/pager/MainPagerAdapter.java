/*
 * Backs the main ViewPager with a list filled once in the constructor. getItem indexes that list
 * and getCount is its size, so the pager shows as many pages as were added, here one.
 */
package com.telrirex.box.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrirex.box.ui.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of MainActivity's bottom tabs in its index order: game, seal (MAIN_SEAL_STATUS 1),
 * video (MAIN_VIDEO_STATUS 1), mall, my. The app holds only the game page, so the pager holds that
 * one; a tab whose page is missing keeps the pager on its last page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The HomeFragment is created together with the adapter and handed out for position 0.
        pages.add(new HomeFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
