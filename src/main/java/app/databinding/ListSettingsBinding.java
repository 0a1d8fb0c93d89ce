/*
 * Declares the base binding for a list screen with a title, an action button and a list. It keeps
 * a loading flag, an IconSelectFragment view model and an item click listener. ButtonListBinding
 * implements the three setters and reads these fields in executeBindings, so each field holds the
 * last value set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListSettingsBinding extends ViewDataBinding  {

    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final android.widget.ListView listView;
    public final android.widget.RelativeLayout rootLayout;
    // variables
    protected boolean mLoading;
    /**
     * Holds the view model whose onClickLeftArrow the action button calls in ButtonListBinding; a
     * null value leaves the button without a handler.
     */
    protected com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment mViewModel;
    // listeners
    protected android.widget.AdapterView.OnItemClickListener mItemClickListener;

    protected ListSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatButton actionButton
        , android.widget.ListView listView
        , android.widget.RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.listView = listView;
        this.rootLayout = rootLayout;
    }

    public abstract void setLoading(boolean Loading);


    public abstract void setViewModel(com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment viewModel);
    public abstract void setItemClickListener(android.widget.AdapterView.OnItemClickListener ItemClickListener);
}
