/*
 * Abstract binding base for a screen with a list view, an empty-state text and a footer layout. It
 * also holds a click listener and an item click listener, whose setters are left to a subclass.
 * The static inflate methods create the binding through the data binding library and cast the
 * result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zennolor.jp.hems.app.R;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final ListView listView;

    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final RelativeLayout footer;

    protected View.OnClickListener mClickListener;

    protected AdapterView.OnItemClickListener mItemClickListener;

    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listView, AppCompatTextView emptyText, RelativeLayout footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.emptyText = emptyText;
        this.footer = footer;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setItemClickListener(@Nullable AdapterView.OnItemClickListener itemClickListener);

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot) {
        // the layout is inflated with the default component
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Inflates the fragment_sensor_linkage_air_conditioner_setting_edit layout. The cast
        // succeeds only if the binding generated for that layout is a ListScreenBinding; otherwise
        // a ClassCastException is thrown. With attachToRoot true and a non-null root, the inflated
        // view is added to root.
        return (ListScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sensor_linkage_air_conditioner_setting_edit, root, attachToRoot, _bindingComponent);
    }

}
