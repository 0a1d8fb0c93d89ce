/*
 * Declares the radio button and icon of one selectable option row, along with four values a
 * subclass binds: a click listener, a count, a checked flag and an index. In RadioOptionBinding
 * the count sets the icon, the index is the label's string resource and the listener goes on the
 * whole row.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionBaseBinding extends ViewDataBinding {
    public final RadioButton radioButton;
    public final AppCompatImageView iconView;
    protected View.OnClickListener mClickListener;
    protected int mCount;
    protected boolean mChecked;
    protected int mIndex;

    protected RadioOptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     RadioButton radioButton, AppCompatImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;

        this.iconView = iconView;
    }

    public abstract void setCount(int count);
    public abstract void setClickListener(View.OnClickListener clickListener);
    public abstract void setChecked(boolean checked);
    public abstract void setIndex(int index);
}
