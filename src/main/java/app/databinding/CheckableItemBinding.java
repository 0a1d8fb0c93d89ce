/*
 * Declares the binding for the fragment_return_notify_choice_setting layout: two checkable text
 * views, a label and their RelativeLayout container, plus two variables that a concrete subclass
 * applies to those views. Callers get an instance through the inflate methods, which let the data
 * binding library build the concrete class for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.CheckableItemState;
import app.viewmodel.SettingMenuItemState;
import com.zennolor.jp.hems.app.R;

public abstract class CheckableItemBinding extends ViewDataBinding {
    /**
     * Views are resolved once by the subclass and handed to the constructor, so these references
     * stay fixed for the life of the binding.
     */
    public final AppCompatCheckedTextView firstCheckable;
    public final AppCompatCheckedTextView secondCheckable;
    public final AppCompatTextView labelText;
    public final RelativeLayout container;
    protected CheckableItemState titleBinding;
    protected SettingMenuItemState stateBinding;

    protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatCheckedTextView firstCheckable
        , AppCompatCheckedTextView secondCheckable
        , AppCompatTextView labelText
        , RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCheckable = firstCheckable;
        this.secondCheckable = secondCheckable;
        this.labelText = labelText;
        this.container = container;
    }
    public abstract void setTitleBinding(CheckableItemState titleBinding);
    public abstract void setStateBinding(SettingMenuItemState StateBinding);

    /**
     * Delegates to the overload below with the default component.
     */
    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The library builds the concrete binding class registered for this layout id; attachToRoot
     * decides whether the new view is added to root.
     */
    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_return_notify_choice_setting, root, attachToRoot, component);
    }

}
