/*
 * Binds a visibility flag and two strings onto an icon and two text views. Each setter stores its
 * value, sets one dirty bit and requests a rebind; executeBindings copies the bits under the lock
 * and applies only the matching view updates. Nothing is observed, so changes reach the views only
 * through these setters, setVariable or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextPairItemBinding extends TextPairBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray views = null;
    
    /**
     * Bits: 0x1 visible, 0x2 primary text, 0x4 secondary text, 0x8 full rebind; invalidateAll in
     * the constructor sets 0x8 so the first pass writes all three views even if no setter is
     * called.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout root;

    public TextPairItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, views));
    }
    private TextPairItemBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        // Slot 0 is the root; slots 1, 2 and 3 are title, subtitle and icon, passed to the base in
        // icon, title, subtitle order.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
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
    public void setVisible(boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setPrimaryText(String PrimaryText) {
        this.primaryText = PrimaryText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setSecondaryText(String SecondaryText) {
        this.secondaryText = SecondaryText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            // Unboxing a null Boolean here throws NullPointerException, and a variable of another
            // type throws ClassCastException.
            setVisible((Boolean) variable);
        } else if (178 == variableId) {
            setPrimaryText((String) variable);
        } else if (186 == variableId) {
            setSecondaryText((String) variable);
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
        boolean visible = this.visible;
        java.lang.String primaryText = this.primaryText;
        java.lang.String secondaryText = this.secondaryText;

        int visibility = 0;

        // Hidden means INVISIBLE, not GONE, so the icon keeps its space and the texts do not
        // shift; the 0x20 and 0x10 bits only record the branch in the local copy and are never
        // tested.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(visible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read visible ? View.VISIBLE : View.INVISIBLE
                visibility = ((visible) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        // Example: setSecondaryText alone leaves dirtyFlags at 0x4; 0x4 & 0xc is nonzero while 0x9
        // and 0xa give zero, so only subtitleView is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {

            this.iconView.setVisibility(visibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, primaryText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, secondaryText);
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
                // 0x8 alone matches all three masks, so the next pass writes every view.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
