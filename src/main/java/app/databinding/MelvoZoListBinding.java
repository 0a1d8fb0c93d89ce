/*
 * Applies the four MelvoZoBaseBinding values to a device choice list layout. Visible shows or
 * hides the divider and footer, and enabled turns the submit button on or off. The
 * DeviceChoiceFragment receives clicks from the action text and the submit button, and the item
 * click listener goes to the list. Each setter stores its value, marks a dirty bit under the
 * object lock, notifies observers and asks for a rebind; executeBindings then takes and clears the
 * bits in one step and touches only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.DeviceChoiceFragment;

/**
 * Dirty bits: 0x1 enabled, 0x2 visible, 0x4 melvoZo, 0x8 itemClickListener, 0x10
 * everything. Each mask in executeBindings is one variable's bit plus 0x10. For example, 0x12
 * means visible changed or a full rebind was asked for.
 */
public class MelvoZoListBinding extends MelvoZoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, with their slot in the bindings
     * array; slots 6 and 7 become headerLayout and titleView in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header_layout, 6);
        sViewsWithIds.put(R.id.frame_title_text, 7);
    }
    private final RelativeLayout rootLayout;
    private final View dividerView;
    private final View footerView;
    private final AppCompatButton submitButton;
    /**
     * Created on the first pass that has a fragment and reused afterwards; bind only swaps the
     * fragment they call.
     */
    private MelvoZoButtonListener buttonListener;
    private MelvoZoItemListener actionListener;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long dirtyFlags = -1;
    public MelvoZoListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, one for each view the constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MelvoZoListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[1], (ListView) bindings[3]
        , (RelativeLayout) bindings[6]
        );
        // Only the views located by tag have their tag cleared; titleView and headerLayout, found
        // by id, keep theirs.
        this.actionView.setTag(null);
        this.listView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        this.footerView = (View) bindings[4];
        this.footerView.setTag(null);
        this.submitButton = (AppCompatButton) bindings[5];
        this.submitButton.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass with the full bit, so every view gets its initial state even if
        // no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone already matches every mask in
                // executeBindings, so older bits add nothing.
                dirtyFlags = 0x10L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public void setEnabled(boolean Enabled) {
        // The value is written before the dirty bit, so a pass that sees the bit also sees the new
        // value. requestRebind only schedules executeBindings, so several setter calls before the
        // next pass collapse into one update.
        this.mEnabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 13 is the same id that setVariable routes to setEnabled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setMelvoZo(DeviceChoiceFragment MelvoZo) {
        this.mMelvoZo = MelvoZo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(AdapterView.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Dispatches on the ids each setter passes to notifyPropertyChanged. A null or non-Boolean
        // value for 13 or 158 throws while casting or unboxing; unknown ids return false and
        // change nothing.
        if (13 == variableId) {
            setEnabled((Boolean) variable);
        } else if (100 == variableId) {
            setMelvoZo((DeviceChoiceFragment) variable);
        } else if (122 == variableId) {
            setItemClickListener((AdapterView.OnItemClickListener) variable);
        } else if (158 == variableId) {
            setVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter called during this pass sets a fresh
        // bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read after the lock is released; a setter racing with this read is still
        // caught by the bit it sets.
        boolean enabled = mEnabled;
        boolean visible = mVisible;
        DeviceChoiceFragment melvoZo = mMelvoZo;

        int visibleViewVISIBLEGONE = 0;
        AdapterView.OnItemClickListener itemClickListener = mItemClickListener;
        MelvoZoButtonListener melvoZoClickMethodOnCl = null;
        MelvoZoItemListener melvoZoOnClickMethodRef = null;

        if ((dirtyFlags & 0x12L) != 0) {

            if ((dirtyFlags & 0x12L) != 0) {
                if(visible) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }


            // GONE rather than INVISIBLE, so the hidden divider and footer take no layout space.
            visibleViewVISIBLEGONE = ((visible) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x14L) != 0) {

            // With a null fragment both listeners stay null, and the calls below remove any click
            // handler left from a previous fragment.
            if (melvoZo != null) {
                melvoZoClickMethodOnCl = (((buttonListener == null) ? (buttonListener = new MelvoZoButtonListener()) : buttonListener).bind(melvoZo));
                melvoZoOnClickMethodRef = (((actionListener == null) ? (actionListener = new MelvoZoItemListener()) : actionListener).bind(melvoZo));
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.actionView.setOnClickListener(melvoZoOnClickMethodRef);
            this.submitButton.setOnClickListener(melvoZoClickMethodOnCl);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null listener clears item clicks on the list.
            this.listView.setOnItemClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Divider and footer always share the same visibility.
            this.dividerView.setVisibility(visibleViewVISIBLEGONE);
            this.footerView.setVisibility(visibleViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Runs on bit 0x1 or a full rebind; before setEnabled is first called, a full rebind
            // passes the default false.
            this.submitButton.setEnabled(enabled);
        }
    }
    /**
     * Forwards submitButton clicks to onClickDeleteDevice of the bound fragment. bind returns null
     * for a null fragment, so executeBindings installs no handler rather than one whose onClick
     * would dereference null.
     */
    public static class MelvoZoButtonListener implements View.OnClickListener{
        private DeviceChoiceFragment melvoZo;
        public MelvoZoButtonListener bind(DeviceChoiceFragment melvoZo) {
            this.melvoZo = melvoZo;
            return (melvoZo == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.melvoZo.onClickDeleteDevice(arg0);
        }
    }
    /**
     * Forwards actionView clicks to onClickLeftArrow. The null rule is the same as in
     * MelvoZoButtonListener.
     */
    public static class MelvoZoItemListener implements View.OnClickListener{
        private DeviceChoiceFragment melvoZo;
        public MelvoZoItemListener bind(DeviceChoiceFragment melvoZo) {
            this.melvoZo = melvoZo;
            return (melvoZo == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.melvoZo.onClickLeftArrow(arg0);
        }
    }
}
