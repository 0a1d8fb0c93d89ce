/*
 * Declares the abstract data-binding base for the toggle row layout. It holds final references to
 * nine views and four nullable variables, a PanelViewModel and three listeners, which a subclass
 * fills in. The two static inflate methods build a binding through ViewDataBinding.inflateInternal
 * and cast it to this type; the three-argument form uses DataBindingUtil's default component and
 * the four-argument form takes one explicitly. A subclass implements each abstract setter, stores
 * the value into the protected field here and schedules a rebind. Only the view model has a
 * getter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.brivezo.PanelViewModel;
import com.zennolor.jp.hems.app.R;

/**
 * Base binding for the toggle row layout. It holds nine views and four bindable variables, each
 * variable null until its setter runs.
 */
abstract public class FragmentSensorLinkageGoOutSceneSettingBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final RelativeLayout clickableRow;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RelativeLayout rowLayout;
    @NonNull
    public final AppCompatTextView summaryText;
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final AppCompatTextView valueText;
    /**
     * Read by the subclass's executeBindings and attached to a view there; nothing in this class
     * reads it.
     */
    @Nullable
    protected View.OnClickListener detailClickListener;
    @Nullable
    protected View.OnClickListener primaryClickListener;
    @Nullable
    protected PanelViewModel viewModel;
    @Nullable
    protected CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Parameter order differs from field order. Same-typed text views and layouts can be swapped
     * without a compile error, so callers must follow the parameter order.
     */
    protected FragmentSensorLinkageGoOutSceneSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView captionText, AppCompatTextView valueText, RelativeLayout clickableRow, AppCompatTextView titleText, SwitchCompat toggleSwitch, AppCompatTextView summaryText, RelativeLayout footerLayout, AppCompatTextView actionText, RelativeLayout rowLayout) {
        // _localFieldCount is the number of observable slots the superclass reserves; the subclass
        // passes 1 and registers the view model in slot 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.captionText = captionText;
        this.clickableRow = clickableRow;
        this.footerLayout = footerLayout;
        this.rowLayout = rowLayout;
        this.summaryText = summaryText;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.actionText = actionText;
        this.valueText = valueText;
    }

    public abstract void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener);

    public abstract void setCheckedListener(@Nullable CompoundButton.OnCheckedChangeListener checkedListener);

    /**
     * Returns whatever setViewModel last stored, including null.
     */
    @Nullable
    public PanelViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FragmentSensorLinkageGoOutSceneSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component registered with DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal returns a plain ViewDataBinding; the cast throws ClassCastException if the
     * layout is bound to a class that is not a subclass of this one.
     */
    @NonNull
    public static FragmentSensorLinkageGoOutSceneSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // 2131493099 is the toggle row layout resource
        return (FragmentSensorLinkageGoOutSceneSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sensor_linkage_go_out_scene_setting, root, attachToRoot, bindingComponent);
    }

    public abstract void setDetailClickListener(@Nullable View.OnClickListener detailClickListener);

    public abstract void setViewModel(@Nullable PanelViewModel viewModel);

}
