/*
 * Binds a HouchiControlFragment presenter and an observable HouchiStateModel to the alarm set mode
 * layout. Setters and state change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings takes those bits, reads only the state values whose masks match, and updates the
 * status text, the check mark view, and the enabled state and click handlers of the text views.
 * Clicks reach the presenter through three reusable relays that call onClickSend, onClickOn and
 * onClickLeftArrow. Bit 0x40 is the full-refresh bit and is part of every mask.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CheckedTextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.ViewUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HouchiControlFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HouchiControlFragment.HouchiStateModel;

public class MelvoZoItemBinding extends AlarmSetModeFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 of the bindings array come from these ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_layout, 5);
        sViewsWithIds.put(R.id.frame_title_text, 6);
        sViewsWithIds.put(R.id.content_scroll_view, 7);
        sViewsWithIds.put(R.id.item_list_view, 8);
    }

    private final RelativeLayout mboundView0;
    private final AppCompatTextView mboundView3;
    private final AppCompatCheckedTextView mboundView4;
    private ComfortClickRelay mPresenterSendAndroidViewViewOnClickListener;
    private ComfortTapRelay mPresenterOnClickOnAndroidViewViewOnClickListener;
    private ComfortMenuRelay mPresenterOnClickLeftArrowAndroidViewViewOnClickListener;
    /**
     * The bits are: 0x1 state replaced, 0x2 presenter, 0x4 waiting, 0x8 status text, 0x10 busy,
     * 0x20 active and 0x40 everything. The field starts with all bits set until the constructor's
     * invalidateAll leaves only 0x40.
     */
    private long mDirtyFlags = -1;

    public MelvoZoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MelvoZoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The UI state is the one observable local field. Slot 5, a RelativeLayout found by id,
        // becomes actionLayout.
        super(bindingComponent, root, 1
                , (ScrollView) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[1]
                , (ListView) bindings[8]
                , (AppCompatTextView) bindings[2]
                , (RelativeLayout) bindings[5]
        );
        this.descriptionText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatCheckedTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.actionText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field ids 43, 32, 28 and 27 map to the bits for waiting, status text, busy and active. Id 0
     * marks 0x1, which every state mask includes, so the whole state is read again.
     */
    private boolean onUiStateChanged(HouchiStateModel uiState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 43) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 32) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 27) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUiStateChanged((HouchiStateModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(HouchiControlFragment presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setUiState(HouchiStateModel uiState) {
        // Moves observation to the new state object, so its later field changes arrive through
        // onFieldChange with local field 0.
        updateRegistration(0, uiState);
        this.mUiState = uiState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    /**
     * Ids 100 and 191 are the ones setPresenter and setUiState pass to notifyPropertyChanged; any
     * other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (100 == variableId) {
            setPresenter((HouchiControlFragment) variable);
        } else if (191 == variableId) {
            setUiState((HouchiStateModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock lets a change that arrives during a pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HouchiStateModel uiState = mUiState;
        HouchiControlFragment presenter = mPresenter;
        ComfortClickRelay sendListener = null;
        ComfortTapRelay onListener = null;
        ComfortMenuRelay leftArrowListener = null;
        Drawable checkMark = null;
        boolean busy = false;
        int statusTextResId = 0;
        boolean active = false;
        boolean waiting = false;

        if ((dirtyFlags & 0x7fL) != 0) {

            // busy decides both the checked state and which check mark drawable mboundView4 shows.
            // True picks alarm_set_check_busy; false, or a null state, picks alarm_set_check.
            if ((dirtyFlags & 0x51L) != 0) {
                if (uiState != null) {
                    // read uiState.busy
                    busy = uiState.isBusy();
                }
                // Records in the local flags which branch busy selects; these bits belong to this
                // pass only and are dropped when it ends.
                if ((dirtyFlags & 0x51L) != 0) {
                    if (busy) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                checkMark = AppCompatResources.getDrawable(this.mboundView4.getContext(), busy ? R.drawable.alarm_set_check_busy : R.drawable.alarm_set_check);
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (uiState != null) {
                    // read uiState.statusTextResId
                    statusTextResId = uiState.getStatusTextResId();
                }
            }
            // active is also read for the presenter bit (0x63 includes 0x2), because the
            // left-arrow handler and its clickable flag are always applied together.
            if ((dirtyFlags & 0x63L) != 0) {
                if (uiState != null) {
                    // read uiState.active
                    active = uiState.isActive();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (uiState != null) {
                    // read uiState.waiting
                    waiting = uiState.isWaiting();
                }
            }
        }
        // For example, a change to field 27 sets 0x20 and this block runs. 0x42 does not match, so
        // the send and tap relays are neither built nor reapplied below. The left-arrow relay is
        // rewrapped, and mboundView4 gets it again with the new active value.
        if ((dirtyFlags & 0x63L) != 0) {
            // The send and tap relays depend only on the presenter. Each relay is created once and
            // rewrapped on later passes; with no presenter, the listeners stay null and are
            // cleared below.
            if (((dirtyFlags & 0x42L) != 0)
                    && (presenter != null)) {
                if (mPresenterSendAndroidViewViewOnClickListener == null) {
                    mPresenterSendAndroidViewViewOnClickListener = new ComfortClickRelay();
                }
                sendListener = mPresenterSendAndroidViewViewOnClickListener.wrap(presenter);
                if (mPresenterOnClickOnAndroidViewViewOnClickListener == null) {
                    mPresenterOnClickOnAndroidViewViewOnClickListener = new ComfortTapRelay();
                }
                onListener = mPresenterOnClickOnAndroidViewViewOnClickListener.wrap(presenter);
            }
            if (presenter != null) {
                if (mPresenterOnClickLeftArrowAndroidViewViewOnClickListener == null) {
                    mPresenterOnClickLeftArrowAndroidViewViewOnClickListener = new ComfortMenuRelay();
                }
                leftArrowListener = mPresenterOnClickLeftArrowAndroidViewViewOnClickListener.wrap(presenter);
            }
        }

        if ((dirtyFlags & 0x42L) != 0) {
            this.descriptionText.setOnClickListener(onListener);
            this.actionText.setOnClickListener(sendListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Sets the text from a string resource id read from the state; with no state, the id
            // stays 0.
            this.mboundView3.setText(statusTextResId);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            CheckedTextViewBindingAdapter.setCheckMark(this.mboundView4, checkMark);
            // Passes busy to ViewUtils.setCheckedIfChanged after the drawable is set.
            ViewUtils.setCheckedIfChanged(this.mboundView4, busy);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // Sets the listener and makes the view clickable only while active is true.
            ViewBindingAdapter.setOnClick(this.mboundView4, leftArrowListener, active);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // actionText is enabled exactly when the state reports waiting.
            this.actionText.setEnabled(waiting);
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
            // 0x40 alone triggers every update, since every mask contains it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class ComfortClickRelay implements View.OnClickListener {
        private HouchiControlFragment field;

        /**
         * Returns this when a presenter is given and null otherwise, so a missing presenter leaves
         * the view with no listener.
         */
        public ComfortClickRelay wrap(HouchiControlFragment value) {
            field = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Calls the presenter's onClickSend with the clicked view; installed on actionText.
            field.onClickSend(view);
        }
    }

    /**
     * Same pattern, forwarding to onClickOn; installed on descriptionText.
     */
    public static class ComfortTapRelay implements View.OnClickListener {
        private HouchiControlFragment field;

        public ComfortTapRelay wrap(HouchiControlFragment value) {
            field = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            field.onClickOn(view);
        }
    }

    /**
     * Same pattern, forwarding to onClickLeftArrow; installed on the checked text view together
     * with the active clickable flag.
     */
    public static class ComfortMenuRelay implements View.OnClickListener {
        private HouchiControlFragment field;

        public ComfortMenuRelay wrap(HouchiControlFragment value) {
            field = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            field.onClickLeftArrow(view);
        }
    }
}
