/*
 * Shows a ranked list of games in a RecyclerView, one item_newgame_week row per NewGameWeekBean.
 * setListData swaps in the list and redraws. RecyclerView then calls onCreateViewHolder to inflate
 * rows and onBindViewHolder to fill them with rank, icon, name, download count, up to two types
 * and up to three tags. The list and the Activity are shared by every bind, and tapping a row uses
 * that Activity to open GameDetActivity with the game's id.
 */
package com.telrirex.box.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.bean.NewGameWeekBean;
import com.telrirex.box.tools.GlideUtils;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.activity.GameDetActivity;
import com.telrirex.box.ui.view.NiceImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewGameWeekAdapter extends RecyclerView.Adapter<NewGameWeekAdapter.ViewHolder> {
    private List<NewGameWeekBean> listData = new ArrayList<>();
    private Activity activity;


    public NewGameWeekAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear only after another notify. It
     * must not be null, since getItemCount calls size on it.
     */
    public void setListData(List<NewGameWeekBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_newgame_week, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final NewGameWeekBean bean = listData.get(position);
        // The rank comes from the position, not the bean: position 0 shows "NO.1" and position 4
        // shows "NO.5".
        holder.tvRacking.setText("NO."+(position+1));
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        holder.tvDownNum.setText(bean.getDow_num());
        // A value "RPG,Casual" gives two entries, while "RPG" gives one and the second type is
        // blanked. An empty string still yields one empty entry, so index 0 exists for any
        // non-null value.
        String[] gametypes = bean.getGame_type_name().split(",");
        holder.tvgametype1.setText(gametypes[0]);
        // a game may have only one type
        holder.tvgametype2.setText(gametypes.length > 1 ? gametypes[1] : "");
        int n = bean.getTag_name().size();
        // Capping at 3 means a game with five tags shows only its first three. Every case sets all
        // three visibilities because a reused holder keeps whatever the previous row left.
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

        // bean is captured for this bind, so the listener set here replaces the one left from the
        // holder's previous row.
        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                // The empty-string concatenation turns the id into a String extra, whatever type
                // the getter returns.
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
        @BindView(R.id.tv_dow_num)
        TextView tvDownNum;
        @BindView(R.id.tv_racking)
        TextView tvRacking;
        @BindView(R.id.tv_game_type_1)
        TextView tvgametype1;
        @BindView(R.id.tv_game_type_2)
        TextView tvgametype2;
        @BindView(R.id.lable_1)
        TextView lable1;
        @BindView(R.id.lable_2)
        TextView lable2;
        @BindView(R.id.lable_3)
        TextView lable3;
        private final View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must run before setCornerRadius, since imgIcon is null until ButterKnife
            // fills it. view keeps the row root for the click listener set in onBindViewHolder.
            ButterKnife.bind(this, itemView);
            view = itemView;
            imgIcon.setCornerRadius(9);
        }
    }

}
