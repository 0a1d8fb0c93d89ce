/*
 * Declares a binding with one label text view and two variables, a Boolean enabled flag and a
 * String title, whose setters a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ValueItemBinding extends ViewDataBinding {
    public final AppCompatTextView labelText;
    /**
     * A boxed Boolean, so it can also hold null.
     */
    protected Boolean enabledValue;
    protected String titleValue;

    protected ValueItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
    public abstract void setEnabled(Boolean enabled);
    public abstract void setTitleValue(String TitleValue);

}
