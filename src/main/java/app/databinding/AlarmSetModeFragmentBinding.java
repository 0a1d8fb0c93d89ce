/*
 * Declares the views and variables of the alarm set mode layout and inflates that layout, leaving
 * the presenter and UI state setters to a subclass that does the binding. Both inflate overloads
 * end in ViewDataBinding.inflateInternal for R.layout.alarm_set_mode_fragment, and the result is
 * cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HouchiControlFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HouchiControlFragment.HouchiStateModel;

public abstract class AlarmSetModeFragmentBinding extends ViewDataBinding {

    public final AppCompatTextView actionText;
    public final RelativeLayout actionLayout;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView headerText;
    public final ListView itemList;
    public final ScrollView scrollContainer;
    /**
     * Target of the click relays; set through setPresenter.
     */
    protected HouchiControlFragment mPresenter;
    /**
     * Observable state whose fields drive the bound views; set through setUiState.
     */
    protected HouchiStateModel mUiState;

    /**
     * Receives views that the subclass has already located. localFieldCount is the number of
     * observable variables the subclass tracks.
     */
    protected AlarmSetModeFragmentBinding(Object bindingComponent, View root, int localFieldCount
                                             , ScrollView scrollContainer
                                             , AppCompatTextView headerText
                                             , AppCompatTextView descriptionText
                                             , ListView itemList
                                             , AppCompatTextView actionText
                                             , RelativeLayout actionLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.scrollContainer = scrollContainer;
        this.headerText = headerText;
        this.descriptionText = descriptionText;
        this.itemList = itemList;
        this.actionText = actionText;
        this.actionLayout = actionLayout;
    }

    /**
     * Passes the default binding component to the four-argument overload.
     */
    public static AlarmSetModeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated view is added to root. bindingComponent is passed on to
     * the binding adapters.
     */
    public static AlarmSetModeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AlarmSetModeFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alarm_set_mode_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * MelvoZoItemBinding implements these by storing the value, setting a dirty bit and requesting
     * a rebind.
     */
    public abstract void setPresenter(HouchiControlFragment presenter);

    public abstract void setUiState(HouchiStateModel uiState);
}
