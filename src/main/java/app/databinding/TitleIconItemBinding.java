/*
 * Binds a title, an icon drawable and a subtitle onto a row's views. setTitle, setIcon and
 * setSubtitle each store a value, set one dirty bit and request a rebind; executeBindings reads
 * the bits under the lock and updates only the matching views. The title is written to actionView
 * and the subtitle to titleView.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.ecogarden.R;

public class TitleIconItemBinding extends TitleIconBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray views = new SparseIntArray();
    static {
        // Slot 4 is located by id, so subtitleView carries no binding tag and is not cleared
        // below.
        views.put(R.id.icon_view, 4);
    }
    
    /**
     * Bits: 0x1 title, 0x2 icon, 0x4 subtitle, 0x10 full rebind; 0x8 is never set.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout root;

    public TitleIconItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, views));
    }
    private TitleIconItemBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.actionView.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setIcon(Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setLevel(int Level) {
        // Only stores the level: no dirty bit, no notification and no rebind, and executeBindings
        // does not read it.
        this.level = Level;
    }

    @Override
    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 11, 62 and 81 match the ids each setter passes to notifyPropertyChanged; level has
        // no id here, so setVariable cannot set it.
        boolean variableSet = true;
        if (11 == variableId) {
            setTitle((String) variable);
        } else if (62 == variableId) {
            setIcon((Drawable) variable);
        } else if (81 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        android.graphics.drawable.Drawable icon = this.icon;
        java.lang.String subTitle = this.subtitle;

        // Each mask is one setter bit plus 0x10. Example: setIcon alone gives 0x2; only 0x12
        // matches, so only the drawable is replaced and both texts keep their current values.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.actionView, title);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, subTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches all three masks, so the next pass rewrites actionView,
                // iconView and titleView.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
