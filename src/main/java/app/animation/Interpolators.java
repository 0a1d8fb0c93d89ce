/*
 * Shared TimeInterpolator instances plus small helpers for blending numbers during animation.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Interpolators {

    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearInInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowInInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * t=0 gives a and t=1 gives b; t outside 0..1 extrapolates. For example, lerp(10, 20, 0.25) =
     * 12.5.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    /**
     * Maps value from b1..b2 onto a1..a2 and clamps at both ends, so 15 in 10..20 onto 0..100
     * gives 50. When b1 >= b2 the clamps return before the division, so it never divides by zero.
     */
    public static float mapRange(float a1, float a2, float b1, float b2, float value) {
        if (value <= b1) {
            return a1;
        } else if (value >= b2) {
            return a2;
        } else {
            return lerp(a1, a2, (value - b1) / (b2 - b1));
        }
    }

    /**
     * Only the offset is rounded, so lerpInt(0, 5, 0.5f) = 0 + round(2.5) = 3.
     */
    public static int lerpInt(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }
}
