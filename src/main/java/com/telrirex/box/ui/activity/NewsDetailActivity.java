/*
 * onCreate sets the layout, binds the views with ButterKnife, then posts one request whose
 * callback fills the three text views, so binding has to happen before the request goes out. The
 * back button only finishes the activity.
 */
package com.telrirex.box.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrirex.box.R;
import com.telrirex.box.base.BaseActivity;
import com.telrirex.box.bean.NewsDetailBean;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;

/** The post of the String extra article_id: its title, time and content, from the backend. */
public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_news_detail);
        // Must follow setContentView, since binding looks up views in the layout just set.
        ButterKnife.bind(this);
        // article_id is read with getStringExtra, so a caller must put it as a String; an extra
        // stored as another type reads as null.
        OkGo.<McResponse<NewsDetailBean>>post(HttpCom.NEWS_DETAIL).tag(this)
                .params("article_id", getIntent().getStringExtra("article_id"))
                .execute(new JsonCallback<McResponse<NewsDetailBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<NewsDetailBean>> response) {
                        NewsDetailBean news = response.body().data;
                        tvNewsTitle.setText(news.getPost_title());
                        // The create time is shown as the backend sends it, behind a publish-time
                        // label, with no formatting here.
                        tvTime.setText("发布时间：" + news.getCreate_time());
                        // The content is HTML, so Html.fromHtml turns its markup into styled text
                        // instead of showing the tags.
                        tvContent.setText(Html.fromHtml(news.getContent()));
                    }

                    @Override
                    public void onError(Response<McResponse<NewsDetailBean>> response) {
                        // Only failures that carry an exception are logged and toasted; any other
                        // error leaves the screen empty with no message.
                        if (response.getException() != null) {
                            MCLog.e("获取资讯详情失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        finish();
    }
}
