/*
 * Builds a MagicIndicator tab strip from TITLES on a CommonNavigator, each title switching the
 * ViewPager to its own index, and passes the pager's scroll progress to the indicator so the line
 * slides along with swipes. The pager's adapter is set only in lazyLoad, so the section fragments
 * are created on first load and not in initView.
 */
package com.telrirex.box.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telrirex.box.R;
import com.telrirex.box.adapter.pager.HomePagerAdapter;
import com.telrirex.box.base.BaseFragment;
import com.blankj.utilcode.util.AdaptScreenUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The game page of MainActivity: the home sections (new games, ranking, news) as tabs over a
 * ViewPager fed by HomePagerAdapter; the indicator follows the pager as it moves.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Its length sets the tab count and the pager's offscreen limit; title i selects pager item i,
     * so the order has to follow HomePagerAdapter's pages.
     */
    private static final String[] TITLES = {"新游", "排行榜", "资讯"};

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    @Override
    protected int setContentView() {
        return R.layout.fm_home;
    }

    @Override
    protected void initView(View view) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title text fades between the normal and selected colours as the pager
                // scrolls between tabs.
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(Color.parseColor("#666666"));
                title.setSelectedColor(Color.parseColor("#222222"));
                title.setText(TITLES[index]);
                // pt2Px already returns pixels, so the size is set in COMPLEX_UNIT_PX rather than
                // sp.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(52.0f));
                title.setPadding(AdaptScreenUtils.pt2Px(30.0f), 0, AdaptScreenUtils.pt2Px(30.0f), 0);
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // The line height is converted from pt the same way as the title size and padding.
                line.setLineHeight(AdaptScreenUtils.pt2Px(6.0f));
                line.setColors(Color.parseColor("#018FFF"));
                return line;
            }
        });
        magicIndicator.setNavigator(navigator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position and fraction let the indicator sit between two tabs; for example 0 and
                // 0.5 draws it halfway from the first tab to the second.
                magicIndicator.onPageScrolled(position, positionOffset);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // With three pages a limit of three keeps every section's view alive once created, so
        // switching tabs does not destroy them.
        viewPager.setOffscreenPageLimit(TITLES.length);
    }
}
