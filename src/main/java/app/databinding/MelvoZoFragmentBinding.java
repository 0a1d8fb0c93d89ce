/*
 * Binds one scene-editing layout to a ComfortSupportState, a BulkSceneEventListener, a title and a
 * checked flag. Each setter, and each change notification from the observed state, sets a bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose masks match. The state is the only observed object,
 * registered in slot 0, so its property changes arrive through onFieldChange. Text typed into
 * inputField travels the other way, through an inverse listener that writes it back into the
 * state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;
import model.ComfortSupportState;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.BulkSceneEventListener;

public class MelvoZoFragmentBinding extends MelvoZoBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to slots 10 to 15 of the 16-entry bindings array. Slots 0 to 9 hold the
     * views the layout tags for binding, and the private constructor casts each slot to its view
     * type.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header_layout, 10);
        sViewsWithIds.put(R.id.content_scroll_view, 11);
        sViewsWithIds.put(R.id.scene_status_text, 12);
        sViewsWithIds.put(R.id.scene_action_text, 13);
        sViewsWithIds.put(R.id.left_arrow_image, 14);
        sViewsWithIds.put(R.id.bulk_scene_body, 15);
    }
    // views
    private final RelativeLayout rootLayout2;
    private final RelativeLayout actionLayout;
    private final AppCompatImageView iconImage;
    private final AppCompatTextView titleText3;
    private final AppCompatCheckedTextView checkedText;
    private final AppCompatTextView statusText2;
    /**
     * The six click adapters are created lazily on the first rebind that has a presenter, then
     * reused and rebound to the current presenter on each later rebind.
     */
    private ModeClickListener modeClickListener;
    private TimerClickListener timerClickListener;
    private PowerClickListener powerClickListener;
    private SaveClickListener saveClickListener;
    private CancelClickListener cancelClickListener;
    private ResetClickListener resetClickListener;
    // Writes the edited text back to the state
    private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If no state is set, the typed text is dropped, since there is nothing to write it
            // into.
            String callbackArg0 = TextViewBindingAdapter.getTextString(inputField);
            final ComfortSupportState state = mState;
            if (state != null) {
                state.setInputText(callbackArg0);
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1;
    public MelvoZoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Locates all 16 views first, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MelvoZoFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount because only the state is observed; each cast expects the
        // slot to hold the view type the layout declares there.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[15]
            , (AppCompatTextView) bindings[3]
            , (ScrollView) bindings[11]
            , (AppCompatImageView) bindings[14]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (AppCompatEditText) bindings[4]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[12]
            , (RelativeLayout) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.unitText.setTag(null);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.actionLayout = (RelativeLayout) bindings[5];
        this.actionLayout.setTag(null);
        this.iconImage = (AppCompatImageView) bindings[6];
        this.iconImage.setTag(null);
        this.titleText3 = (AppCompatTextView) bindings[7];
        this.titleText3.setTag(null);
        this.checkedText = (AppCompatCheckedTextView) bindings[8];
        this.checkedText.setTag(null);
        this.statusText2 = (AppCompatTextView) bindings[9];
        this.statusText2.setTag(null);
        this.inputField.setTag(null);
        // invalidateAll comes last so the first rebind sees every view already assigned.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial -1, means executeBindings still has work to
            // do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing is enough, because 0x200 is part of every mask
                // tested in executeBindings.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag((ComfortSupportState) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed state property id to the bit that re-reads it. 187 gives 0x10 for isEnabled,
     * 109 gives 0x20 for getInputText, 63 gives 0x40 for getIconRes, 159 gives 0x80 for isVisible
     * and 61 gives 0x100 for isChecked. Id 0 gives 0x1, which every state mask includes. Unknown
     * ids return false and cause no rebind.
     */
    private boolean setDirtyFlag(ComfortSupportState State, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 187 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 109 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 63 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 159 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            case 61 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(ComfortSupportState State) {
        // Moves slot 0's listener from the previous state to this one, so later property changes
        // of the new state reach onFieldChange; a null state leaves the slot unobserved.
        updateRegistration(0, State);
        this.mState = State;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The ids passed to notifyPropertyChanged match the ones setVariable accepts for the same
        // variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPresenter(BulkSceneEventListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setState((ComfortSupportState) variable);
        } else if (100 == variableId) {
            setPresenter((BulkSceneEventListener) variable);
        } else if (178 == variableId) {
            setTitle((String) variable);
        } else if (72 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ComfortSupportState state = mState;
        boolean stateChecked = false;
        boolean isVisible = false;
        boolean isEnabled = false;
        int stateIconRes = 0;
        int stateIsVisibleViewVISIBLEViewGONE = 0;
        int statusVisibility = 0;
        java.lang.String stateInputText = null;
        ModeClickListener presenterAddDevice = null;
        TimerClickListener presenterCheckedToggled = null;
        SaveClickListener presenterSceneSave = null;
        CancelClickListener presenterSceneDelete = null;
        BulkSceneEventListener presenter = mPresenter;
        PowerClickListener presenterComplete = null;
        ResetClickListener presenterLeftArrow = null;
        boolean checked = mChecked;
        java.lang.String title = mTitle;
        // 0x3f1 groups every bit that reads from the state; with a null state, each value keeps
        // its default of false, 0 or null.
        if ((dirtyFlags & 0x3f1L) != 0) {
            if ((dirtyFlags & 0x221L) != 0) {
                if (state != null) {
                    stateInputText = state.getInputText();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (state != null) {
                    stateIconRes = state.getIconRes();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (state != null) {
                    stateChecked = state.isChecked();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (state != null) {
                    isEnabled = state.isEnabled();
                }
            }
            // Example: setState with a state whose isVisible is false sets 0x1, which matches
            // 0x281, so titleText3 becomes GONE. A null state gives the same result.
            if ((dirtyFlags & 0x281L) != 0) {
                if (state != null) {
                    isVisible = state.isVisible();
                }
                if ((dirtyFlags & 0x281L) != 0) {
                    if (isVisible) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if (isVisible) {
                    stateIsVisibleViewVISIBLEViewGONE = View.VISIBLE;
                }
                else {
                    stateIsVisibleViewVISIBLEViewGONE = View.GONE;
                }
            }
        }
        // Adapters are bound only when a presenter is present. With a null presenter all six
        // locals stay null, and the views below lose their click handlers.
        if ((dirtyFlags & 0x202L) != 0) {
                if (!(presenter == null)) {
                    if (modeClickListener == null) {
                        modeClickListener = new ModeClickListener();
                    }
                    presenterAddDevice = modeClickListener.bind(presenter);
                    if (saveClickListener == null) {
                        saveClickListener = new SaveClickListener();
                    }
                    presenterSceneSave = saveClickListener.bind(presenter);
                    if (cancelClickListener == null) {
                        cancelClickListener = new CancelClickListener();
                    }
                    presenterSceneDelete = cancelClickListener.bind(presenter);
                    if (powerClickListener == null) {
                        powerClickListener = new PowerClickListener();
                    }
                    presenterComplete = powerClickListener.bind(presenter);
                    if (resetClickListener == null) {
                        resetClickListener = new ResetClickListener();
                    }
                    presenterLeftArrow = resetClickListener.bind(presenter);
                    if (timerClickListener == null) {
                        timerClickListener = new TimerClickListener();
                    }
                    presenterCheckedToggled = timerClickListener.bind(presenter);
                }
        }
        // statusVisibility defaults to 0, which is View.VISIBLE, so statusText2 shows when
        // unchecked and is GONE when checked.
        if ((dirtyFlags & 0x208L) != 0) {
            if ((dirtyFlags & 0x208L) != 0) {
                if (checked) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
                // the status text is hidden while checked
                if (checked) {
                    statusVisibility = View.GONE;
                }
        }
        if ((dirtyFlags & 0x211L) != 0) {
            // isEnabled is false when no state is set, so titleText is then disabled.
            this.titleText.setEnabled(isEnabled);
        }
        // Click routing: titleText calls onClickComplete, actionLayout onClickIconEdit, titleText3
        // onClickAddDevice, checkedText onCheckedToggled, statusText2 onClickSceneDelete and
        // unitText onClickLeftArrow.
        if ((dirtyFlags & 0x202L) != 0) {
            this.titleText.setOnClickListener(presenterComplete);
            this.actionLayout.setOnClickListener(presenterSceneSave);
            this.titleText3.setOnClickListener(presenterAddDevice);
            this.checkedText.setOnClickListener(presenterCheckedToggled);
            this.statusText2.setOnClickListener(presenterSceneDelete);
            this.unitText.setOnClickListener(presenterLeftArrow);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.statusText2.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // The title variable is shown in summaryText, not in titleText.
            TextViewBindingAdapter.setText(this.summaryText, title);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, stateInputText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // This is driven by the state's isChecked, not by mChecked, which only controls
            // statusText2's visibility.
            ViewUtils.setCheckedIfChanged(this.checkedText, stateChecked);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.titleText3.setVisibility(stateIsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            // stateIconRes is 0 when no state is set, and it is passed to ViewUtils unchanged.
            ViewUtils.setImageResourceOrDrawable(this.iconImage, stateIconRes);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Installed only on a full rebind; after each edit the watcher calls the inverse
            // listener above, which copies the text into the state.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class ModeClickListener implements android.view.View.OnClickListener{
        private BulkSceneEventListener presenter;
        /**
         * Stores the presenter and returns this adapter, or null for a null presenter, so the
         * view's click listener is cleared instead of left pointing at nothing.
         */
        public ModeClickListener bind(BulkSceneEventListener presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Runs only after bind received a non-null presenter, because the rebind never
            // attaches the adapter otherwise.
            this.presenter.onClickAddDevice(arg0);
        }
    }
    public static class PowerClickListener implements android.view.View.OnClickListener{
        private BulkSceneEventListener presenter;
        public PowerClickListener bind(BulkSceneEventListener presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onClickComplete(arg0);
        }
    }
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private BulkSceneEventListener presenter;
        public SaveClickListener bind(BulkSceneEventListener presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onClickIconEdit(arg0);
        }
    }
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private BulkSceneEventListener presenter;
        public CancelClickListener bind(BulkSceneEventListener presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onClickSceneDelete(arg0);
        }
    }
    public static class ResetClickListener implements android.view.View.OnClickListener{
        private BulkSceneEventListener presenter;
        public ResetClickListener bind(BulkSceneEventListener presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onClickLeftArrow(arg0);
        }
    }
    public static class TimerClickListener implements android.view.View.OnClickListener{
        private BulkSceneEventListener presenter;
        public TimerClickListener bind(BulkSceneEventListener presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onCheckedToggled(arg0);
        }
    }
}
