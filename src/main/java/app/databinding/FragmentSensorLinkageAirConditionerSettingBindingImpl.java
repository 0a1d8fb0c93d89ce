/*
 * Binds a settings screen with a toggle switch to an observable StatusViewModel and three
 * listeners. The model sits in observable slot 0; its property changes and the four setters each
 * set one bit in dirtyFlags, and executeBindings updates only the views whose masks contain those
 * bits. The switch is bound both ways: isEnabled sets the checked state, and a user toggle runs
 * checkedChangeListener, which writes the new state back through setEnabled. Click and
 * checked-change listeners reach the views through reusable wrappers, one per kind, so a rebind
 * swaps the delegate inside an existing wrapper.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;
import app.brivezo.StatusViewModel;
import com.zennolor.jp.hems.app.R;

public class FragmentSensorLinkageAirConditionerSettingBindingImpl extends FragmentSensorLinkageAirConditionerSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These three views have their own ids and take indexes 9, 10 and 11 of the 12-entry view
        // array; the other nine are found through their binding tags.
        sViewsWithIds.put(R.id.header_layout, 9);
        sViewsWithIds.put(R.id.value_view_3, 10);
        sViewsWithIds.put(R.id.status_view, 11);
    }

    // views
    @NonNull
    private final AppCompatTextView titleText;

    @NonNull
    private final AppCompatTextView subtitleText;

    @NonNull
    private final AppCompatImageView arrowIcon;

    @NonNull
    private final AppCompatTextView valueText;

    @NonNull
    private final LinearLayout headerLayout;

    // writes the switch state back into the model
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        // Runs after the switch's checked state changes, once executeBindings has attached it
        // through setListeners. It reads mModel at that moment, so it always writes into the
        // current model, and a null model drops the change.
        @Override
        public void onChange() {
            boolean checked = FragmentSensorLinkageAirConditionerSettingBindingImpl.this.toggleSwitch.isChecked();
            StatusViewModel essMonthMidweekService = FragmentSensorLinkageAirConditionerSettingBindingImpl.this.mModel;
            if (essMonthMidweekService != null) {
                essMonthMidweekService.setEnabled(checked);
            }
        }
    };
    /**
     * Created on first use in executeBindings and then reused, so later rebinds only replace the
     * delegate inside.
     */
    private ActionClickWrapper actionClickWrapper;
    private CheckedChangeWrapper checkedChangeWrapper;
    private RowClickWrapper rowClickWrapper;

    /**
     * invalidateAll in the constructor replaces this with 0x400.
     */
    private long dirtyFlags = -1L;

    public FragmentSensorLinkageAirConditionerSettingBindingImpl(DataBindingComponent _bindingComponent
        , @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 12
            , sIncludes, sViewsWithIds));
    }

    private FragmentSensorLinkageAirConditionerSettingBindingImpl(DataBindingComponent _bindingComponent
        , @NonNull View _root, Object[] bindings) {
        // A local field count of 1 reserves the observable slot for the model. Seven views go to
        // the superclass, and five, at indexes 0, 4, 6, 7 and 8, are kept here.
        super(_bindingComponent, _root, 1
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (SwitchCompat) bindings[3]
            , (AppCompatTextView) bindings[10]
            , (RelativeLayout) bindings[5]
            , (AppCompatTextView) bindings[11]
            , (RelativeLayout) bindings[9]
        );
        // initialize components
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (AppCompatTextView) bindings[6];
        this.subtitleText.setTag(null);
        this.arrowIcon = (AppCompatImageView) bindings[7];
        this.arrowIcon.setTag(null);
        this.valueText = (AppCompatTextView) bindings[8];
        this.valueText.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.toggleSwitch.setTag(null);
        this.toggleRow.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localField
        , int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Only slot 0 is used, so other slots return false.
                return onModelFieldChanged((StatusViewModel) localField, fieldId);
            }
        }
        return false;
    }

    private boolean onModelFieldChanged(StatusViewModel model
        , int fieldId) {
        switch (fieldId) {
            // Id 0 is the whole-object notification and sets 0x1, the bit every model mask shares,
            // so all model-driven views refresh.
            case 0: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Each other known id sets one bit from 0x10 to 0x200. Bits 0x2, 0x4 and 0x8 belong to
            // the listener setters, so model and listener changes never share a bit.
            case 135: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 3: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 157: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 134: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x80L;
                }
                return true;
            }
            case 194: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x100L;
                }
                return true;
            }
            case 195: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Variables setters
     */
    @Override
    public void setModel(@Nullable StatusViewModel model) {
        // Moves the observer from the old model to the new one, so changes on the old model stop
        // marking this binding dirty.
        updateRegistration(0, model);
        // update variable
        this.mModel = model;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x1L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(107);
        // rebinds all dependent variables
        super.requestRebind();
    }


    @Override
    public void setCheckedListener(@Nullable CompoundButton.OnCheckedChangeListener checkedListener) {
        // update variable
        this.mCheckedListener = checkedListener;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x8L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(120);
        // rebinds all dependent variables
        super.requestRebind();
    }


    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // update variable
        this.mClickListener = clickListener;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x4L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(124);
        // rebinds all dependent variables
        super.requestRebind();
    }


    @Override
    public void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener) {
        // update variable
        this.mSecondaryClickListener = secondaryClickListener;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x2L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(127);
        // rebinds all dependent variables
        super.requestRebind();
    }


    /**
     * Binding
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter notifies. A value of the wrong type throws
        // ClassCastException, and unknown ids return false.
        if (107 == variableId) {
            setModel((StatusViewModel) variable);
        } else if (120 == variableId) {
            setCheckedListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (124 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (127 == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long currentDirtyFlags;
        // Copying and clearing under the lock keeps bits set during this pass for the next one.
        synchronized (this) {
            currentDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StatusViewModel variableModel = this.mModel;
        View.OnClickListener variableSecondaryClickListener = this.mSecondaryClickListener;
        View.OnClickListener variableClickListener = this.mClickListener;
        CompoundButton.OnCheckedChangeListener variableCheckedListener = this.mCheckedListener;
        int modelTextColor;
        float arrowIconSize;
        boolean modelNotVisible;
        boolean modelVisibleAndEnabled;
        boolean modelEnabled;
        int toggleSwitchVisibility;
        boolean modelVisible;
        CharSequence modelText;
        boolean modelHighlighted;

        // 0x7f1 holds every model bit (0x1 and 0x10 to 0x200) plus 0x400. A change to a listener
        // alone (0x2, 0x4 or 0x8) skips the model getters.
        if ((currentDirtyFlags & 0x7f1L) != 0L) {
            // Example: a notification with id 195 sets only 0x200, so only this getter and the
            // text-color block run on subtitleText.
            modelTextColor = (currentDirtyFlags & 0x601L) != 0L && variableModel != null
                ? variableModel.getTextColor()
                : 0;
            // A null model yields false, so the switch ends up unchecked.
            modelEnabled = (currentDirtyFlags & 0x441L) != 0L && variableModel != null
                && variableModel.isEnabled();
            long visibleFlags = currentDirtyFlags & 0x421L;
            if (visibleFlags != 0L) {
                modelVisible = variableModel != null && variableModel.isVisible();
                if (visibleFlags != 0L) {
                    currentDirtyFlags |= modelVisible
                        ? 0x5000L
                        : 0x2800L;
                }
                // INVISIBLE keeps the switch's space in the layout. With isVisible false, the
                // switch is INVISIBLE, the arrow gets the small size, setVisibleOrGone gets true
                // for valueText and false for titleText and subtitleView; true reverses all of
                // this.
                toggleSwitchVisibility = modelVisible ? View.VISIBLE : View.INVISIBLE;
                arrowIconSize = modelVisible
                    ? this.arrowIcon.getResources().getDimension(R.dimen.row_arrow_size_large)
                    : this.arrowIcon.getResources().getDimension(R.dimen.row_arrow_size_small);
                modelNotVisible = !modelVisible;
            } else {
                modelNotVisible = false;
                toggleSwitchVisibility = 0;
                modelVisible = false;
                arrowIconSize = 0.0F;
            }
            // getText feeds subtitleText and may be any CharSequence; a null model gives null
            // text.
            modelText = (currentDirtyFlags & 0x501L) != 0L && variableModel != null
                ? variableModel.getText()
                : null;
            // isHighlighted drives subtitleView's enabled state, not the switch.
            modelHighlighted = (currentDirtyFlags & 0x411L) != 0L && variableModel != null
                && variableModel.isHighlighted();
            modelVisibleAndEnabled = (currentDirtyFlags & 0x481L) != 0L && variableModel != null
                && variableModel.isVisibleAndEnabled();
        } else {
            toggleSwitchVisibility = 0;
            modelTextColor = 0;
            modelNotVisible = false;
            modelVisible = false;
            modelHighlighted = false;
            modelEnabled = false;
            modelVisibleAndEnabled = false;
            arrowIconSize = 0.0F;
            modelText = null;
        }

        // Each listener group tests its setter's bit plus 0x400, so a new model alone never
        // rebinds the listeners.
        long secondaryClickFlags = currentDirtyFlags & 0x402L;
        ActionClickWrapper actionClick;
        // A null listener skips the wrapper and leaves null, which clears the click listener on
        // toggleRow.
        if (secondaryClickFlags != 0L && variableSecondaryClickListener != null) {
            ActionClickWrapper wrapper = this.actionClickWrapper;
            if (wrapper == null) {
                wrapper = new ActionClickWrapper();
                this.actionClickWrapper = wrapper;
            }
            // wrap stores the delegate in the cached wrapper and returns that same instance.
            actionClick = wrapper.wrap(variableSecondaryClickListener);
        } else {
            actionClick = null;
        }
        long clickFlags = currentDirtyFlags & 0x404L;
        RowClickWrapper rowClick;
        if (clickFlags != 0L && variableClickListener != null) {
            RowClickWrapper wrapper = this.rowClickWrapper;
            if (wrapper == null) {
                wrapper = new RowClickWrapper();
                this.rowClickWrapper = wrapper;
            }
            rowClick = wrapper.wrap(variableClickListener);
        } else {
            rowClick = null;
        }
        long checkedFlags = currentDirtyFlags & 0x408L;
        CheckedChangeWrapper checkedChange;
        if (checkedFlags != 0L && variableCheckedListener != null) {
            CheckedChangeWrapper wrapper = this.checkedChangeWrapper;
            if (wrapper == null) {
                wrapper = new CheckedChangeWrapper();
                this.checkedChangeWrapper = wrapper;
            }
            checkedChange = wrapper.wrap(variableCheckedListener);
        } else {
            checkedChange = null;
        }

        if ((currentDirtyFlags & 0x421L) != 0L) {
            // set value for UI
            ViewUtils
                .setVisibleOrGone(this.titleText, modelVisible);
            // set value for UI
            ViewUtils
                .setImageSize(this.arrowIcon, arrowIconSize);
            // set value for UI
            ViewUtils
                .setVisibleOrGone(this.valueText, modelNotVisible);
            // set value for UI
            ViewUtils
                .setVisibleOrGone(this.subtitleView, modelVisible);
            // set value for UI
            this.toggleSwitch
                .setVisibility(toggleSwitchVisibility);
        }
        if ((currentDirtyFlags & 0x501L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.subtitleText, modelText);
        }
        if ((currentDirtyFlags & 0x601L) != 0L) {
            // set value for UI
            ViewUtils
                .setTextColorRes(this.subtitleText, modelTextColor);
        }
        // Both views get the same wrapper, so either one calls the one click listener.
        if (clickFlags != 0L) {
            // set value for UI
            this.titleView.setOnClickListener(rowClick);
            // set value for UI
            this.subtitleView.setOnClickListener(rowClick);
        }
        if ((currentDirtyFlags & 0x411L) != 0L) {
            // set value for UI
            this.subtitleView
                .setEnabled(modelHighlighted);
        }
        // The adapter calls setChecked only when the state differs. When the inverse listener
        // writes the same value back to the model, the resulting rebind therefore does not toggle
        // the switch again.
        if ((currentDirtyFlags & 0x441L) != 0L) {
            // set value for UI
            CompoundButtonBindingAdapter
                .setChecked(this.toggleSwitch, modelEnabled);
        }
        // setListeners installs one listener that calls checkedChange, if non-null, and then
        // checkedChangeListener, so the model is updated even when no caller listener is set.
        if (checkedFlags != 0L) {
            // set value for UI
            CompoundButtonBindingAdapter
                .setListeners(this.toggleSwitch, checkedChange, checkedChangeListener);
        }
        // A null secondary listener clears toggleRow's click handler.
        if (secondaryClickFlags != 0L) {
            // set value for UI
            this.toggleRow
                .setOnClickListener(actionClick);
        }
        // toggleRow's visibility follows isVisibleAndEnabled. It also receives the
        // row_action_top_margin dimension in pixels and two zero values.
        if ((currentDirtyFlags & 0x481L) != 0L) {
            View view = this.toggleRow;
            // set value for UI
            ViewUtils
                .setVisibleOrGoneWithParams(view, modelVisibleAndEnabled,
                    view.getResources().getDimension(R.dimen.row_action_top_margin), 0.0F, 0.0F);
        }
    }

    /**
     * Determines if this binding still has dirty elements pending refresh
     *
     * @return Binding dirty state
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates every UI element
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x400, which is in every mask, so every model view and
            // every listener is rebound.
            this.dirtyFlags = 0x400L;
        }
        // rebind
        requestRebind();
    }

    /**
     * Forwards clicks to the latest delegate. wrap returns null for a null delegate so the caller
     * can clear the view's listener, and onClick requires that a non-null delegate was set.
     */
    public static class ActionClickWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        public ActionClickWrapper wrap(View.OnClickListener delegateListener) {
            delegate = delegateListener;
            return (delegateListener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            delegate.onClick(arg0);
        }
    }

    /**
     * Same pattern for clicks on the title and subtitle rows.
     */
    public static class RowClickWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        public RowClickWrapper wrap(View.OnClickListener delegateListener) {
            delegate = delegateListener;
            return (delegateListener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            delegate.onClick(arg0);
        }
    }

    /**
     * Same pattern for the switch's checked-change callback, forwarding the button and its new
     * state.
     */
    public static class CheckedChangeWrapper implements CompoundButton.OnCheckedChangeListener {
        private CompoundButton.OnCheckedChangeListener delegate;

        public CheckedChangeWrapper wrap(CompoundButton.OnCheckedChangeListener delegateListener) {
            delegate = delegateListener;
            return (delegateListener == null) ? null : this;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0
            , boolean arg1) {
            delegate.onCheckedChanged(arg0, arg1);
        }
    }
}
