/*
 * Declares the views and bindable values of a device choice list screen: a title, an action text,
 * a list and a header. A subclass applies the visibility, enabled, fragment and item click
 * settings to these views. The constructor takes titleView first even though its field is declared
 * last, so subclasses must pass views in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.DeviceChoiceFragment;

public abstract class MelvoZoBaseBinding extends ViewDataBinding {
    public final AppCompatTextView actionView;
    public final ListView listView;
    public final RelativeLayout headerLayout;
    protected boolean mVisible;
    protected boolean mEnabled;
    protected DeviceChoiceFragment mMelvoZo;
    protected AdapterView.OnItemClickListener mItemClickListener;
    public final AppCompatTextView titleView;

    protected MelvoZoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        AppCompatTextView titleView, AppCompatTextView actionView, ListView listView, RelativeLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;

        this.actionView = actionView;
        this.listView = listView;
        this.headerLayout = headerLayout;
    }

    /**
     * In MelvoZoListBinding each of these setters stores the value in the matching protected field
     * and schedules a rebind.
     */
    public abstract void setVisible(boolean visible);
    public abstract void setEnabled(boolean enabled);
    public abstract void setMelvoZo(DeviceChoiceFragment melvoZo);
    public abstract void setItemClickListener(AdapterView.OnItemClickListener itemClickListener);
}
