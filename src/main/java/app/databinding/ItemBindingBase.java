/*
 * Abstract binding base for a layout with a title, an icon, an item layout and a description. It
 * holds a ManagedFragment and its UpdatingState callback as variables. The static inflate methods
 * create the binding from the firm_update_fragment layout; a subclass supplies the views and the
 * two setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import ui.fragment.ManagedFragment;
import androidx.databinding.DataBindingUtil;

public abstract class ItemBindingBase extends ViewDataBinding {

    // fields
    public final AppCompatTextView titleText;
    public final ImageView iconImage;
    public final RelativeLayout itemLayout;
    public final AppCompatTextView descriptionText;
    // variables
    protected ManagedFragment mItem;
    protected ManagedFragment.UpdatingState mItemCallback;

    /**
     * Behaves like the four-argument form with the binding component returned by
     * DataBindingUtil.getDefaultComponent().
     */
    public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the fixed layout and returns its binding. The cast needs the
     * binding produced for that layout to extend this class, otherwise a ClassCastException
     * follows.
     */
    public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.firm_update_fragment, root, attachToRoot, bindingComponent);
    }

    protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView titleText
        , ImageView iconImage
        , RelativeLayout itemLayout
        , AppCompatTextView descriptionText
        ) {
        // Stores the four views exactly as passed; the subclass decides which layout view fills
        // each slot.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.descriptionText = descriptionText;
    }

    public abstract void setItem(ManagedFragment Item);

    public abstract void setItemCallback(ManagedFragment.UpdatingState ItemCallback);
}
