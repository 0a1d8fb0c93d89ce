/*
 * Binds a PanelViewModel and three listeners to a settings row with a title, a subtitle value, a
 * toggle switch and two action rows. Setters and observed model changes OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose mask matches. Bit 0x2000, set by invalidateAll, is part of every
 * mask, so the first pass refreshes everything. Listeners reach the views through reusable
 * forwarder objects, and checkedCallback writes the switch state back into the model, which makes
 * the checked binding two-way.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class SettingsItemBinding extends AbstractSwitchItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to their slots in the bindings array; the static
     * block fills indices 9 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    private final AppCompatTextView titleView;
    private final AppCompatTextView valueView;
    /**
     * Each forwarder is created lazily in executeBindings and then kept, so later rebinds reuse
     * the same instance and only swap its delegate.
     */
    private SecondaryClickForwarder secondaryClickForwarder;
    private CheckedChangeForwarder checkedChangeForwarder;
    private PrimaryClickForwarder primaryClickForwarder;
    /**
     * Inverse-binding callback: when the switch changes, it copies toggleSwitch.isChecked() into
     * the model. If no model is set, the change is dropped.
     */
    private InverseBindingListener checkedCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of model.checked
            //         is model.setChecked(secondarySwitch.isChecked())
            boolean callbackSetValue = toggleSwitch.isChecked();
            PanelViewModel model = SettingsItemBinding.this.mModel;
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setChecked(callbackSetValue);
            }
        }
    };
    /**
     * Starts at -1 so that all bits are set; invalidateAll in the constructor then replaces the
     * value with 0x2000.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutTop;
    private final LinearLayout layoutBottom;

    static {
        sViewsWithIds.put(R.id.header_layout, 9);
        sViewsWithIds.put(R.id.value_view_3, 10);
        sViewsWithIds.put(R.id.status_view, 11);
        sViewsWithIds.put(R.id.value_text, 12);
    }

    public SettingsItemBinding(DataBindingComponent component, View root) {
        // 13 is the size of the bindings array, and every index the private constructor reads is
        // below it.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private SettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, which setModel uses for the model at
        // index 0.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[1]  // nameView
                , (AppCompatTextView) bindings[2]  // detailView
                , (RelativeLayout) bindings[7]  // footerContainer
                , (AppCompatTextView) bindings[12]
                , (SwitchCompat) bindings[4]  // secondarySwitch
                , (AppCompatTextView) bindings[10]
                , (RelativeLayout) bindings[5]  // actionContainer
                , (AppCompatTextView) bindings[11]
                , (RelativeLayout) bindings[9]
        );
        this.layoutTop = (LinearLayout) bindings[0];
        // Each tag was only needed to find its view during mapBindings, so it is cleared once the
        // reference is stored.
        this.layoutTop.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[3];
        this.layoutBottom.setTag(null);
        this.titleView = (AppCompatTextView) bindings[6];
        this.titleView.setTag(null);
        this.valueView = (AppCompatTextView) bindings[8];
        this.valueView.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.toggleRow.setTag(null);
        this.toggleSwitch.setTag(null);
        this.actionRow.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would keep their layout defaults
        // until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any finer bits, which loses nothing because 0x2000
            // is in every mask tested in executeBindings.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a setter whose rebind has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(PanelViewModel Model) {
        // Moves observation slot 0 to the new model, so property changes of the new model reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x1 is in every model-reading mask, so a new model, or null, causes all its
            // properties to be read again.
            mDirtyFlags |= 0x1L;
        }
        // 107 is the same id that setVariable routes to setModel.
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Bit 0x2 drives only the click forwarder for toggleRow and actionRow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setSecondaryClickListener(View.OnClickListener SecondaryClickListener) {
        this.mSecondaryClickListener = SecondaryClickListener;
        synchronized (this) {
            // Bit 0x4 drives only the listener on primaryText and secondaryText.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener CheckedChangeListener) {
        this.mCheckedChangeListener = CheckedChangeListener;
        synchronized (this) {
            // Bit 0x8 reinstalls the switch listeners, pairing the new listener with
            // checkedCallback.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed; any other slot returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModel((PanelViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each model property id to its own dirty bit, and returning true asks for a rebind. For
     * example, id 157 sets 0x20, and in executeBindings only mask 0x2021 matches it, so only
     * isChecked() is read again and only the switch is updated. Id 0, which means the whole object
     * changed, sets 0x1 and refreshes every view bound to the model.
     */
    private boolean onChangeModel(PanelViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 135) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 157) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 193) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 194) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 195) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 139) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 140) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 141) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this binding does not handle, so the caller can tell that the
        // variable was ignored.
        boolean variableSet = true;
        if (107 == variableId) {
            setModel((PanelViewModel) variable);
        } else if (115 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (124 == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
        } else if (120 == variableId) {
            setCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets new bits and schedules another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // clickListener
        View.OnClickListener clickListener = this.mClickListener;
        // model.subtitle
        CharSequence modelSubtitle = null;
        // model
        PanelViewModel model = this.mModel;
        // model.titleColor
        int modelTitleColor = 0;
        // model.checked
        boolean modelChecked = false;
        // model.isVisible()
        boolean modelIsVisible = false;
        // model.title
        CharSequence modelTitle = null;
        // model.activated
        boolean modelActivated = false;
        // model.highlighted
        boolean modelHighlighted = false;
        // model.visible ? VISIBLE : INVISIBLE
        int modelIsVisibleViewVISIBLEViewINVISIBLE = 0;
        // model.subtitleColor
        int modelSubtitleColor = 0;
        // model.active
        boolean modelActive = false;
        // clickListener
        PrimaryClickForwarder clickListener_1 = null;
        // secondaryClickListener
        View.OnClickListener secondaryClickListener = this.mSecondaryClickListener;
        SecondaryClickForwarder clickListener_2 = null;
        // checkedChangeListener
        CompoundButton.OnCheckedChangeListener checkedChangeListener = this.mCheckedChangeListener;
        CheckedChangeForwarder checkedChangeListener_1 = null;

        // Each read is guarded by its own property bit plus 0x1 (model replaced) and 0x2000 (full
        // refresh). A null model yields 0, false or null.
        if ((dirtyFlags & 0x3001L) != 0) {
            // read model.subtitleColor
            modelSubtitleColor = ((model != null) ? model.getSubtitleColor() : 0);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            // read model.checked
            modelChecked = ((model != null) ? model.isChecked() : false);
        }
        // Visible maps to View.VISIBLE, otherwise to View.INVISIBLE, which hides the switch but
        // keeps its space in the layout.
        if ((dirtyFlags & 0x2041L) != 0) {
            // read model.visible
            modelIsVisible = ((model != null) ? model.isVisible() : false);
            if ((dirtyFlags & 0x2041L) != 0) {
                if (modelIsVisible) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // read model.visible ? VISIBLE : INVISIBLE
            modelIsVisibleViewVISIBLEViewINVISIBLE = ((modelIsVisible) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            // read model.activated
            modelActivated = ((model != null) ? model.isActivated() : false);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            // read model.subtitle
            modelSubtitle = ((model != null) ? model.getSubtitle() : null);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            // read model.active
            modelActive = ((model != null) ? model.isActive() : false);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            // read model.title
            modelTitle = ((model != null) ? model.getTitle() : null);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            // read model.titleColor
            modelTitleColor = ((model != null) ? model.getTitleColor() : 0);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            // read model.highlighted
            modelHighlighted = ((model != null) ? model.isHighlighted() : false);
        }
        // With a null listener no forwarder is used and clickListener_1 stays null, so both rows
        // below get null and lose any earlier listener.
        if ((dirtyFlags & 0x2002L) != 0 && clickListener != null) {
            if (primaryClickForwarder == null) {
                primaryClickForwarder = new PrimaryClickForwarder();
            }
            clickListener_1 = primaryClickForwarder.wrap(clickListener);
        }
        // Same pattern for the secondary listener: a null listener leaves clickListener_2 null and
        // clears it from both text views.
        if ((dirtyFlags & 0x2004L) != 0 && secondaryClickListener != null) {
            if (secondaryClickForwarder == null) {
                secondaryClickForwarder = new SecondaryClickForwarder();
            }
            clickListener_2 = secondaryClickForwarder.wrap(secondaryClickListener);
        }
        // Same pattern for the checked-change listener, which then reaches the switch together
        // with checkedCallback.
        if ((dirtyFlags & 0x2008L) != 0 && checkedChangeListener != null) {
            if (checkedChangeForwarder == null) {
                checkedChangeForwarder = new CheckedChangeForwarder();
            }
            checkedChangeListener_1 = checkedChangeForwarder.wrap(checkedChangeListener);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelTitle);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            ViewUtils.setTextColorRes(this.titleView, modelTitleColor);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, modelSubtitle);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            ViewUtils.setTextColorRes(this.valueView, modelSubtitleColor);
        }
        // The secondary listener goes to both text views, while the primary listener further down
        // goes to both rows.
        if ((dirtyFlags & 0x2004L) != 0) {
            this.primaryText.setOnClickListener(clickListener_2);
            this.secondaryText.setOnClickListener(clickListener_2);
        }
        // The secondary text is enabled only while the model is highlighted; fieldId 135 sets bit
        // 0x10, which reaches this mask.
        if ((dirtyFlags & 0x2011L) != 0) {
            this.secondaryText.setEnabled(modelHighlighted);
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            this.toggleRow.setOnClickListener(clickListener_1);
            this.actionRow.setOnClickListener(clickListener_1);
        }
        // Shows or hides toggleRow from model.active, passing the top-margin and small-arrow
        // dimensions from the row's resources; fieldId 139 reaches here through bit 0x400.
        if ((dirtyFlags & 0x2401L) != 0) {
            View view = this.toggleRow;
            ViewUtils.setVisibleOrGoneWithParams(view, modelActive, view.getResources().getDimension(R.dimen.row_action_top_margin), this.toggleRow.getResources().getDimension(R.dimen.row_arrow_size_small), 0.0F);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, modelChecked);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            this.toggleSwitch.setVisibility(modelIsVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x2008L) != 0) {
            // Installs the wrapped listener together with checkedCallback, so a toggle by the user
            // both notifies the listener and writes back to the model.
            CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, checkedChangeListener_1, checkedCallback);
        }
        // actionRow follows model.activated the same way; fieldId 193 reaches this mask through
        // bit 0x80.
        if ((dirtyFlags & 0x2081L) != 0) {
            View view = this.actionRow;
            ViewUtils.setVisibleOrGoneWithParams(view, modelActivated, view.getResources().getDimension(R.dimen.row_action_top_margin), this.actionRow.getResources().getDimension(R.dimen.row_arrow_size_small), 0.0F);
        }
    }

    /**
     * A stable click target whose delegate wrap replaces. wrap returns null for a null listener,
     * so the view is given no listener instead of a forwarder whose delegate is null.
     */
    public static class PrimaryClickForwarder implements View.OnClickListener {
        private View.OnClickListener delegate;

        public PrimaryClickForwarder wrap(View.OnClickListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }

    /**
     * Same role as PrimaryClickForwarder, but kept as a separate instance so that the text views
     * and the rows can hold different delegates.
     */
    public static class SecondaryClickForwarder implements View.OnClickListener {
        private View.OnClickListener delegate;

        public SecondaryClickForwarder wrap(View.OnClickListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }

    /**
     * Forwards checked changes to the current delegate; wrap again returns null for a null
     * listener.
     */
    public static class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
        private CompoundButton.OnCheckedChangeListener delegate;

        public CheckedChangeForwarder wrap(CompoundButton.OnCheckedChangeListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            this.delegate.onCheckedChanged(button, isChecked);
        }
    }
}
