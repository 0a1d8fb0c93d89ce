/*
 * Stand-in for androidx.databinding:databinding-adapters (not served by the registry): a click
 * listener together with the view's clickable state.
 */
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
