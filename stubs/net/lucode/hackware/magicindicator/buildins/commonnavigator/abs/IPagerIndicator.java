// Stands in for MagicIndicator's IPagerIndicator: the view that marks the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    /** The titles whose places the indicator follows. */
    void setTitleContainer(LinearLayout titleContainer);

    /**
     * Takes no pixel offset here, unlike MagicIndicator, whose indicators also get onPageSelected,
     * onPageScrollStateChanged and position data.
     */
    void onPageScrolled(int position, float positionOffset);
}
