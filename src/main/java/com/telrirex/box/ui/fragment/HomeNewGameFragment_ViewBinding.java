/*
 * Binds HomeNewGameFragment's magicIndicator and viewPager to the views with those ids under the
 * given root, and nulls them again on unbind.
 */
package com.telrirex.box.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.box.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the fragment's view fields from its content view, and clears them again on unbind.
 */
public class HomeNewGameFragment_ViewBinding implements Unbinder {
  private HomeNewGameFragment target;

  /**
   * Only a root-view constructor exists: a fragment has no window, so the caller passes the view
   * it inflated.
   */
  @UiThread
  public HomeNewGameFragment_ViewBinding(HomeNewGameFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewGameFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
