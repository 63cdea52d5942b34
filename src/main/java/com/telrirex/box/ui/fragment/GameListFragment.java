/*
 * Runs the paging shared by the game lists: initView sets the adapter and refresh gestures,
 * lazyLoad asks for the current page, and each reply to a subclass's requestPage must come back
 * through showPage or showError. page and listData are shared by all of these: refresh resets page
 * to 1, load-more bumps it before asking, and showPage replaces or extends listData according to
 * that page.
 */
package com.telrirex.box.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.box.R;
import com.telrirex.box.base.BaseFragment;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged game list with pull-to-refresh and load-more: the subclass asks for one page
 * (requestPage) and hands what came back to showPage or showError.
 */
public abstract class GameListFragment<B> extends BaseFragment {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout smartRefresh;
    protected TextView tvNoData;

    /**
     * The page last asked for, starting at 1; showPage reads it to choose between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Owned here and handed whole to setListData after each page, so the adapter always gets the
     * same growing list.
     */
    private final List<B> listData = new ArrayList<>();

    /** The adapter of the rows, set on the list in initView. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** Posts the request for this page. */
    protected abstract void requestPage(int page);

    /** Gives the adapter the whole list loaded so far. */
    protected abstract void setListData(List<B> listData);

    @Override
    protected int setContentView() {
        return R.layout.fm_home_newgame_child;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        tvNoData = view.findViewById(R.id.tv_no_data);
        recyclerView.setAdapter(createAdapter());
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getContext()));
        // Assigning inside the call keeps page and the request in step: a refresh after pages 1 to
        // 3 asks for page 1, and that reply clears the list.
        smartRefresh.setOnRefreshListener(refreshLayout -> requestPage(page = 1));
        // Pre-increment: from page 1 the next load-more asks for page 2, and its reply is
        // appended.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> requestPage(++page));
    }

    @Override
    protected void lazyLoad() {
        requestPage(page);
    }

    /** One page came back: page 1 replaces the list, a later page is appended. */
    protected void showPage(List<B> data) {
        // Both are finished because the reply does not say which gesture asked for it.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        if (page == 1) listData.clear();
        listData.addAll(data);
        // An empty list after a page-1 reply shows the no-data text in place of the list.
        tvNoData.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
        smartRefresh.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
        setListData(listData);
    }

    protected void showError(Response<?> response) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Rows already loaded stay on screen after a failure; only an empty list switches to the
        // no-data text.
        if (listData.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            smartRefresh.setVisibility(View.GONE);
        }
        MCLog.e("获取游戏列表失败", MCUtils.getErrorString(response));
    }
}
