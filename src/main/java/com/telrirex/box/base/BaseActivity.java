/*
 * Gives every screen one resource path: all lookups pass through getResources, so pt sizes follow
 * the screen width.
 */
package com.telrirex.box.base;

import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AdaptScreenUtils;

/**
 * Base of the box's screens: a FragmentActivity, so screens can host pager fragments through
 * getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {

    /** The pages size titles and lines in pt (AdaptScreenUtils.pt2Px) of a 1080-wide design. */
    @Override
    public Resources getResources() {
        // pt2Px maps 1080pt to the full width, so on a 720-px screen 540pt is 360px.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }
}
