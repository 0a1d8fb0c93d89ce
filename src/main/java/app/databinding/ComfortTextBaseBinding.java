/*
 * Abstract base for bindings that show a ComfortTextItem: it holds the public textView passed in
 * by the subclass, and the item that subclasses store in setItem and that getItem returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import comfort.ComfortTextItem;

public abstract class ComfortTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView textView;
    protected ComfortTextItem item;

    protected ComfortTextBaseBinding(Object bindComponent, View view, int localFieldCount, AppCompatTextView textView) {
        super(bindComponent, view, localFieldCount);

        this.textView = textView;
    }

    public abstract void setItem(ComfortTextItem item);

    public ComfortTextItem getItem() {
        return item;
    }
}
