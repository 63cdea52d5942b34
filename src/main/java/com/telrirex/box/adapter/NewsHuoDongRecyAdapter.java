/*
 * Lists articles as item_information_activitys rows, each showing publish time, title and
 * thumbnail. One of three line views marks whether the row is first, middle or last. setListData
 * replaces the list and redraws. onBindViewHolder reads the bean at the position and sets a click
 * listener that uses the stored FragmentActivity to open NewsDetailActivity with the article id.
 */
package com.telrirex.box.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.bean.InformationBean;
import com.telrirex.box.tools.GlideUtils;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.activity.NewsDetailActivity;
import com.telrirex.box.ui.dialog.TipsDialog;
import com.telrirex.box.ui.view.NiceImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewsHuoDongRecyAdapter extends RecyclerView.Adapter<NewsHuoDongRecyAdapter.SYViewHolder> {
    private List<InformationBean> listData = new ArrayList<>();
    private FragmentActivity activity;
    private TipsDialog giftDialog;

    public NewsHuoDongRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the caller's list directly, and passing null would make getItemCount throw.
     */
    public void setListData(List<InformationBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SYViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_information_activitys, parent, false);
        return new SYViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final SYViewHolder holder, final int position) {
        final InformationBean bean = listData.get(position);
        holder.tvTime.setText("发布时间：" + bean.getCreate_time());
        holder.tvMsg.setText(bean.getPost_title());

        Glide.with(MCUtils.con).load(bean.getThumbnail()).apply(GlideUtils.getInstance()
                .getApply()).into(holder.imgIcon);

        // The first-row check runs before the last-row check so that the last row wins. With three
        // items, positions 0, 1 and 2 show Line1, Line2 and Line3. With one item, position 0 first
        // gets Line1 and is then switched to Line3 alone.
        if (position == 0) {
            holder.Line1.setVisibility(View.VISIBLE);
            holder.Line2.setVisibility(View.GONE);
            holder.Line3.setVisibility(View.GONE);
        } else {
            holder.Line1.setVisibility(View.GONE);
            holder.Line2.setVisibility(View.VISIBLE);
            holder.Line3.setVisibility(View.GONE);
        }

        // This reads listData.size() at bind time, so which row counts as last follows the list as
        // it stands when the row is bound.
        if (position == listData.size() - 1) {
            holder.Line1.setVisibility(View.GONE);
            holder.Line2.setVisibility(View.GONE);
            holder.Line3.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's bean, replacing the one from the holder's previous
        // row.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                // The id is passed under the "article_id" key without conversion.
                intent.putExtra("article_id", bean.getArticle_id());
                activity.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class SYViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.indicator_icon)
        ImageView indicatorIcon;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.line_1)
        View Line1;
        @BindView(R.id.line_2)
        View Line2;
        @BindView(R.id.line_3)
        View Line3;
        private final View view;


        public SYViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setCornerRadius because imgIcon is null until then. view
            // keeps the row root for the click listener.
            ButterKnife.bind(this, itemView);
            view = itemView;
            imgIcon.setCornerRadius(9);
        }
    }


}
