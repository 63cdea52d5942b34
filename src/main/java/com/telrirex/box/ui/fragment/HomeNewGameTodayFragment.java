/*
 * Shows a paged, pull-to-refresh list of new games fetched from the GAME_FORNEW endpoint with type
 * 1. initView wires the adapter and the refresh layout, whose refresh and load-more listeners set
 * page and call loadData, and lazyLoad starts the first fetch. loadData and its callbacks share
 * page and listData. Page 1 empties the list before the request, later pages append to it, and a
 * failed later page rolls page back. topSY and topH5 both restart from page 1.
 */
package com.telrirex.box.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.adapter.NewGameTodayAdapter;
import com.telrirex.box.base.BaseFragment;
import com.telrirex.box.bean.NewGameTodayBean;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;
import com.blankj.utilcode.util.BusUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeNewGameTodayFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * On every successful fetch this adapter receives the whole accumulated listData, not just the
     * new page.
     */
    private NewGameTodayAdapter NGTodayAdapter;

    //分页页码
    private int page = 1;
    //请求数据的集合
    private List<NewGameTodayBean> listData = new ArrayList<>();
    @Override
    protected int setContentView() {
        return R.layout.fm_home_newgame_child;
    }
    /**
     * loadData dereferences NGTodayAdapter, smartRefresh and tvNoData, so this setup must have run
     * before any fetch.
     */
    @Override
    protected void initView(View view) {
        //绑定控件
        ButterKnife.bind(this, view);
        //注册BusUtils
        BusUtils.register(this);

        NGTodayAdapter = new NewGameTodayAdapter(getActivity());
        recyclerView.setAdapter(NGTodayAdapter);
        //初始化刷新控件
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadData clear the current rows before it sends the
                // request.
                page = 1;
                loadData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so loadData sends the new number; after
                // two loaded pages it asks for page 3.
                page++;
                loadData();
            }
        });
    }
    @Override
    protected void lazyLoad() {
        loadData();
    }
    /**
     * 在新游专区里面请求是 1：今日首发 2：新游周top
     */
    private void loadData() {
        // Clearing and notifying before the request empties the visible list at once, so a refresh
        // never shows old rows next to the new first page.
        if (page == 1) {
            listData.clear();
            NGTodayAdapter.notifyDataSetChanged();
        }
        OkGo.<McResponse<List<NewGameTodayBean>>>post(HttpCom.GAME_FORNEW).tag(this)
                .params("page", String.valueOf(page)).params("type", "1")
                .execute(new JsonCallback<McResponse<List<NewGameTodayBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<NewGameTodayBean>>> response) {
                        // Both spinners are stopped whichever one started this fetch, and the
                        // load-more footer closes after a 100 ms delay.
                        smartRefresh.finishLoadMore(100);
                        smartRefresh.finishRefresh();
                        // New rows are appended, so listData holds every page fetched since the
                        // last reset to page 1.
                        listData.addAll(response.body().data);
                        // Emptiness is judged on the accumulated list. An empty page 1 shows the
                        // no-data text, but an empty page 3 after 20 loaded rows keeps the list
                        // visible.
                        if (listData.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            NGTodayAdapter.setListData(listData);//加载数据
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<NewGameTodayBean>>> response) {
                        smartRefresh.finishLoadMore(100);
                        smartRefresh.finishRefresh();
                        // A failed first page switches to the no-data view. A failed later page
                        // keeps the loaded rows and lowers the page, so load-more asks for it again.
                        if (page == 1) {
                            tvNoData.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        } else {
                            page--;
                        }
                        // Logging happens only when the response carries an exception; otherwise
                        // the failure shows only through the view and page changes above.
                        if (response.getException() != null) {
                            MCLog.e("获取即将开服数据失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }
    //从第一页重新加载数据。
    public void topSY() {
        page = 1;
        loadData();
    }
    //从第一页重新加载数据。
    public void topH5() {
        page = 1;
        loadData();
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
