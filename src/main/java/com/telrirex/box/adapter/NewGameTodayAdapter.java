/*
 * Fills a RecyclerView with newly opened games, one row per bean. onBindViewHolder sets the icon,
 * name, up to two type names, dow_num and tags. It then labels the row from the bean's open_time.
 * Today's or yesterday's date shows a label with hour and minute; any other date shows just month
 * and day. Today and yesterday come from one Calendar read at bind time, so rows bound around
 * midnight can differ. A row click opens the detail screen for the game.
 */
package com.telrirex.box.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.box.R;
import com.telrirex.box.bean.NewGameTodayBean;
import com.telrirex.box.tools.GlideUtils;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.activity.GameDetActivity;
import com.telrirex.box.ui.view.NiceImageView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows newly opened games. The label depends on how the open date compares with today's
 * date.
 */
public class NewGameTodayAdapter extends RecyclerView.Adapter<NewGameTodayAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Starts empty so the list shows no rows until setListData is called.
     */
    private List<NewGameTodayBean> listData = new ArrayList<>();

    public NewGameTodayAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the given list itself and redraws all rows; a null list makes getItemCount throw.
     */
    public void setListData(List<NewGameTodayBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public NewGameTodayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_newgame_today, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NewGameTodayBean bean = listData.get(position);

        Glide.with(MCUtils.con)
                .load(bean.getIcon())
                .apply(GlideUtils.getInstance().getApply())
                .into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        // Reads the device's current local time. The date is used for the comparison below; the
        // other fields feed just the console line.
        Calendar calendar=Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH ) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Runs on every bind, so each bound row writes one line to standard output.
        System.out.println("现在时刻是"+year+"年"+month+"月"+day+"日"+hour+"时"+minute+"分"+second+"秒");

        // Types arrive comma-separated. With "a,b,c", only "a" and "b" are shown; a game may have
        // only one type.
        String[] gameTypes=bean.getGame_type_name().split( ",");
        // split always returns at least one element, so index 0 exists; an empty type name gives a
        // single empty string.
        holder.tvgametype1.setText(gameTypes[0]);
        holder.tvgametype2.setText(gameTypes.length > 1 ? gameTypes[1] : "");
        holder.tvDownNum.setText(bean.getDow_num());
        // open_time is expected as "yyyy-MM-dd HH:mm..."; compare its date with today and yesterday
        String openDate=bean.getOpen_time().substring(0,10);
        // An open_time shorter than ten chars has already thrown at the substring above. The
        // pattern yields only digits and dashes, and the formatted day must match those first ten
        // chars exactly, zero padding included.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today is formatted before the add below moves the calendar, so these two lines must stay
        // in this order.
        String today=dateFormat.format(calendar.getTime());
        // The calendar now holds yesterday, read by the else-if; add rolls over month and year, so
        // on the first of a month it gives the last day of the month before.
        calendar.add(Calendar.DATE, -1);
        // Today's date: shown as a first release with hour and minute. For
        // yyyy-MM-dd HH:mm, chars 11..13 are HH and 14..16 are mm.
        if(openDate.equals(today)){
            holder.gamecode.setText("今日首发");
            holder.tvStarthour.setVisibility(View.VISIBLE);
            holder.tvStartmin.setVisibility(View.VISIBLE);
            holder.tvStarthour.setText(bean.getOpen_time().substring(11,13));
            holder.tvStartmin.setText(bean.getOpen_time().substring(14,16));
        }else if(openDate.equals(dateFormat.format(calendar.getTime()))){
            holder.gamecode.setText("昨日上线");
            holder.tvStarthour.setVisibility(View.VISIBLE);
            holder.tvStartmin.setVisibility(View.VISIBLE);
            holder.tvStarthour.setText(bean.getOpen_time().substring(11,13));
            holder.tvStartmin.setText(bean.getOpen_time().substring(14,16));
        }
        else{
            // Any other date, past or future, shows chars 5..10, the MM-dd part, and hides the
            // time views; every branch sets both visibilities so recycled rows reset.
            holder.gamecode.setText(bean.getOpen_time().substring(5,10));
            holder.tvStarthour.setVisibility(View.GONE);
            holder.tvStartmin.setVisibility(View.GONE);
        }

        // Same tag rule as the booking list: at most the first three tags, with every label's
        // visibility set in each case.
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
        // The listener is replaced on each bind, captures this position's bean and passes game_id
        // as a string extra.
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
     * ButterKnife fills the annotated fields through NewGameTodayAdapter$ViewHolder_ViewBinding;
     * view keeps itemView for the row click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        @BindView(R.id.gamecode)
        TextView gamecode;
        @BindView(R.id.lable_1)
        TextView lable1;
        @BindView(R.id.lable_2)
        TextView lable2;
        @BindView(R.id.lable_3)
        TextView lable3;
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.tv_dow_num)
        TextView tvDownNum;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_type_1)
        TextView tvgametype1;
        @BindView(R.id.tv_game_type_2)
        TextView tvgametype2;
        @BindView(R.id.tv_start_hour)
        TextView tvStarthour;
        @BindView(R.id.tv_start_min)
        TextView tvStartmin;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding comes before setCornerRadius because imgIcon is null until then.
            ButterKnife.bind(this, itemView);
            view=itemView;
            imgIcon.setCornerRadius(9);
        }
    }


}
