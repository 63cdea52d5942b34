/*
 * Shows the current user's withdraw records in a list. onCreate sets up the list and reads the
 * stored user; with a user it posts the user id to the record endpoint, tagged with the activity,
 * and the reply replaces the adapter's list and shows or hides the no-data text. Without a user it
 * shows a toast and the no-data text and sends nothing.
 */
package com.telrirex.box.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrirex.box.R;
import com.telrirex.box.base.BaseActivity;
import com.telrirex.box.bean.WithdrawRecordBean;
import com.telrirex.box.db.DBUser;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's withdraw records, opened from BalanceWithdrawActivity. */
public class BalanceWithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;

    /**
     * One adapter for the activity's whole life; only its list is swapped when data arrives.
     */
    private final RecordAdapter adapter = new RecordAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_withdraw_record);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A null user ends onCreate here, so no request is made.
        DBUser user = SQLiteDbHelper.getUser();
        if (user == null) {
            MCUtils.TS("登录后可查看提现记录");
            layoutNoData.setVisibility(View.VISIBLE);
            return;
        }
        OkGo.<McResponse<List<WithdrawRecordBean>>>post(HttpCom.PTB_WITHDRAW_RECORD).tag(this)
                .params("user_id", user.id)
                .execute(new JsonCallback<McResponse<List<WithdrawRecordBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<WithdrawRecordBean>>> response) {
                        // The list is replaced, not added to, so the rows show only this reply's
                        // records.
                        adapter.listData = response.body().data;
                        adapter.notifyDataSetChanged();
                        // An empty reply shows the no-data text; for example, zero records show it
                        // and three records hide it.
                        layoutNoData.setVisibility(adapter.listData.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response<McResponse<List<WithdrawRecordBean>>> response) {
                        // Only failures that carry an exception are logged and toasted, both with
                        // the same text from getErrorString.
                        if (response.getException() != null) {
                            MCLog.e("获取提现记录失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        finish();
    }

    /** One row a record: amount, way ("3" Alipay, else WeChat), time and status. */
    static class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty, so the list shows no rows before the reply.
         */
        List<WithdrawRecordBean> listData = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_record, parent, false);
            // A plain anonymous holder with no cached views; each row is filled by looking up its
            // views by id in onBindViewHolder.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every bind looks up the four text views again. The money line puts the amount
            // between a fixed prefix and unit, and only type "3" picks the first label.
            WithdrawRecordBean bean = listData.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_money)).setText("提现" + bean.getAmount() + "元");
            ((TextView) view.findViewById(R.id.tv_type)).setText("3".equals(bean.getType()) ? "支付宝" : "微信");
            ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getCreate_time());
            ((TextView) view.findViewById(R.id.tv_status)).setText(bean.getStatus());
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }
    }
}
