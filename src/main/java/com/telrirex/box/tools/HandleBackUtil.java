/*
 * Walks the visible fragments depth first, so the deepest visible fragment with entries on its
 * child back stack pops one entry and the caller learns the back press was used.
 */
package com.telrirex.box.tools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Lets the shown pages take back first: a page with its own back stack pops it. */
public class HandleBackUtil {

    /** True when a shown fragment popped its back stack, so the activity must not go back. */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    /**
     * A fragment's nested fragments are asked before its own stack, so the innermost stack pops
     * first, and the first pop ends the walk.
     */
    private static boolean handleBackPress(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Hidden or detached fragments are skipped, so a back press never pops a page the user
            // can't see.
            if (!f.isVisible() || !f.isAdded()) continue;
            if (handleBackPress(f.getChildFragmentManager())) return true;
            if (f.getChildFragmentManager().getBackStackEntryCount() > 0) {
                f.getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }
}
