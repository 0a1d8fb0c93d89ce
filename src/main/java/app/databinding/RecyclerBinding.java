/*
 * Declares the base binding for a list screen with a title, a subtitle, a divider, a RecyclerView,
 * a close button and a root layout. It keeps a visible flag and a selected MelvoZoItem for
 * subclasses to bind. Its static inflate methods build the binding from
 * device_light_list_control_fragment, using the default binding component unless one is passed.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.zennolor.jp.hems.app.R;

public abstract class RecyclerBinding extends ViewDataBinding  {

    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    public final android.view.View divider;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.AppCompatImageButton closeButton;
    public final android.widget.RelativeLayout rootLayout;
    // variables
    protected Boolean mVisibleFlag;
    protected com.zennolor.jp.hems.app.presentation.ui.melvozo.MelvoZoItem mSelectedItem;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
        , android.view.View divider
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatImageButton closeButton
        , android.widget.RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
    }
    /**
     * Takes a boxed Boolean, so null can be passed as well as true or false.
     */
    public abstract void setVisibleFlag(Boolean visibleFlag);

    public abstract void setSelectedItem(com.zennolor.jp.hems.app.presentation.ui.melvozo.MelvoZoItem selectedItem);

    /**
     * Inflates with the default binding component.
     */
    public static RecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the library's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast works only when that layout's binding class extends RecyclerBinding; otherwise
        // it throws ClassCastException.
        return (RecyclerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_light_list_control_fragment, root, attachToRoot, bindingComponent);
    }
}
