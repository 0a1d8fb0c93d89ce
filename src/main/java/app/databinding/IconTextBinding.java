/*
 * Abstract binding holding an icon view and primary and secondary text views, plus visible,
 * primaryText and secondaryText fields; it declares no setters or bindings for those fields, and
 * the constructor only stores the three views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    public final androidx.appcompat.widget.AppCompatTextView primaryView;
    public final androidx.appcompat.widget.AppCompatTextView secondaryView;

    protected boolean visible;
    protected String primaryText;
    protected String secondaryText;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatTextView primaryView
        , androidx.appcompat.widget.AppCompatTextView secondaryView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
