/*
 * Declares a single bindable text value, held in mText, that a subclass writes to its view through
 * setText.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextValueBaseBinding extends ViewDataBinding {
    protected String mText;

    protected TextValueBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setText(String text);
}
