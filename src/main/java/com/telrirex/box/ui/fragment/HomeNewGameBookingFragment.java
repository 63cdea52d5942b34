/*
 * Supplies GameListFragment's three hooks for this list: createAdapter makes a
 * NewGameBookingAdapter and keeps it, requestPage posts the page to GAME_FORNEW with type 3 and
 * routes the reply to showPage or showError, and setListData hands the loaded list to that
 * adapter.
 */
package com.telrirex.box.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.box.adapter.NewGameBookingAdapter;
import com.telrirex.box.bean.NewGameBookingBean;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;

import java.util.List;

/** The third new-game tab: servers of upcoming games to book (GAME_FORNEW type 3). */
public class HomeNewGameBookingFragment extends GameListFragment<NewGameBookingBean> {
    private NewGameBookingAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Stored as it is returned, because setListData needs the concrete adapter later and the
        // list only holds it as a generic Adapter.
        return adapter = new NewGameBookingAdapter(getActivity());
    }

    @Override
    protected void requestPage(int page) {
        // Both page and type are sent as strings, and the reply's data is taken as this page's
        // rows.
        OkGo.<McResponse<List<NewGameBookingBean>>>post(HttpCom.GAME_FORNEW).tag(this)
                .params("page", String.valueOf(page)).params("type", "3")
                .execute(new JsonCallback<McResponse<List<NewGameBookingBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<NewGameBookingBean>>> response) {
                        showPage(response.body().data);
                    }

                    @Override
                    public void onError(Response<McResponse<List<NewGameBookingBean>>> response) {
                        showError(response);
                    }
                });
    }

    @Override
    protected void setListData(List<NewGameBookingBean> listData) {
        adapter.setListData(listData);
    }
}
