/*
 * Copies the eleven views of a new-game row from a source view into the fields of a
 * NewGameTodayAdapter.ViewHolder, and clears them again. The constructor finds each view by
 * resource id and writes it into the holder's package-visible fields. unbind nulls the same eleven
 * fields. Because unbind drops the holder reference before clearing, a second call throws instead
 * of clearing again.
 */
package com.telrirex.box.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.box.R;
import com.telrirex.box.ui.view.NiceImageView;

public class NewGameTodayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewGameTodayAdapter.ViewHolder target;

  public NewGameTodayAdapter$ViewHolder_ViewBinding(NewGameTodayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw; the quoted field name only
    // labels that error.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvStarthour = Utils.findRequiredViewAsType(source, R.id.tv_start_hour, "field 'tvStarthour'", TextView.class);
    target.tvStartmin = Utils.findRequiredViewAsType(source, R.id.tv_start_min, "field 'tvStartmin'", TextView.class);
    // Field tvDownNum is bound to id tv_dow_num; the spellings differ, so the id here has to match
    // the layout as written, not the field name.
    target.tvDownNum = Utils.findRequiredViewAsType(source, R.id.tv_dow_num, "field 'tvDownNum'", TextView.class);
    target.gamecode = Utils.findRequiredViewAsType(source, R.id.gamecode, "field 'gamecode'", TextView.class);
    target.tvgametype1 = Utils.findRequiredViewAsType(source, R.id.tv_game_type_1, "field 'tvgametype1'", TextView.class);
    target.tvgametype2 = Utils.findRequiredViewAsType(source, R.id.tv_game_type_2, "field 'tvgametype2'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable_3, "field 'lable3'", TextView.class);
  }

  @Override
  public void unbind() {
    NewGameTodayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvGameName = null;
    target.tvStarthour = null;
    target.tvStartmin = null;
    target.tvDownNum = null;
    target.gamecode = null;
    target.tvgametype1 = null;
    target.tvgametype2 = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
  }
}
