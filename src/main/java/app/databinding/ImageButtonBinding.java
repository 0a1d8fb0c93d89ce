/*
 * Holds the single image button of its layout and a click listener variable that a subclass binds
 * to it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {

    public final AppCompatImageButton button;
    protected View.OnClickListener clickListener;

    protected ImageButtonBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageButton button) {

        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    /**
     * Abstract; applying the listener to button is left to the subclass.
     */
    public abstract void setClickListener(View.OnClickListener listener);

}
