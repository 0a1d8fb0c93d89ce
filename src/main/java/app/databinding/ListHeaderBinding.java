/*
 * Declares the base binding for a list with a header. It exposes the list, title, subtitle and
 * root views and keeps a click listener and an item click listener that a subclass such as
 * ListBinding reads when it binds. The two setters are abstract, so the subclass chooses which
 * views receive each listener.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListHeaderBinding extends ViewDataBinding  {

    // variables
    protected android.view.View.OnClickListener mClickListener;
    // listeners
    protected android.widget.AdapterView.OnItemClickListener mItemClickListener;

    /**
     * Each view field is assigned once in the constructor from the subclass's bindings array.
     */
    public final android.widget.ListView listView;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    public final android.widget.RelativeLayout rootLayout;

    protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView listView
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
        , android.widget.RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
    }
    public abstract void setItemClickListener(android.widget.AdapterView.OnItemClickListener itemClickListener);

    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
}
