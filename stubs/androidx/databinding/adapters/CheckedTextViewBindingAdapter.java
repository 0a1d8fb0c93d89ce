/*
 * Stand-in for androidx.databinding:databinding-adapters (not served by the registry): the check
 * mark drawable of a CheckedTextView.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

public class CheckedTextViewBindingAdapter {

    public static void setCheckMark(CheckedTextView view, Drawable drawable) {
        view.setCheckMarkDrawable(drawable);
    }
}
