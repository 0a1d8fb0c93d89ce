/*
 * Binds a ToggleViewModel and three click listeners to the views of an action panel layout. Each
 * setter, and each observed change on the view model, stores a value, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits under the object lock
 * and updates only the views whose masks match. Bit 0x80 stands for a full refresh and is part of
 * every mask, so invalidateAll re-applies everything. Click listeners reach the views through
 * reusable relay objects rather than being set on them directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.brivezo.ToggleViewModel;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class ActionPanelBinding extends ActionPanelBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag; they fill slots 8 and 9 of the bindings array
     * so the constructor can hand them to the base class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_layout, 8);
        sViewsWithIds.put(R.id.map_layout, 9);
    }

    private final RelativeLayout mboundView3;
    private final LinearLayout mboundView0;
    private ClickRelay mFirstClickListenerClickAndroidViewViewOnClickListener;
    private SecondClickRelay mSecondClickListenerClickAndroidViewViewOnClickListener;
    private ThirdClickRelay mThirdClickListenerClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x80. The bits
     * are: 0x1 view model replaced, 0x2 second listener, 0x4 first listener, 0x8 third listener,
     * 0x10, 0x20 and 0x40 single view model fields, and 0x80 everything.
     */
    private long mDirtyFlags = -1;

    public ActionPanelBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 is the size of the bindings array: slots 0 to 7 hold tagged views and slots 8 and
        // 9 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActionPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the view model registered in
        // setViewModel.
        super(bindingComponent, root, 1
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (FloatingActionButton) bindings[4]
                , (RelativeLayout) bindings[9]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[6]
                , (RelativeLayout) bindings[8]
        );
        // Clears the tag the layout used so that mapBindings could locate each bound view.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.fab.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Maps a change reported by the view model to a dirty bit. Id 0 (the whole object) marks 0x1,
     * which every view model mask contains. Ids 30, 104 and 131 mark only the bits for selected,
     * enabled and text. Returning true tells the caller a rebind is needed; unknown ids return
     * false.
     */
    private boolean onStateFieldChanged(ToggleViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 30) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 104) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 131) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; other slots fall through to false.
        switch (localFieldId) {
            case 0:
                return onStateFieldChanged((ToggleViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ToggleViewModel viewModel) {
        // Moves the observer to the new view model, so its later field changes arrive through
        // onFieldChange with local field 0. A null view model leaves every read in executeBindings
        // at its default of null or false.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 107 is the one setVariable routes to this setter; the listener setters use
        // 118, 121 and 124 in the same way.
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setFirstClickListener(View.OnClickListener listener) {
        this.mFirstClickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    public void setSecondClickListener(View.OnClickListener listener) {
        this.mSecondClickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }

    @Override
    public void setThirdClickListener(View.OnClickListener listener) {
        this.mThirdClickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Dispatches by variable id to the typed setters. An id not listed returns false, so the
        // caller knows this layout has no such variable; a value of the wrong type fails the cast.
        if (107 == variableId) {
            setViewModel((ToggleViewModel) variable);
        } else if (118 == variableId) {
            setFirstClickListener((View.OnClickListener) variable);
        } else if (121 == variableId) {
            setSecondClickListener((View.OnClickListener) variable);
        } else if (124 == variableId) {
            setThirdClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives while
            // views are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabled = false;
        ToggleViewModel viewModel = mViewModel;
        boolean selected = false;
        View.OnClickListener secondListener = mSecondClickListener;
        View.OnClickListener firstListener = mFirstClickListener;
        CharSequence text = null;
        View.OnClickListener thirdListener = mThirdClickListener;
        SecondClickRelay iconRelay = null;
        ThirdClickRelay buttonRelay = null;
        ClickRelay fabRelay = null;

        // 0xf1 covers every bit that affects a view model read; if only listener bits are set, the
        // view model is not read at all.
        if ((dirtyFlags & 0xf1L) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    text = viewModel.getText();
                }
            }
            // For example, a change to field 30 sets only 0x10. Then 0x91 matches, so selected is
            // read and secondButton's enabled state is updated, while 0xa1 and 0xc1 do not match
            // and the visibility and text are left alone.
            if ((dirtyFlags & 0x91L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selected
                    selected = viewModel.isSelected();
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.enabled
                    enabled = viewModel.isEnabled();
                }
            }
        }
        // The relay is created once and rewrapped on later passes, so the fab keeps the same
        // listener object. With a null listener, fabRelay stays null and the fab's listener is
        // cleared below.
        if (((dirtyFlags & 0x82L) != 0)
                && (secondListener != null)) {
            if (mFirstClickListenerClickAndroidViewViewOnClickListener == null) {
                mFirstClickListenerClickAndroidViewViewOnClickListener = new ClickRelay();
            }
            mFirstClickListenerClickAndroidViewViewOnClickListener.wrap(secondListener);
            fabRelay = mFirstClickListenerClickAndroidViewViewOnClickListener;
        }
        // The first listener is shared by both icons through one relay.
        if (((dirtyFlags & 0x84L) != 0)
                && (firstListener != null)) {

            if (mSecondClickListenerClickAndroidViewViewOnClickListener == null) {
                mSecondClickListenerClickAndroidViewViewOnClickListener = new SecondClickRelay();
            }
            mSecondClickListenerClickAndroidViewViewOnClickListener.wrap(firstListener);
            iconRelay = mSecondClickListenerClickAndroidViewViewOnClickListener;
        }
        // The third listener is shared by both buttons through one relay.
        if (((dirtyFlags & 0x88L) != 0)
                && (thirdListener != null)) {
            if (mThirdClickListenerClickAndroidViewViewOnClickListener == null) {
                mThirdClickListenerClickAndroidViewViewOnClickListener = new ThirdClickRelay();
            }
            mThirdClickListenerClickAndroidViewViewOnClickListener.wrap(thirdListener);
            buttonRelay = mThirdClickListenerClickAndroidViewViewOnClickListener;
        }

        if ((dirtyFlags & 0x84L) != 0) {
            this.firstIcon.setOnClickListener(iconRelay);
            this.secondIcon.setOnClickListener(iconRelay);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.fab.setOnClickListener(fabRelay);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.firstButton.setOnClickListener(buttonRelay);
            this.secondButton.setOnClickListener(buttonRelay);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.secondButton.setEnabled(selected);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // Passes enabled to ViewUtils.setVisibleOrGone for the layout in slot 3.
            ViewUtils.setVisibleOrGone(this.mboundView3, enabled);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, text);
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
            // Replaces the flags rather than ORing into them; 0x80 alone is enough because every
            // mask contains it.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class ClickRelay implements View.OnClickListener {
        private View.OnClickListener field;

        /**
         * Returns this for a non-null target so the result can be installed directly, or null so
         * the view ends up with no listener.
         */
        public ClickRelay wrap(View.OnClickListener value) {
            field = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to whatever listener the last wrap stored; the binding only hands
            // this relay to views after wrapping a non-null listener.
            field.onClick(view);
        }
    }

    /**
     * Same pattern as ClickRelay, used for the first listener and installed on both icons.
     */
    public static class SecondClickRelay implements View.OnClickListener {
        private View.OnClickListener field;

        public SecondClickRelay wrap(View.OnClickListener value) {
            field = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            field.onClick(view);
        }
    }

    /**
     * Same pattern again, used for the third listener and installed on both buttons.
     */
    public static class ThirdClickRelay implements View.OnClickListener {
        private View.OnClickListener field;

        public ThirdClickRelay wrap(View.OnClickListener value) {
            field = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            field.onClick(view);
        }
    }
}
