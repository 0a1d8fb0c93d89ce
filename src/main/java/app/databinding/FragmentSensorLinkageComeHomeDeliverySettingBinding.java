/*
 * Abstract binding for a settings row that shows a panel item through title, subtitle, summary and
 * badge text views, a switch and two layouts. A concrete subclass implements the four setters,
 * which keep the item and the three listeners in the protected fields. The static inflate methods
 * build the binding from a layout resource, and the three-argument form always goes through the
 * four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.brivezo.PanelViewModel;

public abstract class FragmentSensorLinkageComeHomeDeliverySettingBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView badgeView;
    public final RelativeLayout actionLayout;
    public final RelativeLayout rowLayout;
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    public final androidx.appcompat.widget.AppCompatTextView summaryView;
    public final androidx.appcompat.widget.SwitchCompat switchView;
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    /**
     * Kept protected so a subclass can read it during binding; this class exposes it only through
     * getItem.
     */
    protected PanelViewModel item;
    protected View.OnClickListener rowClickListener;
    protected View.OnClickListener actionClickListener;
    protected CompoundButton.OnCheckedChangeListener checkedListener;

    protected FragmentSensorLinkageComeHomeDeliverySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView badgeView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
        , androidx.appcompat.widget.SwitchCompat switchView
        , androidx.appcompat.widget.AppCompatTextView summaryView
        , RelativeLayout actionLayout
        , androidx.appcompat.widget.AppCompatTextView titleView
        , RelativeLayout rowLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.actionLayout = actionLayout;
        this.rowLayout = rowLayout;
        this.subtitleView = subtitleView;
        this.summaryView = summaryView;
        this.switchView = switchView;
        this.titleView = titleView;
    }
    public abstract void setItem(PanelViewModel Item);

    /**
     * Returns the field directly, with no copy and no rebind; it is null until something assigns
     * it.
     */
    public PanelViewModel getItem() {
        return item;
    }
    /**
     * The click and checked listeners are held only as fields here; applying them to the views is
     * left to the subclass that implements these setters.
     */
    public abstract void setRowClickListener(View.OnClickListener RowClickListener);

    public abstract void setCheckedListener(CompoundButton.OnCheckedChangeListener CheckedListener);

    public abstract void setActionClickListener(View.OnClickListener ActionClickListener);

    /**
     * Inflates with the default binding component.
     */
    public static FragmentSensorLinkageComeHomeDeliverySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component from DataBindingUtil, so the two overloads differ
        // only in which component is passed.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates switch_row_4 into parent. attachToParent decides whether the view is added to
     * parent or only uses its layout params. The cast holds only if that layout produces a
     * FragmentSensorLinkageComeHomeDeliverySettingBinding.
     */
    public static FragmentSensorLinkageComeHomeDeliverySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
            Object component) {
        return (FragmentSensorLinkageComeHomeDeliverySettingBinding) ViewDataBinding
            .inflateInternal(inflater, app.eco.ecogarden.R.layout.fragment_sensor_linkage_come_home_delivery_setting, parent, attachToParent, component
            );
    }
}
