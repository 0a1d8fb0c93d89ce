/*
 * Abstract data-binding base for a layout with an image, a title, a count and a list. The four
 * views are public final fields. It also holds a BulkDetailModel and a click listener as bindable
 * variables. A concrete subclass passes the views it finds in the layout to the constructor and
 * implements the two setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

public abstract class BulkDetailBindingBase extends ViewDataBinding {

    // fields
    public final AppCompatImageView imageView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView countText;
    public final ListView listView;
    // variables
    protected BulkDetailModel mDetailModel;
    protected View.OnClickListener mClickListener;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable slots a subclass may
     * register. The four views are stored exactly as given.
     */
    protected BulkDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView imageView
        , AppCompatTextView titleText
        , AppCompatTextView countText
        , ListView listView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.countText = countText;
        this.listView = listView;
    }

    public abstract void setModel(BulkDetailModel Model);

    public abstract void setClickListener(View.OnClickListener ClickListener);
}
