/*
 * Builds the tab bar in a bare Activity, records every index it reports through setListener, and
 * checks after each change that only the chosen tab's mark is visible. TABS and MARKS are
 * parallel: entry i in both belongs to the tab the bar reports as i. setPos is checked to report
 * and select the same way a tap does, and the review tab is checked to do neither.
 */
package com.telrirex.box.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.telrirex.box.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game detail's tab bar: each tab tells its TabSwitch and is the one shown selected. */
@RunWith(RobolectricTestRunner.class)
public class GameDetTabViewTest {
    /**
     * Entry order matches the indices the bar reports, so tapping TABS[i] must report i and show
     * MARKS[i].
     */
    private static final int[] TABS = {R.id.btn_desc, R.id.btn_Welfare, R.id.btn_Rebate, R.id.btn_huodong, R.id.btn_open, R.id.btn_gift};
    private static final int[] MARKS = {R.id.img_desc, R.id.img_Welfare, R.id.img_Rebate, R.id.img_huodong, R.id.img_open, R.id.img_gift};

    @Test
    public void eachTabIsReportedAndShownSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bar is built in code with no attribute set rather than inflated from a layout.
        GameDetTabView bar = new GameDetTabView(activity, null);
        List<Integer> told = new ArrayList<>();
        bar.setListener(told::add);
        // Before any tap, tab 0 is already the one shown as selected.
        assertSelected(bar, 0);
        // Going from the last tab to the first means every tap lands on a tab other than the one
        // already selected, ending on tab 0.
        for (int i = TABS.length - 1; i >= 0; i--) {
            tap(bar, TABS[i]);
            assertEquals(Integer.valueOf(i), told.get(told.size() - 1));
            assertSelected(bar, i);
        }
        bar.setPos(4);
        assertEquals(Integer.valueOf(4), told.get(told.size() - 1));
        assertSelected(bar, 4);
        // Six taps and one setPos make seven reports.
        assertEquals(TABS.length + 1, told.size());
        // the review tab has no page: it clears the selection and reports nothing
        tap(bar, R.id.btn_dianping);
        assertEquals(TABS.length + 1, told.size());
        // -1 matches no index, so every mark must be gone.
        assertSelected(bar, -1);
    }

    /** A tap; ButterKnife takes the next one only after the main thread has run on. */
    private static void tap(View bar, int id) {
        bar.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSelected(GameDetTabView bar, int selected) {
        for (int i = 0; i < MARKS.length; i++) {
            // The message names the tab index so a failure shows which mark was wrong.
            assertEquals("tab " + i, i == selected ? View.VISIBLE : View.GONE, bar.findViewById(MARKS[i]).getVisibility());
        }
    }
}
