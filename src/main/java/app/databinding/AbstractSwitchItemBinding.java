/*
 * Base binding for a settings row with primary and secondary text, a value text, a switch and
 * three tappable rows, bound to a PanelViewModel and three listeners: two click listeners and a
 * checked-change listener for the switch. Callers obtain an instance through inflate, then supply
 * the model and listeners through the abstract setters that a subclass implements. getModel reads
 * mModel directly, so it reflects whatever the subclass stored there. The nine views come from the
 * subclass constructor and stay fixed for the binding's life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.brivezo.PanelViewModel;
import androidx.databinding.DataBindingUtil;
import com.zennolor.jp.hems.app.R;

public abstract class AbstractSwitchItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView primaryText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondaryText;
    @NonNull
    public final android.widget.RelativeLayout toggleRow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView valueText;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat toggleSwitch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final android.widget.RelativeLayout actionRow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    @NonNull
    public final android.widget.RelativeLayout footerRow;
    // variables
    protected PanelViewModel mModel;
    protected android.view.View.OnClickListener mClickListener;
    protected android.view.View.OnClickListener mSecondaryClickListener;
    /**
     * Listener for the switch's checked state, held so the subclass can attach it to its view.
     */
    protected android.widget.CompoundButton.OnCheckedChangeListener mCheckedChangeListener;

    protected AbstractSwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView primaryText
        , androidx.appcompat.widget.AppCompatTextView secondaryText
        , android.widget.RelativeLayout toggleRow
        , androidx.appcompat.widget.AppCompatTextView valueText
        , androidx.appcompat.widget.SwitchCompat toggleSwitch
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , android.widget.RelativeLayout actionRow
        , androidx.appcompat.widget.AppCompatTextView footerText
        , android.widget.RelativeLayout footerRow
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.toggleRow = toggleRow;
        this.valueText = valueText;
        this.toggleSwitch = toggleSwitch;
        this.subtitleText = subtitleText;
        this.actionRow = actionRow;
        this.footerText = footerText;
        this.footerRow = footerRow;
    }
    public abstract void setModel(@Nullable PanelViewModel Model);
    @Nullable
    public PanelViewModel getModel() {
        return mModel;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    public abstract void setCheckedChangeListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener CheckedChangeListener);
    public abstract void setSecondaryClickListener(@Nullable android.view.View.OnClickListener SecondaryClickListener);
    @NonNull
    public static AbstractSwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default DataBindingComponent from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AbstractSwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout params and the caller adds the view. The cast requires the layout's
        // binding class to be a subclass of this type.
        return (AbstractSwitchItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sensor_linkage_come_home_scene_setting, root, attachToRoot, bindingComponent);
    }
}
