/*
 * Binds NewsDetailActivity's title, time and content text views to its layout and sends
 * back-button clicks to onViewClicked; unbind nulls the three fields, detaches the listener and
 * throws if called a second time.
 */
package com.telrirex.box.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.box.R;

/**
 * Fills the activity's view fields from its window and routes its button clicks to
 * onViewClicked; unbind clears both.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;
  /**
   * Held only to detach its listener in unbind, since the activity keeps no field for the back
   * button.
   */
  private View viewBtnBack;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The decor view is the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The back button is required although it fills no field: a layout without btn_back makes this
    // throw.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewsTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
