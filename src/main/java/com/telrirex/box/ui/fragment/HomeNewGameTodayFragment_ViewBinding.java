/*
 * Binds HomeNewGameTodayFragment's recyclerView, smartRefresh and tvNoData to views under the
 * given root, using the same ids GameListFragment's initView looks up, and nulls them on unbind.
 */
package com.telrirex.box.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.box.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fills the fragment's view fields from its content view, and clears them again on unbind.
 */
public class HomeNewGameTodayFragment_ViewBinding implements Unbinder {
  private HomeNewGameTodayFragment target;

  @UiThread
  public HomeNewGameTodayFragment_ViewBinding(HomeNewGameTodayFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or its view is not of the
    // requested class, so a layout change fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewGameTodayFragment target = this.target;
    // Throws if unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.tvNoData = null;
  }
}
