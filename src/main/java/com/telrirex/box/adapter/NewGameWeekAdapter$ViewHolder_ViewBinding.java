/*
 * Connects a NewGameWeekAdapter.ViewHolder to the views of one inflated row and later lets go of
 * them. The constructor looks up each id under source and stores the typed view in the matching
 * holder field, so the holder is usable as soon as it returns. unbind then drops the holder
 * reference and clears those same nine fields, so the row views are no longer reachable through
 * the holder.
 */
package com.telrirex.box.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.box.R;
import com.telrirex.box.ui.view.NiceImageView;

public class NewGameWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewGameWeekAdapter.ViewHolder target;

  @UiThread
  public NewGameWeekAdapter$ViewHolder_ViewBinding(NewGameWeekAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the view has another type, so a layout missing any of these ids fails when the holder is
    // created.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvDownNum = Utils.findRequiredViewAsType(source, R.id.tv_dow_num, "field 'tvDownNum'", TextView.class);
    target.tvRacking = Utils.findRequiredViewAsType(source, R.id.tv_racking, "field 'tvRacking'", TextView.class);
    target.tvgametype1 = Utils.findRequiredViewAsType(source, R.id.tv_game_type_1, "field 'tvgametype1'", TextView.class);
    target.tvgametype2 = Utils.findRequiredViewAsType(source, R.id.tv_game_type_2, "field 'tvgametype2'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable_3, "field 'lable3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and nulled before the fields are cleared, so a second
    // call finds null and throws instead of clearing twice.
    NewGameWeekAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvGameName = null;
    target.tvDownNum = null;
    target.tvRacking = null;
    target.tvgametype1 = null;
    target.tvgametype2 = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
  }
}
