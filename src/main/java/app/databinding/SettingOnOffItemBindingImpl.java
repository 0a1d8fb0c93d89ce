/*
 * Binds a row containing two included setting_onoff_item_layout children, leftButton and
 * rightButton, to an EneFarmNotifySettingFragment and an observable DualCheckModel. onFieldChange
 * turns change notifications for local fields 0 to 2 into bits in mDirtyFlags, and the setters set
 * bits directly. executeBindings reads a snapshot of the bits to decide which checkables, labels,
 * listeners and enabled state to refresh, then runs both child bindings. The bit layout is 0x1 and
 * 0x2 for the children, 0x4 for the whole model, 0x8 for the fragment, 0x10, 0x20 and 0x40 for
 * model properties 19, 22 and 23, and 0x80 for invalidate-all.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;

import app.notify.EneFarmNotifySettingFragment;

import viewmodel.DualCheckModel;

public class SettingOnOffItemBindingImpl extends DetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight binding slots. Slot 3, the container LinearLayout, holds two includes of
    // setting_onoff_item_layout placed in slots 4 and 5. The constructor casts those two slots to
    // CheckableLabelBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(3, new String[]{"setting_onoff_item_layout", "setting_onoff_item_layout"},
            new int[]{4, 5},
            new int[]{R.layout.setting_onoff_item_layout,
                R.layout.setting_onoff_item_layout});
    sViewsWithIds = new SparseIntArray();
    // Id-only views take slots 6 and 7, after the tagged views at 1 to 3 and the included bindings
    // at 4 and 5.
    sViewsWithIds.put(R.id.full_background, 6);
    sViewsWithIds.put(R.id.description_view, 7);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout7;
  // listeners
  @Nullable
  private ItemClickListener itemClickListener;
  @Nullable
  private ToggleClickListener toggleClickListener;
  private long mDirtyFlags = -1;

  public SettingOnOffItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SettingOnOffItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields match the three cases handled in onFieldChange.
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[3]
        , (AppCompatTextView) bindings[7]
        , (CheckableLabelBinding) bindings[4]
        , (CheckableLabelBinding) bindings[5]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (RelativeLayout) bindings[6]
        );
    this.containerLayout.setTag(null);
    // Attaches the included bindings to this binding as children, so they take part in this
    // binding's lifecycle.
    setContainedBinding(this.leftButton);
    setContainedBinding(this.rightButton);
    this.label.setTag(null);
    this.rootLayout7 = (RelativeLayout) bindings[0];
    this.rootLayout7.setTag(null);
    this.valueView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Unknown local field ids return false, which tells the caller that no rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChildOneChanged((CheckableLabelBinding) variable, fieldId);
      case 1 :
        return onChildTwoChanged((CheckableLabelBinding) variable, fieldId);
      case 2 :
        return onDeviceStateChanged((DualCheckModel) variable, fieldId);
    }
    return false;
  }
  private boolean onChildOneChanged(CheckableLabelBinding childObj, int fieldId) {
    // Field id 0 is data binding's id for a change to the whole object. Any other change inside
    // the child is ignored here.
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChildTwoChanged(CheckableLabelBinding childObj, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Maps each model property to its own bit. For example, a change to property 22 sets 0x20, and
   * executeBindings then re-reads only the first checkable, because 0x20 is inside the 0xa4 mask.
   */
  private boolean onDeviceStateChanged(DualCheckModel model, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 19) {
      synchronized (this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 22) {
      synchronized (this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 23) {
      synchronized (this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  @Override
  public void setViewModel(@Nullable EneFarmNotifySettingFragment viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(100);
    super.requestRebind();
  }
  @Override
  public void setDualCheckModel(@Nullable DualCheckModel presenter) {
    // updateRegistration moves observation from any previous model to this one, so later property
    // changes reach onFieldChange as local field 2.
    updateRegistration(2, presenter);
    this.mDualCheckModel = presenter;
    synchronized(this) {
      // 0x4 is in the 0x94, 0xa4 and 0xc4 masks, so a new model refreshes the enabled state and
      // both checkables together.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(189);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 100 and 189 match the ids the setters announce. Any other id returns false.
    if (100 == variableId) {
      setViewModel((EneFarmNotifySettingFragment) variable);
    } else if (189 == variableId) {
      setDualCheckModel((DualCheckModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock keeps bits that the setters or onFieldChange set during
    // this pass for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    EneFarmNotifySettingFragment viewModel = this.mViewModel;
    DualCheckModel presenter = this.mDualCheckModel;
    // Nonzero when the fragment changed (0x8) or everything was invalidated (0x80).
    long viewModelDirty = dirtyFlags & 0x88L;
    ItemClickListener viewModelItemClick;
    ToggleClickListener viewModelToggleClick;
    if (viewModelDirty != 0 && viewModel != null) {
      if (itemClickListener == null) {
        itemClickListener = new ItemClickListener();
      }
      viewModelItemClick = itemClickListener.setValue(viewModel);
      if (toggleClickListener == null) {
        toggleClickListener = new ToggleClickListener();
      }
      viewModelToggleClick = toggleClickListener.setValue(viewModel);
    } else {
      viewModelToggleClick = null;
      viewModelItemClick = null;
    }
    boolean presenterDirty = false;
    Checkable presenterFirstCheckable = null;
    Checkable presenterSecondCheckable = null;
    // 0xf4 is the union of the three presenter masks. When none of those bits are set, the model
    // is not read at all.
    if ((dirtyFlags & 0xf4L) != 0) {
      // The null checks leave the defaults in place for a missing model, so the views receive
      // false or null.
      if ((dirtyFlags & 0x94L) != 0 && presenter != null) {
        presenterDirty = presenter.isDirty();
      }
      if ((dirtyFlags & 0xa4L) != 0 && presenter != null) {
        presenterFirstCheckable = presenter.getFirstCheckable();
      }
      if ((dirtyFlags & 0xc4L) != 0 && presenter != null) {
        presenterSecondCheckable = presenter.getSecondCheckable();
      }
    }
    if ((dirtyFlags & 0xa4L) != 0) {
      this.leftButton.setCheckedView(presenterFirstCheckable);
    }
    // Only bit 0x80 sets the labels. In this code that bit is set only by invalidateAll, so the
    // labels are written just on a full rebind.
    if ((dirtyFlags & 0x80L) != 0) {
      this.leftButton.setLabel(this.getRoot().getResources().getString(R.string.text_attension_button_off));
      this.rightButton.setLabel(this.getRoot().getResources().getString(R.string.text_attension_button_off));
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      this.rightButton.setCheckedView(presenterSecondCheckable);
    }
    // Example: with flags 0x8 only, the listeners are rebound and 0x8 & 0x94 is 0, so valueView's
    // enabled state is left alone.
    if (viewModelDirty != 0) {
      this.label.setOnClickListener(viewModelToggleClick);
      this.valueView.setOnClickListener(viewModelItemClick);
    }
    if ((dirtyFlags & 0x94L) != 0) {
      this.valueView.setEnabled(presenterDirty);
    }
    // Runs on every pass, whatever the flags, so pending changes inside the children are applied
    // in the same pass as this binding's changes.
    ViewDataBinding.executeBindingsOn(this.leftButton);
    ViewDataBinding.executeBindingsOn(this.rightButton);
  }
  // Listener Stub Implementations
  public static class ToggleClickListener implements View.OnClickListener {
    private EneFarmNotifySettingFragment viewModel;
    /**
     * A null fragment makes setValue return null, which removes the click handler.
     */
    public ToggleClickListener setValue(EneFarmNotifySettingFragment viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Bound to label, so a click on label calls onClickSaveButton.
      viewModel.onClickSaveButton(arg0);
    }
  }
  public static class ItemClickListener implements View.OnClickListener {
    private EneFarmNotifySettingFragment viewModel;
    public ItemClickListener setValue(EneFarmNotifySettingFragment viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Bound to valueView, so a click on valueView calls onClickLeftArrowButton.
      viewModel.onClickLeftArrowButton(arg0);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child counts as pending for this binding as well.
    if (leftButton.hasPendingBindings()) {
      return true;
    }
    if (rightButton.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x80L;
    }
    leftButton.invalidateAll();
    rightButton.invalidateAll();
    requestRebind();
  }
}
