/*
 * Looks up three views by id in the given root and stores them in the fragment's fields, and
 * unbind() later drops them together with the fragment reference. The constructor needs the layout
 * to exist already, and unbind() may run only once.
 */
package com.telrirex.box.ui.fragment.homen_information;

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
public class IfmZiXunFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), so a second unbind() call sees it and throws.
   */
  private IfmZiXunFragment target;

  @UiThread
  public IfmZiXunFragment_ViewBinding(IfmZiXunFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IfmZiXunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoData = null;
    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
