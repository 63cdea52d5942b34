/*
 * One callback whose only argument is the selected tab's index.
 */
package com.telrirex.box.interfaces;

/** Told which tab of GameDetTabView was selected (0 to 5). */
public interface TabSwitch {
    void TabSelected(int position);
}
