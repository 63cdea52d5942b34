/*
 * Shows a paged list of information items from the HOME_INFORMATION endpoint, with pull-to-refresh
 * and load-more. lazyLoad sets up the list, the adapter and the refresh layout, then requests the
 * first page. The listeners change the shared page field and call getActivitys, whose callback
 * replaces or extends listData and hands the whole list to the adapter. A first page that comes
 * back empty or fails hides the list and shows the no-data view instead.
 */
package com.telrirex.box.ui.fragment.homen_information;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.adapter.NewsHuoDongRecyAdapter;
import com.telrirex.box.base.BaseFragment;
import com.telrirex.box.bean.InformationBean;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.http.okgo.request.PostRequest;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class IfmZiXunFragment extends BaseFragment {

    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private NewsHuoDongRecyAdapter recyAdapter;
    /**
     * Holds every row loaded since the last page-1 result, and the adapter is given this same list
     * after each change.
     */
    private List<InformationBean> listData = new ArrayList<InformationBean>();
    /**
     * Starts at 1, goes back to 1 on a refresh, rises with each load-more, and drops again when a
     * later page fails.
     */
    private int page = 1;     //当前页

    @Override
    protected int setContentView() {
        return R.layout.fm_information;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void lazyLoad() {
        // The list and refresh layout are set up before the first request is sent, because the
        // callback uses smartRefresh and recyAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyAdapter = new NewsHuoDongRecyAdapter(getActivity());
        recyclerView.setAdapter(recyAdapter);

        smartRefresh.setEnableLoadMore(true);//设置是否启用上拉加载功能
        MaterialHeader header = new MaterialHeader(getActivity());
        smartRefresh.setRefreshHeader(header);
        BallPulseFooter footer = new BallPulseFooter(getActivity());
        smartRefresh.setRefreshFooter(footer);
        //下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getActivitys(page);
            }
        });
        //上拉加载
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent; a failed request lowers it
                // again.
                page += 1;
                getActivitys(page);
            }
        });
        getActivitys(page);
    }

    /**
     * 获取资讯列表
     */
    private void getActivitys(int page) {
        // The page parameter shadows the page field, so the request and both callbacks use the
        // number this call was made with. Each request asks for category 2, 20 rows per page, and
        // is tagged with this fragment.
        PostRequest postRequest = OkGo.<McResponse<List<InformationBean>>>post(HttpCom.HOME_INFORMATION)
                .tag(this)
                .params("category", 2)
                .params("page", page)
                .params("limit", 20);

        postRequest.execute(new JsonCallback<McResponse<List<InformationBean>>>() {
            @Override
            public void onSuccess(Response<McResponse<List<InformationBean>>> response) {
                // Both indicators are stopped whatever gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();

                List<InformationBean> data = response.body().data;
                // Page 1 replaces the list: with 3 items back, listData becomes those 3 and the
                // list shows; with 0 back, the list is hidden and the no-data view shown.
                if (page == 1) {
                    listData.clear();
                    if (data.size() > 0) {
                        listData.addAll(data);
                        smartRefresh.setVisibility(View.VISIBLE);
                        layoutNoData.setVisibility(View.GONE);
                        recyAdapter.setListData(listData);
                    } else {
                        smartRefresh.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A later page appends, so 20 rows plus 15 new ones give 35; an empty later
                    // page leaves the rows and the page field unchanged.
                    if (data.size() > 0) {
                        listData.addAll(data);
                        recyAdapter.setListData(listData);
                    }
                }

            }

            @Override
            public void onError(Response<McResponse<List<InformationBean>>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // A failed first page swaps in the no-data view. A failed later page keeps the
                // rows on screen and lowers the page, so the next load-more asks for it again.
                if (page == 1) {
                    smartRefresh.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                } else {
                    // The name is qualified to reach the field, because plain page here is the
                    // parameter; a failed page 3 sets the field back to 2.
                    IfmZiXunFragment.this.page = page - 1;
                }
                // The log entry and toast appear only when the response carries an exception.
                if (response.getException() != null) {
                    MCLog.e("请求用户信息失败", MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }
}
