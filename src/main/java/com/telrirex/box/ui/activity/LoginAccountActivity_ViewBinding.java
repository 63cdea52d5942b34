/*
 * Binds LoginAccountActivity's account and password fields and login button to the views of its
 * layout, and sends clicks on the login and back buttons to its onViewClicked. The binding holds
 * the activity until unbind, which nulls the fields, detaches both listeners and may run only
 * once.
 */
package com.telrirex.box.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.box.R;

/**
 * Fills the activity's view fields from its window and routes its button clicks to
 * onViewClicked; unbind clears both.
 */
public class LoginAccountActivity_ViewBinding implements Unbinder {
  private LoginAccountActivity target;
  /**
   * Kept only so unbind can detach the back listener, since the activity has no field for the back
   * button.
   */
  private View viewBtnBack;
  private View viewBtnLogin;

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    // Binds against the window's decor view, so setContentView must already have run or every
    // required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    View view;
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // its main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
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
    LoginAccountActivity target = this.target;
    // A second unbind lands here and throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAccount = null;
    target.edtPassword = null;
    target.btnLogin = null;

    // Removing the listeners drops their hold on the activity, so a view that outlives it no
    // longer keeps it alive.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
