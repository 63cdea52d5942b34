/*
 * Runs lazyLoad from whichever comes last of onResume, a visibility hint and an unhide. Each of
 * these goes through tryLazyLoad, which waits until the page is resumed, visible, not hidden and
 * has a view, and then runs it once.
 */
package com.telrirex.box.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the box's pages. The subclass names its layout (setContentView) and binds its views
 * (initView) when the view is created; lazyLoad runs once, when the page is first shown.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Belongs to the fragment instance, not its view. A view rebuilt after the pager drops it gets
     * initView again but not lazyLoad.
     */
    private boolean loaded = false;

    protected abstract int setContentView();

    protected abstract void initView(View view);

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the view is returned, so views are bound before getView() lets any
        // lazyLoad through.
        View view = inflater.inflate(setContentView(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    // A pager that still uses visibility hints resumes its off-screen pages too: only the shown one loads.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onResume loads nothing; onResume then tries again.
        if (isResumed()) tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (loaded || isHidden() || !getUserVisibleHint() || getView() == null) return;
        // Set before lazyLoad runs, so a callback fired from inside lazyLoad can't start it a
        // second time.
        loaded = true;
        lazyLoad();
    }
}
