/*
 * Declares the views and variables of a row with a title, a container and a value text. The
 * concrete subclass stores the text, checked, visible and click-listener values in the protected
 * fields and applies them to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleRowBinding extends ViewDataBinding {
    // variables
    protected String mText;
    protected boolean mCheckedState;
    protected boolean mVisibleState;
    protected View.OnClickListener mClickListener;
    // views
    public final AppCompatTextView titleText;
    public final RelativeLayout container;
    public final AppCompatTextView valueText;

    /**
     * The views arrive already located and stay fixed for the binding's lifetime.
     */
    protected ToggleRowBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView titleText
        , RelativeLayout container
        , AppCompatTextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.valueText = valueText;
    }
    public abstract void setClickListener(View.OnClickListener ClickListener);

    public abstract void setText(String Text);

    public abstract void setVisible(boolean Visible);

    public abstract void setChecked(boolean Checked);

}
