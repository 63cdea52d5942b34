/*
 * Lists game servers as item_server_after rows, each with icon, game and server name, start time,
 * up to three tags and a reminder button. onBindViewHolder fills a row from the bean at its
 * position and attaches two listeners. The button posts server_id to HttpCom.SERVER_NOTICE and, on
 * success, flips the bean's notice_status and the button's look, while a tap on the row opens
 * GameDetActivity. The bean list, replaced via setListData, is the state shared between binding
 * and those callbacks, so a status change made in a callback shows on the next bind.
 */
package com.telrirex.box.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.bean.ServerAfterBean;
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

public class ServerAfterAdapter extends RecyclerView.Adapter<ServerAfterAdapter.ViewHolder> {
    private List<ServerAfterBean> listData = new ArrayList<>();
    private Activity activity;


    public ServerAfterAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the given list itself. It must be non-null because getItemCount calls size on it, and
     * the notice callbacks write their status changes into its beans.
     */
    public void setListData(List<ServerAfterBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_server_after, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ServerAfterBean bean = listData.get(position);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        holder.tvServerName.setText(bean.getServer_name());
        holder.tvTime.setText(bean.getStart_time());

        // A status of 0 shows "提醒" with btn_down_lan_bg. Any other value, not only 1, shows "取消"
        // with circle_lan_bg. Both branches set text, colour and background because a reused
        // holder keeps the last row's look.
        if (bean.getNotice_status()==0){
            holder.btnRemind.setText("提醒");
            holder.btnRemind.setTextColor(Color.parseColor("#2089FE"));
            holder.btnRemind.setBackgroundResource(R.drawable.btn_down_lan_bg);
        }else{
            holder.btnRemind.setText("取消");
            holder.btnRemind.setTextColor(Color.parseColor("#ffffff"));
            holder.btnRemind.setBackgroundResource(R.drawable.circle_lan_bg);
        }

        // A new listener is set on every bind, so it always holds the holder and bean of the row
        // currently shown.
        holder.btnRemind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // With no stored user the tap only launches login and sends nothing, so the status
                // stays as bound.
                if (SQLiteDbHelper.getUser()==null){
                    LoginManager.getInstance().launcherLogin(activity);
                    return;
                }
                // The same request goes out whichever state the button shows. The direction of the
                // change is decided locally in onSuccess from the bean's current status.
                OkGo.<McResponse<Object>>post(HttpCom.SERVER_NOTICE)
                        .tag(this)
                        .params("server_id", bean.getServer_id())
                        .execute(new JsonCallback<McResponse<Object>>() {

                            @Override
                            public void onSuccess(Response<McResponse<Object>> response) {
                                // The button and the bean flip only after the server accepts, so a
                                // failed request leaves both unchanged. Updating the bean and
                                // rebinding keeps the state correct, also where the holder has
                                // since been rebound to another server.
                                if (bean.getNotice_status()==0) {
                                    // Example: a bean bound with status 0 shows "提醒". After a
                                    // successful tap it is set to 1 and reads "取消", and a second
                                    // successful tap sets it back to 0.
                                    holder.btnRemind.setText("取消");
                                    holder.btnRemind.setTextColor(Color.parseColor("#ffffff"));
                                    holder.btnRemind.setBackgroundResource(R.drawable.circle_lan_bg);
                                    bean.setNotice_status(1);
                                }else{
                                    holder.btnRemind.setText("提醒");
                                    holder.btnRemind.setTextColor(Color.parseColor("#2089FE"));
                                    holder.btnRemind.setBackgroundResource(R.drawable.btn_down_lan_bg);
                                    bean.setNotice_status(0);
                                }
                                // Redraws all bound rows, so each button is restyled from its own
                                // bean's status.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Response<McResponse<Object>> response) {
                                // An error leaves the bean and button as they were. The error
                                // string is passed to MCLog.e and MCUtils.TS only when the
                                // response carries an exception.
                                MCUtils.DissLoadDialog();
                                if (response.getException() != null) {
                                    MCLog.e("开服提醒失败", MCUtils.getErrorString(response));
                                    MCUtils.TS(MCUtils.getErrorString(response));
                                }
                            }


                        });

            }
        });

        int n = bean.getTag_name().size();
        // Capping at 3 means four or more tags show only the first three, and zero tags hide all
        // labels. Every case sets all three visibilities because holders are reused.
        switch (Math.min(n, 3)){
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
        }


        // Row taps outside the button open the game's detail screen through the stored Activity.
        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                // The empty-string concatenation makes the extra a String, whatever type the
                // getter returns.
                intent.putExtra("game_id", ""+bean.getGame_id());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_server_name)
        TextView tvServerName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.btn_remind)
        TextView btnRemind;
        @BindView(R.id.lable_1)
        TextView lable1;
        @BindView(R.id.lable_2)
        TextView lable2;
        @BindView(R.id.lable_3)
        TextView lable3;
        private final View view;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setCornerRadius because imgIcon stays null until then. view
            // keeps the root for the row click listener.
            ButterKnife.bind(this, itemView);
            view = itemView;
            imgIcon.setCornerRadius(9);

        }
    }

}
