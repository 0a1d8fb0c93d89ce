/*
 * Abstract base that exposes a switch row's SwitchCompat and stores a title, a subtitle and a
 * checked flag, which a subclass binds through the three abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchTextBindingBase extends ViewDataBinding {

    // fields
    public final SwitchCompat notifySwitch;
    // variables
    protected String mTitle;
    protected String mSubtitle;
    protected boolean mChecked;

    protected SwitchTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat notifySwitch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notifySwitch = notifySwitch;
    }

    public abstract void setTitle(String Title);

    /**
     * The value passed here is kept in mSubtitle.
     */
    public abstract void setDescription(String Subtitle);

    public abstract void setChecked(boolean Checked);
}
