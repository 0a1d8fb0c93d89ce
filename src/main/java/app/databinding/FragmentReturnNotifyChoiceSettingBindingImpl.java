/*
 * Binds one setting row with two checkable options to an observable SettingMenuItemState, and to a
 * CheckableItemState that receives taps on the title and value views. Setters and model property
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits and updates just the views whose bits are set. Bit 1 means a new or fully
 * changed state, bit 2 a new item, bits 4 to 512 single state properties, and bit 1024 a full
 * refresh from invalidateAll. Taps on either checkable write back to the state through
 * setSecondSelected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.CheckableItemState;
import app.viewmodel.SettingMenuItemState;
import app.ui.listener.IndexedClickListener;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class FragmentReturnNotifyChoiceSettingBindingImpl extends CheckableItemBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the header_layout view id to slot 7 of the bindings array, so mapBindings finds that
     * view by id rather than by a binding tag; slot 7 is passed to the superclass as its
     * RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 7);
    }

    /**
     * Built with index 1 and this binding as the callback; onItemClick treats index 1 as selecting
     * the second option, and executeBindings attaches it to secondCheckable.
     */
    private final View.OnClickListener toggleListener;
    private final View.OnClickListener checkListener;
    /**
     * Pending-change bitmask guarded by synchronized(this); it starts at -1 and is replaced by
     * 1024 when invalidateAll runs at the end of the constructor.
     */
    private long mDirtyFlags;

    private final RelativeLayout container2;
    private final AppCompatTextView titleView;
    private final AppCompatTextView valueView;
    private final AppCompatTextView unitView;
    private RowClickListener rowClickListener;
    private SubtitleClickListener subtitleClickListener;

    public FragmentReturnNotifyChoiceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the 8 views of the layout into an array before the private constructor casts
        // them into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentReturnNotifyChoiceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local observable field, index 0, which is the field setStateBinding
        // registers the state under.
        super(bindingComponent, root, 1,
                (AppCompatCheckedTextView) bindings[5],
                (AppCompatCheckedTextView) bindings[4],
                (AppCompatTextView) bindings[2],
                (RelativeLayout) bindings[7]);

        this.mDirtyFlags = -1;
        // Clears the binding tags that let mapBindings locate these views; slot 7 was found by id
        // and gets no such call.
        this.firstCheckable.setTag(null);
        this.secondCheckable.setTag(null);
        this.container2 = (RelativeLayout) bindings[0];
        this.container2.setTag(null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.valueView = (AppCompatTextView) bindings[3];
        this.valueView.setTag(null);
        this.unitView = (AppCompatTextView) bindings[6];
        this.unitView.setTag(null);
        this.labelText.setTag(null);

        // Tags the root view with this binding so the binding can be looked up from its view.
        setRootTag(root);

        // Created once here and attached only when bit 1024 is set, so a full refresh reattaches
        // these same instances.
        toggleListener = new IndexedClickListener(this, 1);
        checkListener = new IndexedClickListener(this, 2);
        // Sets only bit 1024 and schedules the first pass; 1024 is part of every mask in
        // executeBindings, so that pass writes every view.
        invalidateAll();
    }

    /**
     * Maps a state property id to its own dirty bit and reports whether it concerns this binding.
     * Id 0 sets bit 1, which every state mask in executeBindings includes, so it rereads all state
     * getters. The others: 178 label text (4), 19 value enabled (8), 185 second checked (16), 111
     * locked (32), 184 second text (64), 113 first checked (128), 41 first text (256), 170 unit
     * text (512). Any other id returns false and schedules nothing.
     */
    private boolean onModelFieldChanged(SettingMenuItemState model, int propertyId) {
        if (propertyId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (propertyId == 178) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (propertyId == 19) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (propertyId == 185) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (propertyId == 111) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (propertyId == 184) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (propertyId == 113) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (propertyId == 41) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (propertyId == 170) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered SettingMenuItemState, is observed; other field ids
        // are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onModelFieldChanged((SettingMenuItemState) object, fieldId);
    }

    @Override
    public void setTitleBinding(CheckableItemState TItem) {
        // Bit 2 is used in executeBindings only to rebuild the title and value click listeners.
        this.titleBinding = TItem;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setStateBinding(SettingMenuItemState model) {
        // Moves property-change observation from the previous state to this one under local field
        // 0, so its later property changes reach onFieldChange.
        updateRegistration(0, model);
        this.stateBinding = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Index 1 comes from secondCheckable's listener and selects the second option; index 2
        // comes from firstCheckable's listener and clears it. With no state bound a tap does
        // nothing, and other indexes are ignored.
        switch (index) {
            case 1:
                SettingMenuItemState viewState = this.stateBinding;
                if (viewState != null) {
                    viewState.setSecondSelected(true);
                }
                break;
            case 2:
                SettingMenuItemState otherViewState = this.stateBinding;
                if (otherViewState != null) {
                    otherViewState.setSecondSelected(false);
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for id 100 (the item) or id 1 (the state); a value of the wrong type
        // fails its cast with ClassCastException.
        boolean variableSet = true;
        if (100 == variableId) {
            setTitleBinding((CheckableItemState) variable);
        } else if (1 == variableId) {
            setStateBinding((SettingMenuItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so changes arriving while views are
        // updated set fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingMenuItemState state = this.stateBinding;
        CheckableItemState item = this.titleBinding;
        int unitTextRes = 0;
        int labelText = 0;
        int firstCheckableText = 0;
        int secondCheckText = 0;
        boolean valueEnabled = false;
        boolean firstCheckable = false;
        boolean firstCheckableBoolean = false;
        boolean secondCheckableBoolean = false;
        // 2045 is every bit except 2, so the state is read only when a state bit or the
        // full-refresh bit is set. Example: only property 185 fired, flags = 16; 16 & 1041
        // matches, so only isSecondChecked is read and only secondCheckable's checked state is
        // written below.
        if ((dirtyFlags & 2045) != 0) {
            if ((dirtyFlags & 1153) != 0 && state != null) {
                firstCheckableBoolean = state.isFirstChecked();
            }
            if ((dirtyFlags & 1041) != 0 && state != null) {
                secondCheckableBoolean = state.isSecondChecked();
            }
            if ((dirtyFlags & 1033) != 0 && state != null) {
                valueEnabled = state.isValueEnabled();
            }
            // A null state counts as unlocked, so both checkables end up enabled; a locked state
            // disables both together.
            if ((dirtyFlags & 1057) != 0) {
                boolean stateValue = false;
                if (state != null) {
                    stateValue = state.isLocked();
                }
                firstCheckable = !stateValue;
            }
            if ((dirtyFlags & 1537) != 0 && state != null) {
                unitTextRes = state.getUnitTextRes();
            }
            if ((dirtyFlags & 1029) != 0 && state != null) {
                labelText = state.getLabelTextRes();
            }
            if ((dirtyFlags & 1089) != 0 && state != null) {
                secondCheckText = state.getSecondTextRes();
            }
            if ((dirtyFlags & 1281) != 0 && state != null) {
                firstCheckableText = state.getFirstTextRes();
            }
        }
        RowClickListener rowClickListener = null;
        SubtitleClickListener subtitleClickListener = null;
        // Listeners are cached and re-pointed at the new item rather than recreated. A null item
        // leaves both locals null, so the setOnClickListener calls below remove any earlier
        // listener.
        if ((dirtyFlags & 1026) != 0 && item != null) {
            RowClickListener cachedRowListener = this.rowClickListener;
            if (cachedRowListener == null) {
                rowClickListener = new RowClickListener();
                this.rowClickListener = rowClickListener;
            } else {
                rowClickListener = cachedRowListener;
            }
            // setPresenter returns the listener itself for a non-null item.
            rowClickListener = rowClickListener.setPresenter(item);
            SubtitleClickListener subtitleReference = this.subtitleClickListener;
            if (subtitleReference == null) {
                subtitleClickListener = new SubtitleClickListener();
                this.subtitleClickListener = subtitleClickListener;
            } else {
                subtitleClickListener = subtitleReference;
            }
            subtitleClickListener = subtitleClickListener.setPresenter(item);
        }
        if ((dirtyFlags & 1153) != 0) {
            ViewUtils.setCheckedIfChanged(this.firstCheckable, firstCheckableBoolean);
        }
        if ((dirtyFlags & 1057) != 0) {
            this.firstCheckable.setEnabled(firstCheckable);
            this.secondCheckable.setEnabled(firstCheckable);
        }
        // The checkables' listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 1024) != 0) {
            this.firstCheckable.setOnClickListener(this.checkListener);
            this.secondCheckable.setOnClickListener(this.toggleListener);
        }
        if ((dirtyFlags & 1281) != 0) {
            this.firstCheckable.setText(firstCheckableText);
        }
        if ((dirtyFlags & 1041) != 0) {
            ViewUtils.setCheckedIfChanged(this.secondCheckable, secondCheckableBoolean);
        }
        if ((1089 & dirtyFlags) != 0) {
            this.secondCheckable.setText(secondCheckText);
        }
        if ((dirtyFlags & 1026) != 0) {
            // Taps on titleView go to the item's onCancelClick and taps on valueView to its
            // onSaveClick, through the two nested listener classes.
            this.titleView.setOnClickListener(rowClickListener);
            this.valueView.setOnClickListener(subtitleClickListener);
        }
        if ((dirtyFlags & 1033) != 0) {
            this.valueView.setEnabled(valueEnabled);
        }
        if ((dirtyFlags & 1537) != 0) {
            this.unitView.setText(unitTextRes);
        }
        if ((dirtyFlags & 1029) != 0) {
            this.labelText.setText(labelText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including before the first executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits, since 1024 alone already selects every update in
            // executeBindings.
            this.mDirtyFlags = 1024;
        }
        requestRebind();
    }

    /**
     * Forwards a click to onCancelClick of the current presenter; one instance per binding is
     * reused and re-pointed by setPresenter.
     */
    public static class RowClickListener implements View.OnClickListener {
        private CheckableItemState presenter;

        public RowClickListener setPresenter(CheckableItemState listener) {
            this.presenter = listener;
            // Returning null for a null presenter lets the caller clear the view's listener
            // instead of attaching one with no presenter.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.presenter.onCancelClick(view);
        }
    }

    /**
     * Same pattern as RowClickListener, but forwarding to the presenter's onSaveClick.
     */
    public static class SubtitleClickListener implements View.OnClickListener {
        private CheckableItemState presenter;

        public SubtitleClickListener setPresenter(CheckableItemState listener) {
            this.presenter = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.presenter.onSaveClick(view);
        }
    }
}
