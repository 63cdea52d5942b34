/*
 * Binds BalanceWithdrawRecordActivity's list and no-data text and sends back-button clicks to
 * onViewClicked. The constructor needs the layout already set, and unbind may run only once.
 */
package com.telrirex.box.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.box.R;

/**
 * Fills the activity's view fields from its window and routes its button clicks to
 * onViewClicked; unbind clears both.
 */
public class BalanceWithdrawRecordActivity_ViewBinding implements Unbinder {
  private BalanceWithdrawRecordActivity target;
  private View viewBtnBack;

  @UiThread
  public BalanceWithdrawRecordActivity_ViewBinding(BalanceWithdrawRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceWithdrawRecordActivity_ViewBinding(final BalanceWithdrawRecordActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
    // The back button has no field, so only viewBtnBack holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // Debounced, so a quick double tap finishes the activity only once.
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
    BalanceWithdrawRecordActivity target = this.target;
    // A second unbind throws instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutNoData = null;

    // Removing the listener drops the view's last link to the target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
