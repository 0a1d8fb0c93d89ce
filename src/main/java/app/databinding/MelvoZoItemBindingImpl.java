/*
 * Binds a list item's views to two variables, a Boolean visibility flag and a selected
 * MelvoZoItem, using data binding's dirty-flag cycle. Each setter sets one bit in mDirtyFlags,
 * announces its property id and requests a rebind. executeBindings later copies and clears those
 * bits, then touches only the views whose inputs changed: the frame layout's visibility, and click
 * listeners on the frame layout, close button and subtitle view that forward to the item. Bit 0x1
 * is the flag, 0x2 is the item, and 0x4 is the invalidate-all bit, which both masks in
 * executeBindings include, so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.MelvoZoItem;

import app.util.ViewUtils;

public class MelvoZoItemBindingImpl extends RecyclerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the array that mapBindings fills. These id-only views take slots 4
    // to 7, after the root at 0 and the tagged views at 1 to 3.
    sViewsWithIds.put(R.id.full_background, 4);
    sViewsWithIds.put(R.id.description_view, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.recycler_view, 7);
  }

  // views
  @NonNull
  private final CoordinatorLayout coordinatorLayout;

  @NonNull
  private final FrameLayout frameLayout;
  // listeners
  @Nullable
  private MelvoZoItemBindingImpl.FirstClickListener firstClickListener;
  @Nullable
  private MelvoZoItemBindingImpl.SecondClickListener secondClickListener;
  @Nullable
  private MelvoZoItemBindingImpl.ThirdClickListener thirdClickListener;
  private long mDirtyFlags = -1;

  public MelvoZoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 8 is the size of the bindings array, so slots 0 to 7 must cover every view the
    // constructor casts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MelvoZoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable objects are registered, which is why
    // onFieldChange can always return false.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[1]
        , (View) bindings[6]
        , (RecyclerView) bindings[7]
        , (AppCompatImageButton) bindings[2]
        , (RelativeLayout) bindings[4]
        );
    // Clears the tags the layout gave the bound views for mapBindings, so those tags are not left
    // behind.
    this.subtitleView.setTag(null);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[3];
    this.frameLayout.setTag(null);
    this.closeButton.setTag(null);
    setRootTag(root);
    // Sets the invalidate-all bit and schedules the first full binding pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
  @Override
  public void setVisibleFlag(@Nullable Boolean visibleFlag) {
    // The bit is set under the lock because executeBindings reads and clears mDirtyFlags under the
    // same lock. Property id 73 is the same id that setVariable dispatches on.
    this.mVisibleFlag = visibleFlag;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(73);
    super.requestRebind();
  }
  @Override
  public void setSelectedItem(@Nullable MelvoZoItem selectedItem) {
    // Bit 0x2 only rebinds the three click listeners and leaves the visibility alone.
    this.mSelectedItem = selectedItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(100);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (73 == variableId) {
      setVisibleFlag((Boolean) variable);
    } else if (100 == variableId) {
      setSelectedItem((MelvoZoItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the bits in one locked step means a setter that runs during the pass
    // sets bits for the next pass, and no change is lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    Boolean visibleFlag = this.mVisibleFlag;
    MelvoZoItem selectedItem = this.mSelectedItem;
    long visibleFlagDirty = dirtyFlags & 0x5L;
    // safeUnbox turns a null flag into false. A null flag with bit 0x1 dirty therefore passes
    // false to setVisibleOrGone.
    boolean visible = visibleFlagDirty != 0 ? ViewDataBinding.safeUnbox(visibleFlag) : false;
    long selectedItemDirty = dirtyFlags & 0x6L;
    MelvoZoItemBindingImpl.FirstClickListener selectedItemFirstClick;
    MelvoZoItemBindingImpl.SecondClickListener selectedItemSecondClick;
    MelvoZoItemBindingImpl.ThirdClickListener selectedItemThirdClick;
    // The three listener objects are created once and reused. setValue points each one at the new
    // item rather than allocating again on every rebind.
    if (selectedItemDirty != 0 && selectedItem != null) {
      if (firstClickListener == null) {
        firstClickListener = new MelvoZoItemBindingImpl.FirstClickListener();
      }
      selectedItemFirstClick = firstClickListener.setValue(selectedItem);
      if (secondClickListener == null) {
        secondClickListener = new MelvoZoItemBindingImpl.SecondClickListener();
      }
      selectedItemSecondClick = secondClickListener.setValue(selectedItem);
      if (thirdClickListener == null) {
        thirdClickListener = new MelvoZoItemBindingImpl.ThirdClickListener();
      }
      selectedItemThirdClick = thirdClickListener.setValue(selectedItem);
    } else {
      selectedItemFirstClick = null;
      selectedItemSecondClick = null;
      selectedItemThirdClick = null;
    }
    // Example: if only setVisibleFlag ran, the flags are 0x1 and 0x1 & 0x6 is 0, so the listeners
    // are left as they were.
    if (selectedItemDirty != 0) {
      this.subtitleView.setOnClickListener(selectedItemThirdClick);
      this.frameLayout.setOnClickListener(selectedItemFirstClick);
      this.closeButton.setOnClickListener(selectedItemSecondClick);
    }
    if (visibleFlagDirty != 0) {
      ViewUtils.setVisibleOrGone(this.frameLayout, visible);
    }
  }
  // Listener Stub Implementations
  public static class FirstClickListener implements View.OnClickListener {
    private MelvoZoItem viewModel;
    /**
     * Returns this only for a non-null model, so binding a null item yields a null listener.
     */
    public FirstClickListener setValue(MelvoZoItem viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      viewModel.onClickLaunchAdvanceApp(arg0);
    }
  }
  public static class SecondClickListener implements View.OnClickListener {
    private MelvoZoItem viewModel;
    public SecondClickListener setValue(MelvoZoItem viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      viewModel.onClickReloadButton(arg0);
    }
  }
  public static class ThirdClickListener implements View.OnClickListener {
    private MelvoZoItem viewModel;
    public ThirdClickListener setValue(MelvoZoItem viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      viewModel.onClickLeftArrowButton(arg0);
    }
  }
  /**
   * Reports only this binding's own bits, because it has no child bindings.
   */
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
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
