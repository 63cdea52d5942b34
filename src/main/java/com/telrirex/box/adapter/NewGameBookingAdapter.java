/*
 * Fills a RecyclerView with game server rows whose reminder a user can book or cancel. setListData
 * swaps in the list and redraws; onBindViewHolder fills each row from its bean and attaches two
 * click listeners. The remind button first checks for a logged-in user, then posts the server id.
 * On success it flips the bean's notice_status and redraws every row. A row click opens the game's
 * detail screen. The beans are shared state: the button handler changes them in place, and later
 * binds read that change.
 */
package com.telrirex.box.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.bean.NewGameBookingBean;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.model.LoginManager;
import com.telrirex.box.tools.GlideUtils;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.activity.GameDetActivity;
import com.telrirex.box.ui.view.NiceImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewGameBookingAdapter extends RecyclerView.Adapter<NewGameBookingAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<NewGameBookingBean> listData = new ArrayList<>();

    public NewGameBookingAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show only after another
     * notify; passing null makes getItemCount throw.
     */
    public void setListData(List<NewGameBookingBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public NewGameBookingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_newgame_booking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NewGameBookingBean bean = listData.get(position);

        // Loads the icon asynchronously with the shared request options from GlideUtils; a new
        // into call on the same view replaces the request made for the row the holder showed
        // before.
        Glide.with(MCUtils.con)
                .load(bean.getIcon())
                .apply(GlideUtils.getInstance().getApply())
                .into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        holder.tvServerName.setText(bean.getServer_name());
        holder.tvTime.setText(bean.getStart_time());

        // A notice_status of 0 shows the booking label in blue on btn_down_lan_bg; any other value
        // shows the cancel label in white on circle_lan_bg.
        if (bean.getNotice_status()==0){
            holder.btnRemind.setText("预约");
            holder.btnRemind.setTextColor(Color.parseColor("#2089FE"));
            holder.btnRemind.setBackgroundResource(R.drawable.btn_down_lan_bg);
        }else{
            holder.btnRemind.setText("取消");
            holder.btnRemind.setTextColor(Color.parseColor("#ffffff"));
            holder.btnRemind.setBackgroundResource(R.drawable.circle_lan_bg);
        }

        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before, so each click acts on the bean of the current position.
        holder.btnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user the login screen opens, no request is sent and the button
                // keeps its state.
                if (SQLiteDbHelper.getUser()==null){
                    LoginManager.getInstance().launcherLogin(activity);
                    return;
                }
                // The same request, carrying only server_id, is sent for both booking and
                // cancelling; the listener instance serves as the request tag.
                OkGo.<McResponse<Object>>post(HttpCom.SERVER_NOTICE)
                        .tag(this)
                        .params("server_id", bean.getServer_id())
                        .execute(new JsonCallback<McResponse<Object>>() {
                            @Override
                            public void onSuccess(Response<McResponse<Object>> response) {
                                // The direction of the flip comes from the bean's status before
                                // the click, not from the response body. Updating the bean and
                                // rebinding shows the new state, also where the holder has since
                                // been rebound to another row.
                                if (bean.getNotice_status()==0){
                                    holder.btnRemind.setText("取消");
                                    holder.btnRemind.setTextColor(Color.parseColor("#ffffff"));
                                    holder.btnRemind.setBackgroundResource(R.drawable.circle_lan_bg);
                                    bean.setNotice_status(1);
                                }else{
                                    holder.btnRemind.setText("预约");
                                    holder.btnRemind.setTextColor(Color.parseColor("#2089FE"));
                                    holder.btnRemind.setBackgroundResource(R.drawable.btn_down_lan_bg);
                                    bean.setNotice_status(0);
                                }
                                // Rebinds every row, not just this position.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Response<McResponse<Object>> response) {
                                // On failure the bean and button stay as they were; the error is
                                // logged and shown as a toast only when the response holds an
                                // exception.
                                MCUtils.DissLoadDialog();
                                if (response.getException() != null) {
                                    MCLog.e("新游预约失败", MCUtils.getErrorString(response));
                                    MCUtils.TS(MCUtils.getErrorString(response));
                                }
                            }
                        });
            }
        });

        // Shows up to three tags: Math.min caps the count, so a bean with 5 tags takes case 3 and
        // shows the first three. Each case sets all three visibilities, so a recycled holder never
        // keeps labels from an earlier row. Since size is never negative, the switch value is
        // always 0 to 3.
        int tagCount = bean.getTag_name().size();
        switch(Math.min(tagCount, 3))
        {
            case 0:
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.GONE);
                holder.lable1.setVisibility(View.GONE);
                break;
            case 1:
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.GONE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                break;
            case 2:
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.VISIBLE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                holder.lable2.setText(bean.getTag_name().get(1));
                break;
            case 3:
                holder.lable3.setVisibility(View.VISIBLE);
                holder.lable2.setVisibility(View.VISIBLE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                holder.lable2.setText(bean.getTag_name().get(1));
                holder.lable3.setText(bean.getTag_name().get(2));
                break;
            default:
                break;
        }

        // Opens the detail screen with game_id as a string extra; the empty-string concatenation
        // converts whatever type getGame_id returns.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                intent.putExtra("game_id", "" + bean.getGame_id());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Inner class, so each holder refers to its adapter; ButterKnife.bind fills the annotated
     * fields through NewGameBookingAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept for the row click listener set in onBindViewHolder.
         */
        private final View view;

        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.btn_remind)
        TextView btnRemind;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_server_name)
        TextView tvServerName;
        @BindView(R.id.lable_1)
        TextView lable1;
        @BindView(R.id.lable_2)
        TextView lable2;
        @BindView(R.id.lable_3)
        TextView lable3;


        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before imgIcon is used, since the field stays null until bound.
            ButterKnife.bind(this, itemView);
            view=itemView;
            imgIcon.setCornerRadius(9);
        }
    }

}
