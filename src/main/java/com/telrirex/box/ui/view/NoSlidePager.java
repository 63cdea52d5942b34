/*
 * Turns off touch paging and page animation: returning false from both touch hooks means the pager
 * neither intercepts nor consumes touches, so they stay with the children.
 */
package com.telrirex.box.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that the finger does not swipe: pages change only through setCurrentItem. */
public class NoSlidePager extends ViewPager {

    public NoSlidePager(Context context) {
        super(context);
    }

    public NoSlidePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Always jumps without the smooth scroll; a caller that wants animation must call the
        // two-argument overload.
        super.setCurrentItem(item, false);
    }
}
