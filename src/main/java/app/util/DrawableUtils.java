/*
 * Resets a drawable to the empty state set, skipping null.
 */
package app.util;

import android.graphics.drawable.Drawable;

public abstract class DrawableUtils {
    /**
     * One zero-length array reused on every call.
     */
    private static final int[] EMPTY_STATE = new int[0];

    public static void setEmptyState(Drawable vDrawable) {
        if (vDrawable != null) {
            vDrawable.setState(EMPTY_STATE);
        }
    }
}
