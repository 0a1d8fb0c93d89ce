/*
 * Binds one click listener to four views of the button panel layout. setClickListener stores the
 * listener, sets dirty bit 0x2 and requests a rebind. executeBindings then wraps the listener in a
 * single reusable relay and installs it on both buttons and on the subtitle and caption views. Bit
 * 0x4 is the full-refresh bit set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.Observable;
import com.zennolor.jp.hems.app.R;

public class ButtonPanelImplBinding extends ButtonPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag; they fill slots 5 to 8 of the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_layout, 5);
        sViewsWithIds.put(R.id.bottom_layout_2, 6);
        sViewsWithIds.put(R.id.title_view_2, 7);
        sViewsWithIds.put(R.id.divider_2, 8);
    }

    private ClickRelay mClickListenerClickAndroidViewViewOnClickListener;
    /**
     * Begins with every bit set until the constructor's invalidateAll leaves only 0x4.
     */
    private long mDirtyFlags = -1;

    public ButtonPanelImplBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 to 4 hold tagged views and 5 to 8 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ButtonPanelImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // leftLayout comes from slot 0, which holds the root of the layout.
        super(bindingComponent, root, 1
                , (View) bindings[8]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[5]
                , (AppCompatButton) bindings[3]
                , (AppCompatTextView) bindings[7]
                , (AppCompatButton) bindings[4]
                , (RelativeLayout) bindings[6]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.leftLayout.setTag(null);
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.subtitleView.setTag(null);
        this.captionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks bit 0x1 when an observed object reports field id 0 and reports the change as handled;
     * any other id returns false.
     */
    private boolean onStateFlagChanged(Observable state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateFlagChanged((Observable) object, fieldId);
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 117 is the id that setVariable routes to this setter.
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (117 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickRelay relay = null;
        View.OnClickListener listener = clickListener;

        // 0x6 matches either a new listener (0x2) or a full refresh (0x4). The relay instance is
        // kept across passes and only its target changes. wrap returns null for a null listener,
        // which leaves relay null.
        if (((dirtyFlags & 0x6L) != 0)
                && (listener != null)) {
            if (mClickListenerClickAndroidViewViewOnClickListener == null) {
                mClickListenerClickAndroidViewViewOnClickListener = new ClickRelay();
            }
            relay = mClickListenerClickAndroidViewViewOnClickListener.wrap(listener);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // All four views get the same relay, or null, which removes their listeners.
            this.leftButton.setOnClickListener(relay);
            this.rightButton.setOnClickListener(relay);
            this.subtitleView.setOnClickListener(relay);
            this.captionView.setOnClickListener(relay);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh needs only 0x4, because that bit is part of the single mask checked
            // in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class ClickRelay implements View.OnClickListener {
        private View.OnClickListener field;

        /**
         * Returns this for a non-null target and null otherwise, so the result can be installed on
         * views as it is.
         */
        public ClickRelay wrap(View.OnClickListener value) {
            field = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the listener stored by the last wrap.
            field.onClick(view);
        }
    }

}
