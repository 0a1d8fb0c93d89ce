/*
 * Connects a HousingAlarmListModel and a HousingAlarmDeviceListFragment to the alarm detail views.
 * Changes are recorded as bits in mDirtyFlags: 1 for a new list model, 2 for a new fragment, 4 to
 * 16 for observed model properties and 32 for a full refresh. executeBindings takes and clears the
 * bits, rereads only the model values whose masks are hit, wraps the fragment in two cached click
 * listeners, and then updates visibility, the adapter and the click targets. Only the model is
 * observed, through slot 0, so the listeners change only through setViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HousingAlarmDeviceListFragment;

public class ComfortDetailBindingImpl extends ComfortDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout headerLayout;

  @NonNull
  private final RelativeLayout footerLayout;

  /**
   * Each listener is created on first need and then reused across passes; setValue swaps the
   * fragment it forwards to.
   */
  private ComfortDetailBindingImpl.FirstClickListener firstClickListener;

  private ComfortDetailBindingImpl.SecondClickListener secondClickListener;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slots 6 and 7 are found by these view ids; mapBindings fills slots 0 to 5 from the bound
    // views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_padding, 6);
    sViewsWithIds.put(R.id.right_padding, 7);
  }

  public ComfortDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ComfortDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[1]
        , (View) bindings[3]
        , (ListView) bindings[4]
        , (RelativeLayout) bindings[6]
    );
    this.titleText.setTag(null);
    this.valueText.setTag(null);
    this.divider.setTag(null);
    this.list.setTag(null);
    this.headerLayout = (RelativeLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.footerLayout = (RelativeLayout) bindings[2];
    this.footerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      // 32 is part of every mask tested in executeBindings (49, 34, 37 and 41), so each view
      // update runs on the next pass.
      mDirtyFlags = 32L;
    }
    requestRebind();
  }

  /**
   * Sets one bit for each known property id and returns true; any other id returns false. Id 0
   * means the whole model (bit 1), and ids 99, 2 and 42 set bits 4, 8 and 16. Example: id 2 sets
   * bit 8, which only mask 41 tests, so only the list adapter is reread and reset.
   */
  private boolean markItemDirty(HousingAlarmDeviceListFragment.HousingAlarmListModel Item, int index) {
    if (index == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    if (index == 99) {
      synchronized (this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    if (index == 2) {
      synchronized (this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    if (index == 42) {
      synchronized (this) {
        mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return markItemDirty((HousingAlarmDeviceListFragment.HousingAlarmListModel) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable HousingAlarmDeviceListFragment viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 2 is tested only by mask 34, so a new fragment rewires the two click listeners and
      // leaves every other view alone.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(100);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable HousingAlarmDeviceListFragment.HousingAlarmListModel Item) {
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Accepts id 100 for the fragment and id 1 for the list model, the same ids the two setters
    // pass to notifyPropertyChanged; anything else returns false.
    if (100 == variableId) {
      setViewModel((HousingAlarmDeviceListFragment) variable);
    } else if (1 == variableId) {
      setItem((HousingAlarmDeviceListFragment.HousingAlarmListModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock keeps any change reported mid-pass for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HousingAlarmDeviceListFragment.HousingAlarmListModel Item = mItem;
    ComfortDetailBindingImpl.SecondClickListener viewModelOnClickBackButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView = null;
    int ItemItemCount = 0;
    HousingAlarmDeviceListFragment.HousingAlarmAdapter ItemAdapter = null;
    boolean ItemIsEmpty = false;
    HousingAlarmDeviceListFragment viewModel = mViewModel;
    ComfortDetailBindingImpl.FirstClickListener viewModelOnClickReloadButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView = null;

    // 61 is the union of the model masks 37, 41 and 49, so a change to the fragment alone (bit 2)
    // skips every model getter.
    if ((dirtyFlags & 61L) != 0) {


      if ((dirtyFlags & 37L) != 0) {

        if (Item != null) {

          // read Item.itemCount
          ItemItemCount = Item.getItemCount();
        }
      }
      if ((dirtyFlags & 41L) != 0) {

        if (Item != null) {

          // read Item.adapter
          ItemAdapter = Item.getAdapter();
        }
      }
      if ((dirtyFlags & 49L) != 0) {

        if (Item != null) {

          // read Item.empty
          ItemIsEmpty = Item.isEmpty();
        }
      }
    }
    if ((dirtyFlags & 34L) != 0) {



      // With a null fragment, both listener locals stay null, so the setOnClickListener calls
      // below remove the old listeners.
      if (viewModel != null) {
        // read viewModel::onClickReloadButton
        viewModelOnClickReloadButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView = (firstClickListener == null) ? (firstClickListener = new FirstClickListener()) : firstClickListener;
        viewModelOnClickReloadButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView = viewModelOnClickReloadButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView.setValue(viewModel);
        // read viewModel::onClickBackButton
        viewModelOnClickBackButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView = (secondClickListener == null) ? (secondClickListener = new SecondClickListener()) : secondClickListener;
        viewModelOnClickBackButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView = viewModelOnClickBackButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView.setValue(viewModel);
      }
    }
    // batch finished
    if ((dirtyFlags & 49L) != 0) {

      ViewUtils.setVisibleOrGone(this.titleText, ItemIsEmpty);
    }
    if ((dirtyFlags & 34L) != 0) {

      // valueText triggers the fragment's back handler and footerLayout triggers its reload
      // handler.
      this.valueText.setOnClickListener(viewModelOnClickBackButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView);
      this.footerLayout.setOnClickListener(viewModelOnClickReloadButtonViewModelJavaLangObjectJavaLangObjectAndroidViewViewAndroidViewViewAndroidViewView);
    }
    if ((dirtyFlags & 37L) != 0) {

      // The flag is true only for a positive item count; a null model leaves the count at 0, so
      // the flag is false.
      ViewUtils.setVisibleOrGone(this.divider, ItemItemCount > 0);
    }
    if ((dirtyFlags & 41L) != 0) {

      this.list.setAdapter(ItemAdapter);
    }
  }
  // Listener Stub Implementations
  public static class FirstClickListener implements View.OnClickListener{
    private HousingAlarmDeviceListFragment value;
    /**
     * Points the listener at the fragment and returns the same listener object, so the view keeps
     * one stable reference; a null fragment returns null, so the view gets no listener.
     */
    public FirstClickListener setValue(HousingAlarmDeviceListFragment value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Uses whichever fragment is held when the click happens, so a later setValue redirects
      // clicks without registering the listener again.
      this.value.onClickReloadButton(arg0);
    }
  }
  public static class SecondClickListener implements View.OnClickListener{
    private HousingAlarmDeviceListFragment value;
    public SecondClickListener setValue(HousingAlarmDeviceListFragment value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Follows the same scheme as FirstClickListener but forwards to onClickBackButton.
      this.value.onClickBackButton(arg0);
    }
  }
}
