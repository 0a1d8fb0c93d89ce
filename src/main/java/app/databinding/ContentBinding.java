/*
 * Declares the base binding for a layout with a root RelativeLayout and four bound variables: the
 * expanded, enabled and checked flags and a ControlSettingMenuFragment view model. Subclasses such
 * as MenuBinding implement the setters and decide how each value reaches the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.notify.ControlSettingMenuFragment;
import com.zennolor.jp.hems.app.R;

public abstract class ContentBinding extends ViewDataBinding  {

    public final android.widget.RelativeLayout rootLayout;
    // variables
    protected boolean mExpanded;
    protected boolean mEnabled;
    protected ControlSettingMenuFragment mViewModel;
    protected boolean mChecked;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
    public abstract void setExpanded(boolean Expanded);

    public abstract void setEnabled(boolean Enabled);

    public abstract void setViewModel(ControlSettingMenuFragment viewModel);

    public abstract void setChecked(boolean Checked);

    /**
     * Inflates with the default binding component.
     */
    public static ContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the data binding library's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates return_notify_setting_layout and casts the result, which works only when that
        // layout's binding class extends this type; otherwise the cast throws ClassCastException.
        return (ContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.return_notify_setting_layout, root, attachToRoot, bindingComponent);
    }
}
