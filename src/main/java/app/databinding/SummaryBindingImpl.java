/*
 * Writes an EcoSummaryItem's texts, visibility flag and first-index text sizes into the summary
 * views. setSummary, or a change reported by the observed item, sets bits in mDirtyFlags and
 * schedules a rebind: bit 1 for a new item, 2 to 128 for single properties and 256 for everything.
 * executeBindings takes and clears those bits under the instance lock, calls only the getters
 * whose masks are hit, and then updates the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoSummaryItem;
import app.util.ViewUtils;

public class SummaryBindingImpl extends SummaryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 8 and 9 are found by view id. They feed the footer and panel fields, which get no
    // binding writes.
    sViewsWithIds.put(R.id.center_pad, 8);
    sViewsWithIds.put(R.id.panel, 9);
  }

  public SummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots, indexes 0 to 9, are filled here and then cast into the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private SummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[0]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (LinearLayout) bindings[8]
        , (RelativeLayout) bindings[9]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
    );
    this.container.setTag(null);
    this.titleText.setTag(null);
    this.amountText.setTag(null);
    this.unitText.setTag(null);
    this.labelText.setTag(null);
    this.valueText.setTag(null);
    this.noteText.setTag(null);
    this.statusText.setTag(null);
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
      // Every mask checked in executeBindings contains 256, so this reruns all eight view updates.
      mDirtyFlags = 256L;
    }
    requestRebind();
  }

  /**
   * Sets one bit for each known property id and returns true, or returns false for an unknown id.
   * Example: id 163 sets bit 4, which only mask 261 tests, so the next pass rereads isFirstIndex
   * and recomputes both text sizes. Id 0 sets bit 1, just like a new item.
   */
  private boolean markSummaryDirty(EcoSummaryItem Summary, int index) {
    if (index == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    if (index == 40) {
      synchronized (this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    if (index == 163) {
      synchronized (this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    if (index == 167) {
      synchronized (this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    if (index == 144) {
      synchronized (this) {
        mDirtyFlags |= 16L;
      }
      return true;
    }
    if (index == 150) {
      synchronized (this) {
        mDirtyFlags |= 32L;
      }
      return true;
    }
    if (index == 161) {
      synchronized (this) {
        mDirtyFlags |= 64L;
      }
      return true;
    }
    if (index == 181) {
      synchronized (this) {
        mDirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 0, registered in setSummary, is the only observed object.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return markSummaryDirty((EcoSummaryItem) object, fieldId);
    }
    return false;
  }

  @Override
  public void setSummary(@Nullable EcoSummaryItem Summary) {
    // The registration moves to the new item before the field changes; passing null only drops the
    // observer on the old item.
    updateRegistration(0, Summary);
    this.mSummary = Summary;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    // Notifies id 189, the single id that setVariable maps to setSummary.
    notifyPropertyChanged(189);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (189 == variableId) {
      setSummary((EcoSummaryItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Clearing under the lock means a change reported during this pass starts a new pass instead
      // of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EcoSummaryItem Summary = mSummary;
    float unitTextFPdimenTitleTextDimension0 = 0f;
    String SummaryValueText = null;
    boolean SummaryVisibleB = false;
    String SummaryTitleText = null;
    String SummaryUnitText = null;
    String SummaryNoteText = null;
    float labelTextFPdimenTitleTextDimension0 = 0f;
    String SummaryLabelText = null;
    boolean SummaryFirstIndex = false;
    String SummaryStatusText = null;

    // 511 covers bits 1 to 256; when none of them is set, no getter runs and no view is written.
    if ((dirtyFlags & 511L) != 0) {


      if ((dirtyFlags & 385L) != 0) {

        if (Summary != null) {

          // read Summary.titleText
          SummaryTitleText = Summary.getDetailText();
        }
      }
      if ((dirtyFlags & 321L) != 0) {

        if (Summary != null) {

          // read Summary.visibleB
          SummaryVisibleB = Summary.isVisibleB();
        }
      }
      if ((dirtyFlags & 259L) != 0) {

        if (Summary != null) {

          // read Summary.valueText
          SummaryValueText = Summary.getValueText();
        }
      }
      // Mask 257 holds only bits 1 and 256, so no single property change refreshes amountText and
      // valueText. They change only with a new item or a full invalidation.
      if ((dirtyFlags & 257L) != 0) {

        if (Summary != null) {

          // read Summary.unitLabel
          SummaryUnitText = Summary.getUnitLabel();
        }
      }
      if ((dirtyFlags & 265L) != 0) {

        if (Summary != null) {

          // read Summary.labelText
          SummaryLabelText = Summary.getStartText();
        }
      }
      // Example: when isFirstIndex is true, unitText gets eco_info_text_size_small and labelText
      // gets the large size. A null item leaves the flag false, so unitText gets the large size
      // and labelText the small one.
      if ((dirtyFlags & 261L) != 0) {

        if (Summary != null) {

          // read Summary.firstIndex
          SummaryFirstIndex = Summary.isFirstIndex();
        }
        if ((dirtyFlags & 261L) != 0) {
          if (SummaryFirstIndex) {
            dirtyFlags |= 1024L;
            dirtyFlags |= 4096L;
          } else {
            dirtyFlags |= 512L;
            dirtyFlags |= 2048L;
          }
        }

        // the two text sizes are swapped depending on the first-index flag
        unitTextFPdimenTitleTextDimension0 = this.unitText.getResources().getDimension(SummaryFirstIndex ? R.dimen.eco_info_text_size_small : R.dimen.eco_info_text_size_large);
        labelTextFPdimenTitleTextDimension0 = this.labelText.getResources().getDimension(SummaryFirstIndex ? R.dimen.eco_info_text_size_large : R.dimen.eco_info_text_size_small);
      }
      if ((dirtyFlags & 289L) != 0) {

        if (Summary != null) {

          // read Summary.noteText
          SummaryNoteText = Summary.getNoteText();
        }
      }
      if ((dirtyFlags & 273L) != 0) {

        if (Summary != null) {

          // read Summary.statusText
          SummaryStatusText = Summary.getFooterText();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 385L) != 0) {

      TextViewBindingAdapter.setText(this.titleText, SummaryTitleText);
    }
    if ((dirtyFlags & 321L) != 0) {

      // This one flag drives four views through setVisibleOrInvisible; unitText, labelText and
      // statusText are not affected.
      ViewUtils.setVisibleOrInvisible(this.titleText, SummaryVisibleB);
      ViewUtils.setVisibleOrInvisible(this.amountText, SummaryVisibleB);
      ViewUtils.setVisibleOrInvisible(this.valueText, SummaryVisibleB);
      ViewUtils.setVisibleOrInvisible(this.noteText, SummaryVisibleB);
    }
    if ((dirtyFlags & 257L) != 0) {

      TextViewBindingAdapter.setText(this.amountText, SummaryUnitText);
      TextViewBindingAdapter.setText(this.valueText, SummaryUnitText);
    }
    if ((dirtyFlags & 259L) != 0) {

      TextViewBindingAdapter.setText(this.unitText, SummaryValueText);
    }
    if ((dirtyFlags & 261L) != 0) {

      // getDimension returns a pixel value, and TextViewBindingAdapter.setTextSize applies it in
      // pixels.
      TextViewBindingAdapter.setTextSize(this.unitText, unitTextFPdimenTitleTextDimension0);
      TextViewBindingAdapter.setTextSize(this.labelText, labelTextFPdimenTitleTextDimension0);
    }
    if ((dirtyFlags & 265L) != 0) {

      TextViewBindingAdapter.setText(this.labelText, SummaryLabelText);
    }
    if ((dirtyFlags & 289L) != 0) {

      TextViewBindingAdapter.setText(this.noteText, SummaryNoteText);
    }
    if ((dirtyFlags & 273L) != 0) {

      // statusText shows the value read from getFooterText; a null item gives null text.
      TextViewBindingAdapter.setText(this.statusText, SummaryStatusText);
    }
  }
}
