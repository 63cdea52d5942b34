/*
 * Builds a four-tab ranking header over a ViewPager of child ranking pages. The fourth title
 * depends on Constant.CHANGE_GAME_TYPE. initMagicIndicator runs again from topSY or topH5 to
 * rebuild the titles, and it reuses one CommonNavigator kept in a field. initView binds views,
 * registers with BusUtils and builds the tabs, and lazyLoad attaches the pager adapter. Tab taps
 * drive the pager, and page selections drive the indicator through a FragmentContainerHelper.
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
import com.telrirex.box.adapter.pager.HomeRankingChildPagerAdapter;
import com.telrirex.box.base.BaseFragment;
import com.telrirex.box.tools.Constant;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BusUtils;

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

public class HomeRackingFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private HomeRankingChildPagerAdapter pagerAdapter;
    /**
     * Kept in a field so each rebuild reuses the same navigator and only swaps its adapter.
     */
    private CommonNavigator commonNavigator;
    //定义标题数组
    private ArrayList<String> titleArr = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fm_home_ranking;
    }
    /**
     * Binding comes first, since initMagicIndicator reads the bound magicIndicator and viewPager.
     */
    @Override
    protected void initView(View view) {
        //绑定控件
        ButterKnife.bind(this, view);
        //注册BusUtils
        BusUtils.register(this);
        //初始化指示器
        initMagicIndicator();
    }
    @Override
    protected void lazyLoad() {
        // The child fragment manager nests the ranking pages inside this fragment.
        pagerAdapter = new HomeRankingChildPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, which is more than the
        // four tabs need to stay loaded while switching.
        viewPager.setOffscreenPageLimit(4);
    }
    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        // Clearing first makes a rebuild replace the four titles instead of growing the list to
        // eight.
        titleArr.clear();
        titleArr.add("热门榜");
        titleArr.add("新游榜");
        titleArr.add("推荐榜");
        // The fourth label is chosen from CHANGE_GAME_TYPE each time this runs, so a rebuild after
        // that value changes shows the other label.
        if (Constant.CHANGE_GAME_TYPE == 1) {
            titleArr.add("下载榜");
        } else {
            titleArr.add("在玩榜");
        }
        // The navigator is created only on the first call. Later calls keep it, and setAdapter
        // replaces its previous adapter.
        if (commonNavigator == null) {
            commonNavigator = new CommonNavigator(getActivity());
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles fade between the grey normal color and the blue selected color, which is
                // the same blue as the indicator.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#018FFF"));
                simplePagerTitleView.setText(titleArr.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        AdaptScreenUtils.pt2Px(44.0f));
                // index is captured per title, so tapping the second tab calls setCurrentItem(1).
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
                // With MODE_EXACTLY the line is drawn at the 160 pt width below rather than the
                // title width; the three-tab header uses 180 pt.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AdaptScreenUtils.pt2Px(160.0f));
                indicator.setLineHeight(AdaptScreenUtils.pt2Px(4.0f));
                indicator.setColors(Color.parseColor("#018FFF"));
                return indicator;
            }
        });

        // The title container is read only after this call, as the inline note requires.
        magicIndicator.setNavigator(commonNavigator);
        //添加两个textView中间的分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A colorless ColorDrawable draws nothing, so the getIntrinsicWidth override leaves a
        // transparent 60 pt gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return AdaptScreenUtils.pt2Px(60.0f);//分隔线宽度
            }
        });
        //设置 title和viewPager的联动
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        // Only onPageSelected is forwarded, so the indicator jumps with the 300 ms overshoot
        // animation rather than tracking the drag. A rebuild drops the listener of the last one.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    //重新生成标题和指示器。
    public void topSY() {
        initMagicIndicator();
    }

    //重新生成标题和指示器。
    public void topH5() {
        initMagicIndicator();
    }

    /**
     * This pairs with the BusUtils.register call in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        BusUtils.unregister(this);
    }

}
