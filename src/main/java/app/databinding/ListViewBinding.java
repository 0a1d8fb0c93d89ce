/*
 * Abstract binding that holds a list panel's views (a title text, a ListView, a clickable text
 * view and a header RelativeLayout) together with the click listener a subclass stores through
 * setClickListener. The constructor takes the views in a different order from the field
 * declarations, so subclasses must pass titleView, listView, textView and root in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ListViewBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView textView;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final RelativeLayout root;
    public final ListView listView;

    protected View.OnClickListener clickListener;

    protected ListViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleView
        , ListView listView
        , androidx.appcompat.widget.AppCompatTextView textView
        , RelativeLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.titleView = titleView;
        this.root = root;
        this.listView = listView;
    }
    public abstract void setClickListener(View.OnClickListener ClickListener);
}
