/*
 * Shows or hides a sticky-header list, a title and a subtitle according to the ClosingUpViewState
 * held as local field 0. setListItem registers the state, so its property changes arrive through
 * onFieldChange and onChangeStatus, which OR bits into mDirtyFlags. executeBindings then takes and
 * clears those bits under the lock and updates only the views whose bits are set. The subtitle
 * follows isSubmittable, the title follows hasErrorFile, and the list depends on both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.ComfortListViewModel;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import app.util.ViewUtils;

/**
 * Binds a ComfortListViewModel.ClosingUpViewState to the visibility of the list, title and subtitle.
 * Dirty bits: 1 is the whole item, 4 is field 46, 8 is field 9 and 16 is a full refresh. Bit 64
 * marks the not-submittable branch.
 */
public class ComfortSupportTabClosingUpTopFragmentBindingImpl extends ComfortListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 16.
     * Every read and write of it happens inside synchronized (this).
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;
    private final AppCompatTextView subtitleView;
    private final AppCompatTextView titleView;

    public ComfortSupportTabClosingUpTopFragmentBindingImpl(DataBindingComponent component, View view) {
        // mapBindings fills four slots: 0 is the root container, 1 the title, 2 the subtitle and 3
        // the list.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private ComfortSupportTabClosingUpTopFragmentBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (ExpandableStickyListHeadersListView) bindings[3]);
        this.list.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (AppCompatTextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so it replaces any pending bits. 16 lies in all three
            // masks tested in executeBindings, so every view is rewritten on the next pass.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatus((ComfortListViewModel.ClosingUpViewState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStatus(ComfortListViewModel.ClosingUpViewState status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 9) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(ComfortListViewModel viewModel) {
        // The view model is only stored: no dirty bit is set, and executeBindings does not read
        // it.
        this.mViewModel = viewModel;
    }

    @Override
    public void setListItem(ComfortListViewModel.ClosingUpViewState listItem) {
        // Registering under local field 0 moves the observer from any previous item to this one,
        // so only the current item's changes reach onChangeStatus.
        updateRegistration(0, listItem);
        this.mListItem = listItem;
        synchronized (this) {
            // Bit 1 is in every mask, so a new item refreshes all three views.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setListItem((ComfortListViewModel.ClosingUpViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together means a change arriving mid-pass sets fresh bits for
            // another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ComfortListViewModel.ClosingUpViewState status = this.mListItem;
        boolean tableVisibility = false;
        boolean hasErrorFile;
        boolean subtitleVisibility;
        boolean notSubmittable;
        if ((29 & dirtyFlags) != 0) {
            // With only bit 8 dirty this is skipped and hasErrorFile stays false here. The bit-64
            // branch below reads it again, so the list still uses the current value.
            if ((dirtyFlags & 21) != 0 && status != null) {
                hasErrorFile = status.hasErrorFile();
            } else {
                hasErrorFile = false;
            }
            if (status != null) {
                subtitleVisibility = status.isSubmittable();
            } else {
                subtitleVisibility = false;
            }
            notSubmittable = !subtitleVisibility;
            dirtyFlags = notSubmittable ? dirtyFlags | 64 : dirtyFlags | 32;
        } else {
            hasErrorFile = false;
            subtitleVisibility = false;
            notSubmittable = false;
        }
        boolean noErrorFile;
        // Trace with only bit 8 set, isSubmittable false and hasErrorFile true: bit 64 is added
        // and hasErrorFile is read as true, so noErrorFile is false. The list and the subtitle are
        // hidden, and the title is left as it was.
        if ((64 & dirtyFlags) != 0) {
            if (status != null) {
                hasErrorFile = status.hasErrorFile();
            }
            noErrorFile = !hasErrorFile;
        } else {
            noErrorFile = false;
        }
        // the list is only shown when the state is not submittable and has no error file
        if ((29 & dirtyFlags) != 0 && notSubmittable) {
            tableVisibility = noErrorFile;
        }
        // With a null item, subtitleVisibility is false, so notSubmittable and noErrorFile are
        // both true: the list is shown while the title and subtitle are gone.
        if ((29 & dirtyFlags) != 0) {
            ViewUtils.setVisibleOrGone(this.list, tableVisibility);
        }
        if ((dirtyFlags & 21) != 0) {
            ViewUtils.setVisibleOrGone(this.titleView, hasErrorFile);
        }
        if ((dirtyFlags & 25) != 0) {
            ViewUtils.setVisibleOrGone(this.subtitleView, subtitleVisibility);
        }
    }
}
