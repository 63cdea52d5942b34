/*
 * Copies the eight views of a booking row from a source view into the fields of a
 * NewGameBookingAdapter.ViewHolder, and clears them again. The constructor finds each view by
 * resource id and writes it straight into the holder's package-visible fields. unbind sets the
 * same fields to null. The binding keeps the holder only until unbind, so unbind succeeds only
 * once.
 */
package com.telrirex.box.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.box.R;
import com.telrirex.box.ui.view.NiceImageView;

public class NewGameBookingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewGameBookingAdapter.ViewHolder target;

  public NewGameBookingAdapter$ViewHolder_ViewBinding(NewGameBookingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the row or the view has another type; the
    // quoted field name only labels that error message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.btnRemind = Utils.findRequiredViewAsType(source, R.id.btn_remind, "field 'btnRemind'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable_3, "field 'lable3'", TextView.class);
  }

  @Override
  public void unbind() {
    NewGameBookingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call reach the throw above.
    this.target = null;

    target.imgIcon = null;
    target.btnRemind = null;
    target.tvGameName = null;
    target.tvTime = null;
    target.tvServerName = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
  }
}
