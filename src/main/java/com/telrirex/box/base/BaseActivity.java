package com.telrirex.box.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the box's screens: a FragmentActivity, so screens can host pager fragments through
 * getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {
}
