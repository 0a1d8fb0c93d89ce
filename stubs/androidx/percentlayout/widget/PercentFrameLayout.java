/*
 * Stand-in for androidx.percentlayout:percentlayout (not served by the registry): the FrameLayout
 * the setting menu uses as its root. No child in the app's layouts asks for a percent size, so it
 * lays its children out as a FrameLayout does.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
