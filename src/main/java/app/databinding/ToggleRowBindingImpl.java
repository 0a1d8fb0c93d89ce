/*
 * Binds a settings row with two switches, a title and a clickable action area to an observable
 * PanelViewModel and three listeners supplied by the caller. Setters and property-change callbacks
 * each raise a dirty bit. executeBindings calls only the view-model getters whose bits are set and
 * pushes the results to the views. Listeners are wired through small reusable delegate objects.
 * Two inverse listeners write the user's switch toggles back to the view model, so data flows in
 * both directions. The dirty mask is touched only under the lock on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.brivezo.PanelViewModel;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class ToggleRowBindingImpl extends SettingsItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have no binding expression; slots 8 to 11 exist so they can be passed
        // to the superclass by index.
        sViewsWithIds.put(app.R.id.rowLayout, 8);
        sViewsWithIds.put(app.R.id.titleText, 9);
        sViewsWithIds.put(app.R.id.summaryText, 10);
        sViewsWithIds.put(app.R.id.actionText, 11);
    }
    /**
     * The root and slot 3 are held only to clear their tags, while slot 7 receives the title text
     * and colour.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final AppCompatTextView mboundView7;
    // Writes the primary switch state back into the view model
    private InverseBindingListener firstSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the state the user left the switch in. With a null view model the change is
            // dropped, not stored.
            boolean checked = primarySwitch.isChecked();
            PanelViewModel viewModel = ToggleRowBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setChecked(checked);
            }
        }
    };
    // Writes the secondary switch state back into the view model
    private InverseBindingListener secondSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The secondary switch writes through setSelected, the counterpart of isSelected,
            // which sets this switch's checked state in executeBindings.
            boolean checked = secondarySwitch.isChecked();
            PanelViewModel viewModel = ToggleRowBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setSelected(checked);
            }
        }
    };
    /**
     * Delegates are created on first use and kept, so later passes repoint the same object instead
     * of allocating a new one.
     */
    private ClickDelegateAlt detailClickDelegate;
    private ClickDelegate primaryClickDelegate;
    private CheckedChangeDelegate checkedChangeDelegate;
    /**
     * Bits: 0x1 view model, 0x2 click listener, 0x4 secondary click listener, 0x8 checked-change
     * listener, 0x10 to 0x800 one for each of the eight property ids in onChangeViewModel, and
     * 0x1000 full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public ToggleRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 7 are the tagged views and 8 to 11 the views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ToggleRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the view model.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (SwitchCompat) bindings[4]
            , (SwitchCompat) bindings[5]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (RelativeLayout) bindings[6]
            , (AppCompatTextView) bindings[11]
            , (RelativeLayout) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.nameView.setTag(null);
        this.detailView.setTag(null);
        this.primarySwitch.setTag(null);
        this.secondarySwitch.setTag(null);
        this.actionContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is part of every mask tested in executeBindings, so setting it alone
                // forces a complete pass.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model registered in setViewModel; any other id reports
                // no change.
                return onChangeViewModel((PanelViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated binding property ids
    private boolean onChangeViewModel(PanelViewModel ViewModel, int fieldId) {
        // Each recognised id sets its own bit, so the next pass calls only the matching getter. Id
        // 0 sets 0x1, which every view-model mask includes, so all getters are called again.
        // Unknown ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 157) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 149) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 143) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 193) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 194) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 195) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PanelViewModel ViewModel) {
        // Registering replaces the listener on any previous view model, so its changes stop
        // triggering rebinds here.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }
    @Override
    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public void setOnSecondaryClickListener(@Nullable View.OnClickListener onSecondaryClickListener) {
        this.onSecondaryClickListener = onSecondaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false. A non-null value of the wrong type throws
        // ClassCastException from the cast.
        if (107 == variableId) {
            setViewModel((PanelViewModel) variable);
        } else if (115 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (120 == variableId) {
            setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (124 == variableId) {
            setOnSecondaryClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes arriving mid-pass raise
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PanelViewModel viewModel = ToggleRowBindingImpl.this.viewModel;
        View.OnClickListener onClickListener = this.onClickListener;
        View.OnClickListener onSecondaryClickListener = this.onSecondaryClickListener;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.onCheckedChangeListener;
        CheckedChangeDelegate checkedChangeDelegateValue = null;
        int secondarySwitchVisibility;
        boolean viewModelIsHighlighted;
        int primarySwitchVisibility;
        int viewModelTitleColor;
        boolean viewModelIsChecked;
        boolean viewModelIsActivated;
        boolean viewModelIsSelected;
        CharSequence viewModelTitle;

        // 0x1ff1 combines the view-model bit, the eight property bits and the full bit. When none
        // is set, every derived value takes its default and no view-model branch below runs.
        if ((dirtyFlags & 0x1ff1L) != 0) {
            // Starts INVISIBLE and is raised to VISIBLE only when isVisible returns true, so a
            // null view model leaves the switch invisible rather than gone.
            primarySwitchVisibility = View.INVISIBLE;
            if ((dirtyFlags & 0x1101L) != 0) {
                boolean viewModelEnabled = false;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.isEnabled();
                }
                if (viewModelEnabled) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
                // The secondary switch follows isEnabled. True shows it; false or a null view
                // model makes it INVISIBLE, so it keeps its space in the row.
                secondarySwitchVisibility = viewModelEnabled ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                secondarySwitchVisibility = 0;
            }
            // Each getter runs only when its own bit, the view-model bit or the full bit is set.
            // Example: a change for id 195 sets 0x800, and 0x800 & 0x1801 is nonzero, so only
            // getTitleColor is called and only the colour is reapplied.
            viewModelTitleColor = (dirtyFlags & 0x1801L) != 0 && viewModel != null ? viewModel.getTitleColor() : 0;
            viewModelIsChecked = (dirtyFlags & 0x1021L) != 0 && viewModel != null ? viewModel.isChecked() : false;
            viewModelIsActivated = (dirtyFlags & 0x1201L) != 0 && viewModel != null ? viewModel.isActivated() : false;
            viewModelIsSelected = (dirtyFlags & 0x1081L) != 0 && viewModel != null ? viewModel.isSelected() : false;
            if ((dirtyFlags & 0x1041L) != 0) {
                boolean viewModelPrimaryVisible = false;
                if (viewModel != null) {
                    viewModelPrimaryVisible = viewModel.isVisible();
                }
                if (viewModelPrimaryVisible) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
                if (viewModelPrimaryVisible) {
                    primarySwitchVisibility = View.VISIBLE;
                }
            }
            else {
                primarySwitchVisibility = 0;
            }
            viewModelTitle = (dirtyFlags & 0x1401L) != 0 && viewModel != null ? viewModel.getTitle() : null;
            viewModelIsHighlighted = (dirtyFlags & 0x1011L) != 0 && viewModel != null ? viewModel.isHighlighted() : false;
        }
        else {
            viewModelTitle = null;
            viewModelTitleColor = 0;
            viewModelIsHighlighted = false;
            viewModelIsChecked = false;
            primarySwitchVisibility = 0;
            viewModelIsSelected = false;
            secondarySwitchVisibility = 0;
            viewModelIsActivated = false;
        }
        ClickDelegate primaryClickDelegateValue = null;
        // With a null listener the value stays null, so the action container's click listener is
        // cleared rather than left on an old target.
        if ((dirtyFlags & 0x1002L) != 0 && onClickListener != null) {
            if (primaryClickDelegate == null) {
                primaryClickDelegate = new ClickDelegate();
            }
            // setValue returns the delegate itself, so the same object stays attached across
            // passes and only its target changes.
            primaryClickDelegateValue = primaryClickDelegate.setValue(onClickListener);
        }
        ClickDelegateAlt detailClickDelegateValue = null;
        if ((dirtyFlags & 0x1004L) != 0 && onSecondaryClickListener != null) {
            if (detailClickDelegate == null) {
                detailClickDelegate = new ClickDelegateAlt();
            }
            detailClickDelegateValue = detailClickDelegate.setValue(onSecondaryClickListener);
        }
        // A single CheckedChangeDelegate serves both switches, so the caller's listener receives
        // changes from either one and must tell them apart by the CompoundButton argument.
        if ((dirtyFlags & 0x1008L) != 0 && onCheckedChangeListener != null) {
            if (checkedChangeDelegate == null) {
                checkedChangeDelegate = new CheckedChangeDelegate();
            }
            checkedChangeDelegateValue = checkedChangeDelegate.setValue(onCheckedChangeListener);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelTitle);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // The colour value is passed to ViewUtils unchanged; a null view model passes 0.
            ViewUtils.setTextColorRes(this.mboundView7, viewModelTitleColor);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // The name and detail views share the secondary click delegate, so clicking either one
            // reaches the same listener.
            this.nameView.setOnClickListener(detailClickDelegateValue);
            this.detailView.setOnClickListener(detailClickDelegateValue);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.detailView.setEnabled(viewModelIsHighlighted);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            // The adapter calls setChecked only when the switch's state actually differs, so an
            // unchanged value does not fire the inverse listener.
            CompoundButtonBindingAdapter.setChecked(this.primarySwitch, viewModelIsChecked);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.primarySwitch.setVisibility(primarySwitchVisibility);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            // Installs the caller's listener together with the inverse listener. Because 0x1000 is
            // in this mask, the first pass wires the inverse listeners even when no checked-change
            // listener was ever set.
            CompoundButtonBindingAdapter.setListeners(this.primarySwitch, checkedChangeDelegateValue, firstSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.secondarySwitch, checkedChangeDelegateValue, secondSwitchListener);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondarySwitch, viewModelIsSelected);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
                this.secondarySwitch.setVisibility(secondarySwitchVisibility);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            this.actionContainer.setOnClickListener(primaryClickDelegateValue);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            View actionView = this.actionContainer;
            // Passes the isActivated flag, two dimension resources and a trailing 0 to ViewUtils.
            // The dimensions are looked up again on every pass where 0x1, 0x200 or 0x1000 is set.
            ViewUtils.setVisibleOrGoneWithParams(actionView, viewModelIsActivated, actionView.getResources().getDimension(R.dimen.row_action_top_margin), this.actionContainer.getResources().getDimension(R.dimen.row_arrow_size_small), 0.0F);
        }
    }

    /**
     * Forwards clicks to the listener stored by the last call to setValue. executeBindings hands
     * the instance to views only after storing a non-null listener.
     */
    public static class ClickDelegate implements View.OnClickListener{
        public ClickDelegate setValue(View.OnClickListener value) {
            delegate = value;
            return (value == null) ? null : this;
        }

        private View.OnClickListener delegate;
        @Override
        public void onClick(View arg0) {
            delegate.onClick(arg0);
        }
    }

    /**
     * Follows the same pattern as ClickDelegate, but for checked-change events, forwarding the
     * button and its new state.
     */
    public static class CheckedChangeDelegate implements CompoundButton.OnCheckedChangeListener{
        public CheckedChangeDelegate setValue(CompoundButton.OnCheckedChangeListener value) {
            delegate = value;
            return (value == null) ? null : this;
        }

        private CompoundButton.OnCheckedChangeListener delegate;
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            delegate.onCheckedChanged(arg0, arg1);
        }
    }

    /**
     * Behaves the same as ClickDelegate. A separate instance serves the secondary click listener
     * so it can point at a different target from the primary one.
     */
    public static class ClickDelegateAlt implements View.OnClickListener{
        private View.OnClickListener delegate;
        public ClickDelegateAlt setValue(View.OnClickListener value) {
            delegate = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            delegate.onClick(arg0);
        }
    }
}
