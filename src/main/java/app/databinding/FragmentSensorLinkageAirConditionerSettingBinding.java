/*
 * Declares the typed binding for the sensor-linkage air conditioner setting layout: it keeps seven
 * public view references, a model and three listeners, and its static inflate methods let the data
 * binding runtime build the concrete subclass registered for that layout. Callers inflate first,
 * then call the abstract setters, which store values in the protected fields and request a rebind
 * that pushes them onto the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.brivezo.StatusViewModel;
import com.zennolor.jp.hems.app.R;

/**
 * Base for a switch row. A subclass implements the four abstract setters and the binding logic
 * behind them.
 */
public abstract class FragmentSensorLinkageAirConditionerSettingBinding extends ViewDataBinding {

    public final RelativeLayout toggleRow;

    public final AppCompatTextView titleView;

    public final AppCompatTextView subtitleView;

    public final SwitchCompat toggleSwitch;

    public final AppCompatTextView valueView;

    public final AppCompatTextView statusView;

    public final RelativeLayout rowLayout;

    /**
     * The subclass holds this in observable slot 0, so model property changes mark the binding
     * dirty; getModel returns it unchanged.
     */
    protected StatusViewModel mModel;

    /**
     * The subclass hands this to the switch together with an inverse listener that writes the
     * checked state back into the model.
     */
    protected CompoundButton.OnCheckedChangeListener mCheckedListener;

    /**
     * Attached through one shared wrapper to both titleView and subtitleView.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Attached to toggleRow, which is shown only while the model is both visible and enabled.
     */
    protected View.OnClickListener mSecondaryClickListener;

    /**
     * Parameter order differs from field order (toggleRow comes fifth), and several parameters
     * share a type, so swapped arguments still compile but wire the wrong views.
     */
    protected FragmentSensorLinkageAirConditionerSettingBinding(Object bindingComponent, View root, int localFieldCount,
                                AppCompatTextView titleView,
                                AppCompatTextView subtitleView,
                                SwitchCompat toggleSwitch,
                                AppCompatTextView valueView,
                                RelativeLayout toggleRow,
                                AppCompatTextView statusView,
                                RelativeLayout rowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.toggleSwitch = toggleSwitch;
        this.valueView = valueView;
        this.toggleRow = toggleRow;
        this.statusView = statusView;
        this.rowLayout = rowLayout;
    }

    public static FragmentSensorLinkageAirConditionerSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSensorLinkageAirConditionerSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal creates the binding class registered for this layout id. The cast only
        // holds if that class extends this type, otherwise it throws ClassCastException.
        return (FragmentSensorLinkageAirConditionerSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sensor_linkage_air_conditioner_setting, root, attachToRoot, bindingComponent);
    }

    public StatusViewModel getModel() {
        // Returns mModel, which stays null until a subclass stores a model.
        return this.mModel;
    }

    public abstract void setCheckedListener(CompoundButton.OnCheckedChangeListener statusChangeListener);

    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Null is accepted: the subclass unregisters the old model, and every model-derived value
     * falls back to false, 0 or null.
     */
    public abstract void setModel(StatusViewModel model);

    public abstract void setSecondaryClickListener(View.OnClickListener secondaryClickListener);
}
