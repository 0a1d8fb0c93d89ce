/*
 * Keeps the closing-up header views in step with an ItemModel by recording each change as a bit in
 * mDirtyFlags. setItem, or a property change reported by the observed item, sets a bit and
 * requests a rebind. executeBindings then takes and clears the bits, calls only the getters whose
 * masks are hit and writes the matching views. Bit 1 marks a new item, bits 2 to 64 each mark one
 * property, and 128 forces a full refresh; every access to mDirtyFlags happens under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.browser.ItemModel;
import app.util.ViewUtils;

public class ClosingUpStateHeaderBindingImpl extends ClosingUpStateHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout footer;

  @NonNull
  private final AppCompatImageView badge;

  @NonNull
  private final ProgressBar progress;

  /**
   * Starts with every bit set so the binding already counts as pending; the constructor then
   * replaces the value with 128 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ClosingUpStateHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 7 views into an array indexed by slot. Both sIncludes and sViewsWithIds
    // are null, so no slot is looked up by plain view id or as an included layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ClosingUpStateHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppCompatTextView) bindings[2]
        , (LinearLayout) bindings[1]
        , (AppCompatImageView) bindings[6]
        , (AppCompatTextView) bindings[4]
    );
    // Clears the tags that mapBindings used to find each bound view.
    this.titleText.setTag(null);
    this.container.setTag(null);
    this.footer = (LinearLayout) bindings[0];
    this.footer.setTag(null);
    this.badge = (AppCompatImageView) bindings[3];
    this.badge.setTag(null);
    this.progress = (ProgressBar) bindings[5];
    this.progress.setTag(null);
    this.icon.setTag(null);
    this.subtitle.setTag(null);
    // Stores this binding on the root view, then schedules a full first pass.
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
      // Every mask tested in executeBindings contains 128, so this forces all seven view writes on
      // the next pass.
      mDirtyFlags = 128L;
    }
    requestRebind();
  }

  /**
   * Maps a property id from the observed item to one dirty bit and returns whether the id is
   * known; unknown ids return false and leave the flags unchanged. Id 0 sets bit 1, the same bit
   * as a new item. Example: id 47 sets bit 4, which only the badge mask 133 tests, so the next
   * pass rereads isBadgeVisible and updates the badge alone.
   */
  private boolean markItemDirty(ItemModel Item, int index) {
    if (index == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    if (index == 178) {
      synchronized (this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    if (index == 47) {
      synchronized (this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    if (index == 129) {
      synchronized (this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    if (index == 130) {
      synchronized (this) {
        mDirtyFlags |= 16L;
      }
      return true;
    }
    if (index == 101) {
      synchronized (this) {
        mDirtyFlags |= 32L;
      }
      return true;
    }
    if (index == 14) {
      synchronized (this) {
        mDirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 holds the only registered observable, the item registered in setItem, so any other
    // slot is ignored.
    switch (localFieldId) {
      case 0 :
        return markItemDirty((ItemModel) object, fieldId);
    }
    return false;
  }

  @Override
  public void setItem(@Nullable ItemModel Item) {
    // Moves the observer to the new item first, so its later property changes reach
    // onFieldChange. A null item just drops the old registration.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized (this) {
      // Every mask in executeBindings contains bit 1, so a new item refreshes all the header
      // views.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(189);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (189 == variableId) {
      setItem((ItemModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock; a change that arrives during the pass sets fresh
    // bits and schedules another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemModel Item = mItem;
    int ItemIsProgressVisibleVISIBLEGONE = 0;
    boolean ItemIsBadgeVisible = false;
    String ItemTitle = null;
    int ItemIsContainerVisibleVISIBLEGONE = 0;
    String ItemSubtitle = null;
    int ItemIconResource = 0;
    boolean ItemIsSubtitleVisible = false;

    if ((dirtyFlags & 255L) != 0) {


      if ((dirtyFlags & 161L) != 0) {
        boolean ItemIsProgressVisible = (Item != null) ? Item.isProgressVisible() : false;
        dirtyFlags |= ItemIsProgressVisible ? 512L : 256L;
        // A null item gives GONE.
        ItemIsProgressVisibleVISIBLEGONE = ItemIsProgressVisible ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 133L) != 0) {

        if (Item != null) {

          // read Item.isBadgeVisible()
          ItemIsBadgeVisible = Item.isBadgeVisible();
        }
      }
      if ((dirtyFlags & 145L) != 0) {

        if (Item != null) {

          // read Item.isSubtitleVisible()
          ItemIsSubtitleVisible = Item.isSubtitleVisible();
        }
      }
      if ((dirtyFlags & 131L) != 0) {

        if (Item != null) {

          // read Item.title
          ItemTitle = Item.getTitle();
        }
      }
      // Container visibility uses mask 129, which holds only bits 1 and 128, so no single property
      // change refreshes it. It is recomputed only when the item is replaced or everything is
      // invalidated.
      if ((dirtyFlags & 129L) != 0) {
        boolean ItemIsContainerVisible = false;

        if (Item != null) {

          // read Item.containerVisible
          ItemIsContainerVisible = Item.isContainerVisible();
        }
        dirtyFlags |= ItemIsContainerVisible ? 2048L : 1024L;
        ItemIsContainerVisibleVISIBLEGONE = ItemIsContainerVisible ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 137L) != 0) {

        if (Item != null) {

          // read Item.subtitle
          ItemSubtitle = Item.getSubtitle();
        }
      }
      if ((dirtyFlags & 193L) != 0) {

        if (Item != null) {

          // read Item.iconResource
          ItemIconResource = Item.getIconResource();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 131L) != 0) {

      TextViewBindingAdapter.setText(this.titleText, ItemTitle);
    }
    if ((dirtyFlags & 129L) != 0) {

      this.container.setVisibility(ItemIsContainerVisibleVISIBLEGONE);
    }
    if ((dirtyFlags & 133L) != 0) {

      ViewUtils.setVisibleOrGone(this.badge, ItemIsBadgeVisible);
    }
    if ((dirtyFlags & 161L) != 0) {

      this.progress.setVisibility(ItemIsProgressVisibleVISIBLEGONE);
    }
    if ((dirtyFlags & 193L) != 0) {

      ViewUtils.setImageResourceOrDrawable(this.icon, ItemIconResource);
    }
    if ((dirtyFlags & 137L) != 0) {

      TextViewBindingAdapter.setText(this.subtitle, ItemSubtitle);
    }
    // Subtitle text and subtitle visibility use separate masks, 137 and 145. A change with id 129
    // (bit 8) rewrites only the text, and a change with id 130 (bit 16) updates only the
    // visibility.
    if ((dirtyFlags & 145L) != 0) {

      ViewUtils.setVisibleOrGone(this.subtitle, ItemIsSubtitleVisible);
    }
  }
}
