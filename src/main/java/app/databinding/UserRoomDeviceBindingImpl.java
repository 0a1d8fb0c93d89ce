/*
 * Binding implementation for the room device row. It maps eleven slots, the root plus ten views
 * found by id, and passes ten of them to the parent constructor. It has no variables and no
 * observed fields, so setVariable rejects every id and executeBindings only clears the dirty
 * flags. invalidateAll sets one bit, which hasPendingBindings reports until the next pass clears
 * it.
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

public class UserRoomDeviceBindingImpl extends UserRoomDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 10 come from view ids, and slot 0 is the root that the constructor keeps as
    // rootLayout8.
    sViewsWithIds.put(R.id.arrow_image, 1);
    sViewsWithIds.put(R.id.device_icon_layout, 2);
    sViewsWithIds.put(R.id.icon_image_overlay, 3);
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.name_text, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
    sViewsWithIds.put(R.id.icon, 7);
    sViewsWithIds.put(R.id.status_text, 8);
    sViewsWithIds.put(R.id.icon_layout, 9);
    sViewsWithIds.put(R.id.right_arrow_image, 10);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout8;
  private long mDirtyFlags = -1;

  public UserRoomDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size that covers slots 0 to 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private UserRoomDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 fits onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[9]
        , (RelativeLayout) bindings[1]
        , (AppCompatTextView) bindings[5]
        , (ProgressBar) bindings[7]
        , (UserRoomDeviceIconImageLayout) bindings[2]
        , (View) bindings[3]
        , (AppCompatTextView) bindings[8]
        , (LinearLayout) bindings[6]
        , (AppCompatImageView) bindings[10]
        , (RelativeLayout) bindings[4]
        );
    this.rootLayout8 = (RelativeLayout) bindings[0];
    // Only the root's tag is cleared, because the other views are found by id rather than by tag.
    this.rootLayout8.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // The initial true is always overwritten, so every variable id is rejected.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
