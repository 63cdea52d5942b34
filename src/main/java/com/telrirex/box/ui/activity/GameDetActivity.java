/*
 * onCreate wires the two lists and the tab view, then posts the game id to the detail endpoint.
 * The reply is stored in game and fills the header, both adapters and the tab counts, then moves
 * the tabs to position 0. TabSelected picks what shows: tabs 3 and 4 show a list and hide the text
 * area, while the other tabs put one of the game's texts in the text area. Until the reply
 * arrives, tab taps do nothing.
 */
package com.telrirex.box.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrirex.box.R;
import com.telrirex.box.adapter.NewsHuoDongRecyAdapter;
import com.telrirex.box.adapter.ServerAfterAdapter;
import com.telrirex.box.base.BaseActivity;
import com.telrirex.box.bean.GameDetBean;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.interfaces.TabSwitch;
import com.telrirex.box.tools.GlideUtils;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.view.GameDetTabView;
import com.telrirex.box.ui.view.NiceImageView;
import com.bumptech.glide.Glide;

/**
 * The game detail of the String extra game_id, from the backend. GameDetTabView switches the
 * content: the game's texts (details, welfare, rebate, gift), its activity posts
 * (NewsHuoDongRecyAdapter) and its servers opening later (ServerAfterAdapter).
 */
public class GameDetActivity extends BaseActivity implements TabSwitch {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_icon)
    NiceImageView imgIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_type)
    TextView tvGameType;
    @BindView(R.id.tab_view)
    GameDetTabView tabView;
    @BindView(R.id.scroll_content)
    ScrollView scrollContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_huodong)
    RecyclerView recyclerHuodong;
    @BindView(R.id.recycler_open)
    RecyclerView recyclerOpen;

    /**
     * Null until the detail reply arrives; TabSelected reads its texts from it.
     */
    private GameDetBean game;
    /**
     * Made at field init, so the lists can be attached in onCreate before any data exists.
     */
    private final NewsHuoDongRecyAdapter huoDongAdapter = new NewsHuoDongRecyAdapter(this);
    private final ServerAfterAdapter serverAdapter = new ServerAfterAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_game_det);
        ButterKnife.bind(this);
        recyclerHuodong.setLayoutManager(new LinearLayoutManager(this));
        recyclerHuodong.setAdapter(huoDongAdapter);
        recyclerOpen.setLayoutManager(new LinearLayoutManager(this));
        recyclerOpen.setAdapter(serverAdapter);
        // Tab choices reach TabSelected on this activity through TabSwitch.
        tabView.setListener(this);
        // getStringExtra gives null when the extra is missing; the id is sent to the request as
        // given.
        getGameDet(getIntent().getStringExtra("game_id"));
    }

    private void getGameDet(String gameId) {
        OkGo.<McResponse<GameDetBean>>post(HttpCom.GAME_DETAIL).tag(this)
                .params("game_id", gameId)
                .execute(new JsonCallback<McResponse<GameDetBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<GameDetBean>> response) {
                        // game is set first, so tab choices from here on find its texts.
                        game = response.body().data;
                        tvTitle.setText(game.getGame_name());
                        tvGameName.setText(game.getGame_name());
                        tvGameType.setText(game.getGame_type_name());
                        // Loads through the application context with the shared center-crop
                        // options.
                        Glide.with(MCUtils.con).load(game.getIcon()).apply(GlideUtils.getInstance().getApply()).into(imgIcon);
                        huoDongAdapter.setListData(game.getHuodong());
                        serverAdapter.setListData(game.getServer());
                        // The counts on the activity and server tabs are the list sizes; for
                        // example, two posts and five servers show "2" and "5".
                        tabView.setHuoDongNum(String.valueOf(game.getHuodong().size()));
                        tabView.setOpenNum(String.valueOf(game.getServer().size()));
                        // Moves the tab view to position 0, the details tab.
                        tabView.setPos(0);
                    }

                    @Override
                    public void onError(Response<McResponse<GameDetBean>> response) {
                        if (response.getException() != null) {
                            MCLog.e("获取游戏详情失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /** 0 details, 1 welfare, 2 rebate, 3 activities, 4 servers opening later, 5 gift. */
    @Override
    public void TabSelected(int position) {
        // Taps that come before the reply are ignored.
        if (game == null) return;
        // Indexed by tab position. Positions 3 and 4 hold empty text because they show lists
        // instead; for example, position 2 puts the rebate text in tvContent.
        String[] texts = {game.getIntroduction(), game.getWelfare(), game.getRebate(), "", "", game.getGift()};
        tvContent.setText(texts[position]);
        // Exactly one area shows: position 3 the activity list, 4 the server list, and any other
        // position the scrolling text.
        scrollContent.setVisibility(position == 3 || position == 4 ? View.GONE : View.VISIBLE);
        recyclerHuodong.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        recyclerOpen.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        finish();
    }
}
