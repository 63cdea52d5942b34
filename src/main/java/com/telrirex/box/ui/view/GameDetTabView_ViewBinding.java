/*
 * Binds eight tab entries of the game detail tab bar into the view's fields, each a clickable
 * RelativeLayout with an icon, a label and a count label. Every clickable root gets a debouncing
 * listener that forwards the tapped view to target.onViewClicked, so that method tells the tabs
 * apart only by the view passed in. The clickable roots are also kept in this object's own fields,
 * because unbind() needs them to detach the listeners after the target's fields are already null.
 * Both the constructor and unbind() run on the UI thread, and unbind() may run only once.
 */
package com.telrirex.box.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.box.R;

/**
 * Fills the tab bar's view fields from the inflated layout and routes the tab clicks to
 * onViewClicked; unbind clears both.
 */
public class GameDetTabView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); null means the bindings are gone.
   */
  private GameDetTabView target;
  /**
   * Copies of the eight clickable roots, read only by unbind() to remove their click listeners.
   */
  private View viewBtnRebate;
  private View viewBtnWelfare;
  private View viewBtnDesc;
  private View viewBtnGift;
  private View viewBtnHuodong;
  private View viewBtnOpen;
  private View viewBtnDianping;
  private View viewBtnJiaoyi;

  /**
   * For a custom view that is its own root: every id is searched among the view's own children.
   */
  @UiThread
  public GameDetTabView_ViewBinding(GameDetTabView target) {
    this(target, target);
  }

  @UiThread
  public GameDetTabView_ViewBinding(final GameDetTabView target, View source) {
    this.target = target;

    // Reused for each clickable root: it is found as a plain View first, so the same instance both
    // fills the typed field and receives the listener.
    View view;
    // The description names both the field and the click method, so a missing id reports which of
    // them lost its view.
    view = Utils.findRequiredView(source, R.id.btn_desc, "field 'btnDesc' and method 'onViewClicked'");
    // castView throws here if the found view is not a RelativeLayout, rather than failing later
    // where the field is used.
    target.btnDesc = Utils.castView(view, R.id.btn_desc, "field 'btnDesc'", RelativeLayout.class);
    viewBtnDesc = view;
    // A DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread's next message, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped root, so onViewClicked has to switch on its id, not on which listener
        // called it.
        target.onViewClicked(p0);
      }
    });
    // The icon, label and count of each tab are bound by type only; a wrong type in the layout
    // throws here with the field name.
    target.imgDesc = Utils.findRequiredViewAsType(source, R.id.img_desc, "field 'imgDesc'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.tv_desc_num, "field 'tvDescNum'", TextView.class);
    // The welfare ids are spelled with a capital W, so they have to match the layout's spelling
    // exactly.
    view = Utils.findRequiredView(source, R.id.btn_Welfare, "field 'btnWelfare' and method 'onViewClicked'");
    target.btnWelfare = Utils.castView(view, R.id.btn_Welfare, "field 'btnWelfare'", RelativeLayout.class);
    viewBtnWelfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgWelfare = Utils.findRequiredViewAsType(source, R.id.img_Welfare, "field 'imgWelfare'", ImageView.class);
    target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.tv_Welfare, "field 'tvWelfare'", TextView.class);
    target.tvWelfareNum = Utils.findRequiredViewAsType(source, R.id.tv_Welfare_num, "field 'tvWelfareNum'", TextView.class);
    // Rebate tab: the same order of find, cast, keep, listen, then the three child views.
    view = Utils.findRequiredView(source, R.id.btn_Rebate, "field 'btnRebate' and method 'onViewClicked'");
    target.btnRebate = Utils.castView(view, R.id.btn_Rebate, "field 'btnRebate'", RelativeLayout.class);
    viewBtnRebate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgRebate = Utils.findRequiredViewAsType(source, R.id.img_Rebate, "field 'imgRebate'", ImageView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_Rebate, "field 'tvRebate'", TextView.class);
    target.tvRebateNum = Utils.findRequiredViewAsType(source, R.id.tv_Rebate_num, "field 'tvRebateNum'", TextView.class);
    // The huodong, open, gift, dianping and jiaoyi tabs below repeat the same steps; adding a tab
    // means adding its lookups here, its null-outs in unbind(), and a saved root whose listener
    // unbind() removes.
    view = Utils.findRequiredView(source, R.id.btn_huodong, "field 'btnHuodong' and method 'onViewClicked'");
    target.btnHuodong = Utils.castView(view, R.id.btn_huodong, "field 'btnHuodong'", RelativeLayout.class);
    viewBtnHuodong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHuodong = Utils.findRequiredViewAsType(source, R.id.img_huodong, "field 'imgHuodong'", ImageView.class);
    target.tvHuodong = Utils.findRequiredViewAsType(source, R.id.tv_huodong, "field 'tvHuodong'", TextView.class);
    target.tvHuodongNum = Utils.findRequiredViewAsType(source, R.id.tv_huodong_num, "field 'tvHuodongNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", RelativeLayout.class);
    viewBtnOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'imgOpen'", ImageView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvOpenNum = Utils.findRequiredViewAsType(source, R.id.tv_open_num, "field 'tvOpenNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onViewClicked'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", RelativeLayout.class);
    viewBtnGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dianping, "field 'btnDianping' and method 'onViewClicked'");
    target.btnDianping = Utils.castView(view, R.id.btn_dianping, "field 'btnDianping'", RelativeLayout.class);
    viewBtnDianping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDianping = Utils.findRequiredViewAsType(source, R.id.img_dianping, "field 'imgDianping'", ImageView.class);
    target.tvDianping = Utils.findRequiredViewAsType(source, R.id.tv_dianping, "field 'tvDianping'", TextView.class);
    target.tvDianpingNum = Utils.findRequiredViewAsType(source, R.id.tv_dianping_num, "field 'tvDianpingNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_jiaoyi, "field 'btnJiaoyi' and method 'onViewClicked'");
    target.btnJiaoyi = Utils.castView(view, R.id.btn_jiaoyi, "field 'btnJiaoyi'", RelativeLayout.class);
    viewBtnJiaoyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgJiaoyi = Utils.findRequiredViewAsType(source, R.id.img_jiaoyi, "field 'imgJiaoyi'", ImageView.class);
    target.tvJiaoyi = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi, "field 'tvJiaoyi'", TextView.class);
    // After the last lookup every field is non-null; a missing id has already thrown, leaving the
    // earlier fields set on the target.
    target.tvJiaoyiNum = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi_num, "field 'tvJiaoyiNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before the nulling, so a second call throws instead of running
    // again on released views.
    GameDetTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order of the nulls does not matter; the fields are dropped so the target no longer holds
    // its child views.
    target.btnDesc = null;
    target.imgDesc = null;
    target.tvDesc = null;
    target.tvDescNum = null;
    target.btnWelfare = null;
    target.imgWelfare = null;
    target.tvWelfare = null;
    target.tvWelfareNum = null;
    target.btnRebate = null;
    target.imgRebate = null;
    target.tvRebate = null;
    target.tvRebateNum = null;
    target.btnHuodong = null;
    target.imgHuodong = null;
    target.tvHuodong = null;
    target.tvHuodongNum = null;
    target.btnOpen = null;
    target.imgOpen = null;
    target.tvOpen = null;
    target.tvOpenNum = null;
    target.btnGift = null;
    target.imgGift = null;
    target.tvGift = null;
    target.tvGiftNum = null;
    target.btnDianping = null;
    target.imgDianping = null;
    target.tvDianping = null;
    target.tvDianpingNum = null;
    target.btnJiaoyi = null;
    target.imgJiaoyi = null;
    target.tvJiaoyi = null;
    target.tvJiaoyiNum = null;

    // Listeners are removed through the saved roots, since target.btnRebate and the others are
    // already null; this also drops each anonymous listener's reference to target.
    viewBtnRebate.setOnClickListener(null);
    viewBtnRebate = null;
    viewBtnWelfare.setOnClickListener(null);
    viewBtnWelfare = null;
    viewBtnDesc.setOnClickListener(null);
    viewBtnDesc = null;
    viewBtnGift.setOnClickListener(null);
    viewBtnGift = null;
    viewBtnHuodong.setOnClickListener(null);
    viewBtnHuodong = null;
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
    viewBtnDianping.setOnClickListener(null);
    viewBtnDianping = null;
    viewBtnJiaoyi.setOnClickListener(null);
    viewBtnJiaoyi = null;
  }
}
