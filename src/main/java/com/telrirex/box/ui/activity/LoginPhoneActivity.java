/*
 * Keeps a static reference to the running instance from its onCreate until its own onDestroy.
 */
package com.telrirex.box.ui.activity;

import android.os.Bundle;

import com.telrirex.box.base.BaseActivity;

/**
 * The phone login screen. Only its running instance is used: LoginManager closes it once a login
 * has succeeded.
 */
public class LoginPhoneActivity extends BaseActivity {
    public static LoginPhoneActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance's late onDestroy from clearing a newer instance that
        // has already registered itself.
        if (instance == this) instance = null;
    }
}
