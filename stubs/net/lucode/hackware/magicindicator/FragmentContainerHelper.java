// Stands in for MagicIndicator's FragmentContainerHelper: moves the indicator to a selected page.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/** Animates the indicators from the last selected index to the new one. */
public class FragmentContainerHelper {
    private final MagicIndicator[] indicators;
    private Interpolator interpolator;
    private int duration = 150;
    private int lastIndex;
    private ValueAnimator animator;

    public FragmentContainerHelper(MagicIndicator... indicators) {
        this.indicators = indicators;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Unlike MagicIndicator's helper, it runs when the index is unchanged, starts from the last
     * index rather than mid-animation, and sends no page-selected or scroll-state events.
     */
    public void handlePageSelected(int selectedIndex) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(lastIndex, selectedIndex);
        lastIndex = selectedIndex;
        animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                for (MagicIndicator indicator : indicators) {
                    indicator.onPageScrolled(position, value - position);
                }
            }
        });
        animator.start();
    }
}
