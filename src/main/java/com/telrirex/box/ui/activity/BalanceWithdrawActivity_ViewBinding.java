/*
 * Binds BalanceWithdrawActivity's view fields by resource id and sends clicks on six views to its
 * single onViewClicked, which gets the clicked view and so its id. The constructor must run after
 * the activity's layout is set, because every lookup is required and fails on a missing id or a
 * wrong type. Each clickable view is kept in its own field so unbind can remove its listener.
 * unbind may run only once.
 */
package com.telrirex.box.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.box.R;

/**
 * Fills the activity's view fields from its window and routes the button clicks to
 * onViewClicked; unbind clears both.
 */
public class BalanceWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private BalanceWithdrawActivity target;
  /**
   * These clickable views are kept only so unbind can drop their listeners.
   */
  private View viewBtnBack;
  private View viewLlBtnWithdrawRecord;
  private View viewRlBtnWithdrawZfb;
  private View viewRlBtnWithdrawWx;
  private View viewLlBtnSubmitWithdraw;
  private View viewTxtBtnTotalMoney;

  @UiThread
  public BalanceWithdrawActivity_ViewBinding(BalanceWithdrawActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceWithdrawActivity_ViewBinding(final BalanceWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.imgZFBSelected = Utils.findRequiredViewAsType(source, R.id.img_zfb_selected, "field 'imgZFBSelected'", ImageView.class);
    target.imgWXSelected = Utils.findRequiredViewAsType(source, R.id.img_wx_selected, "field 'imgWXSelected'", ImageView.class);
    // Found without a cast first, so the same view can both fill the field and take the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    viewBtnBack = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted reset,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both payout choices go to the same onViewClicked; p0 is the tapped view, so its id tells
    // them apart.
    view = Utils.findRequiredView(source, R.id.rl_btn_withdraw_zfb, "field 'btnSelectZFB' and method 'onViewClicked'");
    target.btnSelectZFB = Utils.castView(view, R.id.rl_btn_withdraw_zfb, "field 'btnSelectZFB'", RelativeLayout.class);
    viewRlBtnWithdrawZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_withdraw_wx, "field 'btnSelectWX' and method 'onViewClicked'");
    target.btnSelectWX = Utils.castView(view, R.id.rl_btn_withdraw_wx, "field 'btnSelectWX'", RelativeLayout.class);
    viewRlBtnWithdrawWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The record button is cast as a LinearLayout; a different view type at this id makes the cast
    // throw.
    view = Utils.findRequiredView(source, R.id.ll_btn_withdraw_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.ll_btn_withdraw_record, "field 'btnRecord'", LinearLayout.class);
    viewLlBtnWithdrawRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only TextView among the clickable views; castView throws if the layout has another type
    // here.
    view = Utils.findRequiredView(source, R.id.txt_btn_total_money, "field 'btnTotalMoney' and method 'onViewClicked'");
    target.btnTotalMoney = Utils.castView(view, R.id.txt_btn_total_money, "field 'btnTotalMoney'", TextView.class);
    viewTxtBtnTotalMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit goes through the same debounced path, so a quick double tap reaches onViewClicked
    // once.
    view = Utils.findRequiredView(source, R.id.ll_btn_submit_withdraw, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.ll_btn_submit_withdraw, "field 'btnSubmit'", LinearLayout.class);
    viewLlBtnSubmitWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rest are plain fields with no listener, so no view is kept for them.
    target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txtTotalMoney'", TextView.class);
    target.txtTotalOthers = Utils.findRequiredViewAsType(source, R.id.txt_total_other, "field 'txtTotalOthers'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.edtZfbAccountName = Utils.findRequiredViewAsType(source, R.id.edt_zfb_account_name, "field 'edtZfbAccountName'", EditText.class);
    target.edtZfbAccount = Utils.findRequiredViewAsType(source, R.id.edt_zfb_account, "field 'edtZfbAccount'", EditText.class);
    target.llZfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'llZfb'", LinearLayout.class);
    target.llZfbName = Utils.findRequiredViewAsType(source, R.id.ll_zfb_name, "field 'llZfbName'", LinearLayout.class);
    // viewSpace is typed as a plain View, so any view at this id passes the cast.
    target.viewSpace = Utils.findRequiredViewAsType(source, R.id.rl_btn_space, "field 'viewSpace'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWithdrawActivity target = this.target;
    // A second unbind throws here instead of acting on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as released before any field is touched.
    this.target = null;

    // Nulls the activity's fields so it no longer holds these views.
    target.imgZFBSelected = null;
    target.imgWXSelected = null;
    target.btnBack = null;
    target.btnSelectZFB = null;
    target.btnSelectWX = null;
    target.btnRecord = null;
    target.btnTotalMoney = null;
    target.btnSubmit = null;
    target.txtTotalMoney = null;
    target.txtTotalOthers = null;
    target.edtMoney = null;
    target.edtZfbAccountName = null;
    target.edtZfbAccount = null;
    target.llZfb = null;
    target.llZfbName = null;
    target.viewSpace = null;

    // Each listener is removed so the view no longer holds a callback that points back at the
    // target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlBtnWithdrawRecord.setOnClickListener(null);
    viewLlBtnWithdrawRecord = null;
    viewRlBtnWithdrawZfb.setOnClickListener(null);
    viewRlBtnWithdrawZfb = null;
    viewRlBtnWithdrawWx.setOnClickListener(null);
    viewRlBtnWithdrawWx = null;
    viewLlBtnSubmitWithdraw.setOnClickListener(null);
    viewLlBtnSubmitWithdraw = null;
    viewTxtBtnTotalMoney.setOnClickListener(null);
    viewTxtBtnTotalMoney = null;
  }
}
