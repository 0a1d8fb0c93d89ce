/*
 * Binds a BulkDetailModel and a click listener to a five-view row. The name and a formatted count
 * go into two text views, and the listener goes to the icon and the name text. Each setter stores
 * its value in a base-class field, adds a bit to the shared DirtyFlags and requests a rebind.
 * executeBindings takes those bits and refreshes only the views whose mask they hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

/**
 * One device of a bulk scene (device_bulk_scene_edit_device_each_layout): the device name, the
 * number of its settings shown below, and the click listener of its header (icon and name). The
 * settings list itself is filled by DevicePropertyView. Dirty bits: 0x1 model, 0x2 click
 * listener, 0x4 everything.
 */
public class DeviceBulkSceneEditDeviceEachLayoutBinding extends BulkDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    /**
     * Starts at -1 until the constructor's invalidateAll replaces it with 0x4.
     */
    private final DirtyFlags dirty = new DirtyFlags();

    public DeviceBulkSceneEditDeviceEachLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DeviceBulkSceneEditDeviceEachLayoutBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (ListView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty.reset(0x4L);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty.pending();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered (the local field count passed up is 0), so a field change never
        // marks anything dirty.
        return false;
    }

    @Override
    public void setModel(BulkDetailModel model) {
        // The model is not registered as an observable, so changes inside it cause no rebind. Only
        // another setModel call refreshes the texts.
        this.mDetailModel = model;
        dirty.add(0x1L);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        dirty.add(0x2L);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so a generic setVariable call never sets the model or the
        // listener. Callers must use setModel or setClickListener.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under one lock. A setter that runs during the pass sets a
        // fresh bit and gets another pass.
        long dirtyFlags = dirty.take();
        BulkDetailModel model = this.mDetailModel;
        // Mask 0x5 is the model bit 0x1 plus the full bit 0x4. After setClickListener alone the
        // flags are 0x2, so both texts are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            String name = model != null ? model.getName() : null;
            // With a null model both texts become null. Otherwise the count is the size of
            // getDisplayPropertyModelList(true), formatted into the string resource.
            String count = model != null ? getRoot().getContext().getString(R.string.bulk_scene_device_setting_count,
                    model.getDisplayPropertyModelList(true).size()) : null;
            TextViewBindingAdapter.setText(this.titleText, name);
            TextViewBindingAdapter.setText(this.countText, count);
        }
        // Mask 0x6 is the listener bit plus the full bit. A null listener is passed through and
        // replaces any earlier one on both views.
        if ((dirtyFlags & 0x6L) != 0) {
            this.imageView.setOnClickListener(this.mClickListener);
            this.titleText.setOnClickListener(this.mClickListener);
        }
    }
}
