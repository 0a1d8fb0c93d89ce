/*
 * Builds the device row binding from an inflated root view. mapBindings walks the view tree and
 * fills a 13-slot array, with slot 0 for the root and slots 1 to 12 for the ids listed in
 * sViewsWithIds, and the constructor hands those slots to the base class. No expressions are
 * bound, so the dirty-flag methods only track whether a rebind was requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DeviceIconLayoutBindingImpl extends app.databinding.DeviceIconLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout id to its slot in the binding array, and the constructor relies on these
     * numbers: error_occurred_image lands in slot 12 and becomes arrowImage, right_arrow_view in
     * slot 11 becomes statusImage, and detail_text in slot 8 becomes titleText.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_row_layout, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
        sViewsWithIds.put(R.id.icon_image_overlay, 3);
        sViewsWithIds.put(R.id.right_area_layout, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.summary_container, 6);
        sViewsWithIds.put(R.id.summary_progressbar, 7);
        sViewsWithIds.put(R.id.detail_text, 8);
        sViewsWithIds.put(R.id.device_state_image, 9);
        sViewsWithIds.put(R.id.device_state_text, 10);
        sViewsWithIds.put(R.id.right_arrow_view, 11);
        sViewsWithIds.put(R.id.error_occurred_image, 12);
    }

    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public DeviceIconLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is one more than the highest slot in sViewsWithIds, which leaves slot 0 for the
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DeviceIconLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (AppCompatTextView) bindings[8]
                , (ProgressBar) bindings[7]
                , (UserRoomDeviceIconImageLayout) bindings[2]
                , (View) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatImageView) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (LinearLayout) bindings[6]
                , (AppCompatImageView) bindings[12]
                , (AppCompatImageView) bindings[11]
                , (RelativeLayout) bindings[4]
                );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag the library read to find the root while mapping.
        this.mboundView0.setTag(null);

        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it at once; hasPendingBindings stays true
        // until that pass clears the flag.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        variableSet = false;
        // No variable id is accepted, and returning false tells the caller that the layout has no
        // such variable.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // this layout has no bound expressions, only the flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
