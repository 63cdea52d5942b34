// Stands in for MagicIndicator's IPagerTitleView: one title of a navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One fraction call stands in for the library's onSelected, onDeselected, onEnter and onLeave.
 */
public interface IPagerTitleView {
    /** 1 when its page is shown, 0 when another is, in between while the pager moves. */
    void onSelectedFraction(float fraction);
}
