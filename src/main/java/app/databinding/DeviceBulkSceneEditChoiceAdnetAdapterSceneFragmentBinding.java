/*
 * Declares the abstract binding for a scene choice screen. It holds a title text, an action
 * button, a list and a container view as final fields. It also declares setters for an item, a
 * selected flag, a title and a list item click listener, each paired with a protected field of the
 * matching type that a concrete subclass implements and reads.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.SceneChoiceFragment;

public abstract class DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton mActionButton;
    @NonNull
    public final android.widget.ListView mListView;
    @NonNull
    public final android.widget.RelativeLayout mContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTitleView;

    /**
     * Subclasses pass the four views by position in title, button, list, container order, not in
     * the order the fields are declared.
     */
    protected DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBinding(@Nullable Object bindingComponent, @NonNull View root_, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView mTitleView
        , androidx.appcompat.widget.AppCompatButton mActionButton
        , android.widget.ListView mListView
        , android.widget.RelativeLayout mContainer
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.mTitleView = mTitleView;
        this.mActionButton = mActionButton;
        this.mListView = mListView;
        this.mContainer = mContainer;
    }

    public abstract void setItem(@Nullable SceneChoiceFragment Item);

    @Nullable
    protected SceneChoiceFragment mItem;

    public abstract void setSelected(boolean Selected);

    /**
     * Being a primitive, mSelected reads false until set, while the other three protected fields
     * read null.
     */
    protected boolean mSelected;

    public abstract void setTitle(@Nullable String Title);

    protected String mTitle;

    public abstract void setItemClickListener(@Nullable android.widget.AdapterView.OnItemClickListener ItemClickListener);

    protected android.widget.AdapterView.OnItemClickListener mItemClickListener;
}
