/*
 * Looks up GameDetActivity's nine view fields by id in its window and routes the back button's
 * clicks to onViewClicked. The constructor needs the layout set first, and unbind undoes the
 * binding once.
 */
package com.telrirex.box.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.box.R;
import com.telrirex.box.ui.view.GameDetTabView;
import com.telrirex.box.ui.view.NiceImageView;

/**
 * Fills the activity's view fields from its window and routes its button clicks to
 * onViewClicked; unbind clears both.
 */
public class GameDetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the binding is already undone.
   */
  private GameDetActivity target;
  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewBtnBack;

  @UiThread
  public GameDetActivity_ViewBinding(GameDetActivity target) {
    // Uses the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetActivity_ViewBinding(final GameDetActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each lookup throws if the id is absent or the view is not the given type; for example, a
    // plain ImageView at img_icon fails the NiceImageView cast.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", GameDetTabView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerHuodong = Utils.findRequiredViewAsType(source, R.id.recycler_huodong, "field 'recyclerHuodong'", RecyclerView.class);
    target.recyclerOpen = Utils.findRequiredViewAsType(source, R.id.recycler_open, "field 'recyclerOpen'", RecyclerView.class);
    // Back has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // Debounced, so a fast double tap calls onViewClicked once.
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
    GameDetActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views.
    target.tvTitle = null;
    target.imgIcon = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tabView = null;
    target.scrollContent = null;
    target.tvContent = null;
    target.recyclerHuodong = null;
    target.recyclerOpen = null;

    // Removing the listener drops the back view's link to the target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
