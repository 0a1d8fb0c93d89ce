/*
 * Declares six text views of a text panel layout and four String variables, with abstract setters
 * that a subclass implements to store the values and refresh the views. Which setter fills which
 * field, and which view then shows it, is decided by the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextPanelBinding extends ViewDataBinding{
    /**
     * Views are passed in already resolved; the subclass supplies them from its bindings array.
     */
    protected TextPanelBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView titleView
            , AppCompatTextView subtitleView
            , AppCompatTextView valueView
            , AppCompatTextView unitView
            , AppCompatTextView footerView
            , AppCompatTextView buttonView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.unitView = unitView;
        this.footerView = footerView;
        this.buttonView = buttonView;
    }
    public final AppCompatTextView buttonView;
    public final AppCompatTextView footerView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView valueView;
    public final AppCompatTextView unitView;
    /**
     * These fields are written by the subclass setters, and not always by the setter with the
     * matching name.
     */
    protected String mValue;
    protected String mCaption;
    protected String mLabel;
    protected String mLabelText;

    public abstract void setLabel(String label);
    public abstract void setLabelText(String labelText);
    public abstract void setValue(String value);
    public abstract void setCaption(String caption);
}
