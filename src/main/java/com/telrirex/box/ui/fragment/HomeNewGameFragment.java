/*
 * Builds a three-tab header over a ViewPager of child pages for new games. initView binds the
 * views and builds the tab strip, and lazyLoad separately attaches the child pager adapter.
 * Tapping a tab moves the pager through setCurrentItem. Page selections flow back to the indicator
 * through a FragmentContainerHelper, so the tabs and pages stay in step in both directions.
 */
package com.telrirex.box.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.adapter.pager.HomeNewGameChildPagerAdapter;
import com.telrirex.box.base.BaseFragment;
import com.blankj.utilcode.util.AdaptScreenUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeNewGameFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    //定义标题数组
    private ArrayList<String> titleArr = new ArrayList<>();
    //子fragemnt的adapter
    private HomeNewGameChildPagerAdapter pagerAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fm_home_newgame;
    }

    /**
     * Binding has to come first, because initMagicIndicator dereferences the bound magicIndicator
     * and viewPager.
     */
    @Override
    protected void initView(View view) {
        //绑定控件
        ButterKnife.bind(this, view);

        //初始化指示器
        initMagicIndicator();
    }

    @Override
    protected void lazyLoad() {
        // Using the child fragment manager nests the page fragments inside this fragment rather
        // than in the activity.
        pagerAdapter = new HomeNewGameChildPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching among the
        // three tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        // Clearing first means a repeated call still leaves exactly three titles instead of
        // appending duplicates.
        titleArr.clear();
        titleArr.add("今日首发");
        titleArr.add("新游周TOP");
        titleArr.add("新游预约");
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-transition title shifts between the grey normal color and the blue
                // selected color, which matches the indicator line.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#018FFF"));
                simplePagerTitleView.setText(titleArr.get(index));
                // The size is passed as raw pixels because pt2Px has already converted 44 pt to
                // this screen's pixel size.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        AdaptScreenUtils.pt2Px(44.0f));
                // index is final, so each listener keeps its own tab position; tapping the third
                // tab calls setCurrentItem(2).
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set on the next line, not at the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AdaptScreenUtils.pt2Px(180.0f));
                indicator.setLineHeight(AdaptScreenUtils.pt2Px(4.0f));
                indicator.setColors(Color.parseColor("#018FFF"));
                return indicator;
            }
        });
        // getTitleContainer below is read only after this call, as the inline note requires.
        magicIndicator.setNavigator(commonNavigator);

        //添加两个textView中间的分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable built with no color is transparent. Overriding getIntrinsicWidth turns
        // it into an invisible 50 pt gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return AdaptScreenUtils.pt2Px(50.0f);//分隔线宽度
            }
        });
        //设置 title和viewPager的联动
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        // Only the selection is forwarded, so the indicator moves once a swipe settles rather than
        // following the finger.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

}
