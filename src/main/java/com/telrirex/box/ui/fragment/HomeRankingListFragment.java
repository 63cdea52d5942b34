/*
 * Feeds GameListFragment's paging from GAME_RANKING: newInstance stores the ranking type in the
 * fragment's arguments, requestPage sends it with each page number, and each reply goes through
 * showPage or showError to the NewGameWeekAdapter made in createAdapter.
 */
package com.telrirex.box.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.box.adapter.NewGameWeekAdapter;
import com.telrirex.box.bean.NewGameWeekBean;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;

import java.util.List;

/** One ranking list (GAME_RANKING of the type given), its rows ranked NO.1, NO.2, ... */
public class HomeRankingListFragment extends GameListFragment<NewGameWeekBean> {
    private NewGameWeekAdapter adapter;

    /**
     * The fragment must be created through here, because requestPage reads type from getArguments,
     * which is null on a fragment built with the plain constructor; the framework keeps arguments
     * when it recreates the fragment, unlike fields.
     */
    public static HomeRankingListFragment newInstance(int type) {
        HomeRankingListFragment fragment = new HomeRankingListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Kept so setListData can reach the concrete adapter.
        return adapter = new NewGameWeekAdapter(getActivity());
    }

    @Override
    protected void requestPage(int page) {
        // The type is read from the arguments on every request, so refresh and load-more always
        // ask for the same ranking.
        OkGo.<McResponse<List<NewGameWeekBean>>>post(HttpCom.GAME_RANKING).tag(this)
                .params("page", String.valueOf(page))
                .params("type", String.valueOf(getArguments().getInt("type")))
                .execute(new JsonCallback<McResponse<List<NewGameWeekBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<NewGameWeekBean>>> response) {
                        showPage(response.body().data);
                    }

                    @Override
                    public void onError(Response<McResponse<List<NewGameWeekBean>>> response) {
                        showError(response);
                    }
                });
    }

    @Override
    protected void setListData(List<NewGameWeekBean> listData) {
        adapter.setListData(listData);
    }
}
