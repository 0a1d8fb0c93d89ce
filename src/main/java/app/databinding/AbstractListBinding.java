/*
 * Base binding for a screen with a title, a subtitle, a ListView and an empty-state container,
 * bound to a ListItemModel, a click listener and an item click listener. Callers get an instance
 * from inflate, which inflates the layout and casts the result to this type. They then supply the
 * model and listeners through the abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListItemModel;
import androidx.databinding.DataBindingUtil;
import com.zennolor.jp.hems.app.R;

public abstract class AbstractListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    public final android.widget.RelativeLayout emptyContainer;
    // variables
    protected ListItemModel mModel;
    /**
     * Listeners are stored by the subclass setters and kept protected so the subclass can read
     * them when it binds.
     */
    protected android.view.View.OnClickListener mClickListener;
    protected android.widget.AdapterView.OnItemClickListener mItemClickListener;

    protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , android.widget.ListView listView
        , android.widget.RelativeLayout emptyContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.listView = listView;
        this.emptyContainer = emptyContainer;
    }
    public abstract void setModel(@Nullable ListItemModel Model);
    public abstract void setItemClickListener(@Nullable android.widget.AdapterView.OnItemClickListener ItemClickListener);
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    @NonNull
    public static AbstractListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent, which is null unless one has been
        // set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AbstractListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null root and attachToRoot false, so the caller must add getRoot() to a
        // view hierarchy itself; the cast succeeds only when the layout's binding class extends
        // this one.
        return (AbstractListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.target_circuit_edit_layout, null, false, bindingComponent);
    }
}
