/*
 * Binds the monthly comparison panel. The constructor maps 19 tagged views, passes 16 to the
 * ReportDetailBinding base, keeps the root and two extra icons itself and schedules a full bind.
 * The MonthlyCompareViewModel is observed in slot 0, and onChangeReport turns each of its property
 * ids into one dirty bit. The title and click listener set their own bits directly from their
 * setters. executeBindings snapshots the bits, calls only the getters whose mask matched, then
 * writes text, image resources, scales, visibility and the click handler, with clicks reaching the
 * caller's listener through one reused ClickListenerHandler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyCompareViewModel;

/**
 * Binds a MonthlyCompareViewModel, a title and a click listener onto a current/last comparison
 * panel of 19 views. Bit 0x1 is the model, 0x2 the title, 0x4 the listener, 0x8 to 0x100000 single
 * model fields, and 0x200000 a full refresh.
 */
public class SytefenAnalysisReportDetailEvchargeLayoutBindingImpl extends ReportDetailBinding  {

    /**
     * No included layouts are declared for this panel.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id-only views: all 19 views are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mLastIconView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mCurrentIconView;
    @NonNull
    private final android.widget.LinearLayout mPanelRoot;
    /**
     * Created on the first pass that has a non-null listener and reused afterwards; only the
     * listener it wraps is swapped.
     */
    @Nullable
    private ClickListenerHandler mClickHandler;

    public SytefenAnalysisReportDetailEvchargeLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the view count, so bindings covers indices 0 to 18, and every index is kept either
        // in the base class or in this class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Passes one observable slot to the superclass; setReportDetailItem registers the model in it
     * as slot 0.
     */
    private SytefenAnalysisReportDetailEvchargeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view at that index has that type. A layout change that moves a
        // view breaks with ClassCastException here.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            );
        // mapBindings has finished with the binding tags, so each bound view's tag is cleared.
        this.currentValueText.setTag(null);
        this.lastValueText.setTag(null);
        this.currentIcon.setTag(null);
        this.lastIcon.setTag(null);
        this.currentLabel.setTag(null);
        this.lastSummary.setTag(null);
        this.currentCaption.setTag(null);
        this.lastTrendIcon.setTag(null);
        this.lastCaption.setTag(null);
        this.lastValueCaption.setTag(null);
        this.currentTitle.setTag(null);
        this.iconImage.setTag(null);
        this.currentComparison.setTag(null);
        this.lastComparison.setTag(null);
        // The root and the two icons at indices 13 and 5 are held here and not in the superclass.
        this.mPanelRoot = (android.widget.LinearLayout) bindings[0];
        this.mPanelRoot.setTag(null);
        this.mLastIconView = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
        this.mLastIconView.setTag(null);
        this.mCurrentIconView = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mCurrentIconView.setTag(null);
        this.buttonLayout.setTag(null);
        this.lastTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit, so every view is bound even if no
        // setter ever runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the bits under the same lock that the setters and executeBindings use.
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
                // 0x200000 is part of every mask in executeBindings, so it alone rebinds every
                // view.
                mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    /**
     * Bits 0x2 and 0x4 never come from here. Only setTitle and setClickListener set them, because
     * those values are not observed.
     */
    private boolean onChangeReport(MonthlyCompareViewModel Report, int fieldId) {
        // fieldId 0 means the whole model changed. Its bit 0x1 is part of all 18 model-driven
        // masks, so every model-backed view is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 87) {
            // Example: fieldId 87 sets 0x8. The only per-view mask holding 0x8 is 0x200009, so
            // only getCurrentSummary is called and only lastComparison is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 137) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 196) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // An unknown property id returns false and leaves the flags untouched.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, and it holds the report item.
        switch (localFieldId) {
            case 0 :
                return onChangeReport((MonthlyCompareViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * The listener is not observed. Only this setter can cause it to be rebound.
     */
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // Bit 0x2 is matched only by mask 0x200002 and is excluded from the model guard 0x3ffff9,
        // so setting a title neither calls model getters nor touches the listener.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(180);
        super.requestRebind();
    }

    @Override
    public void setReportDetailItem(@Nullable MonthlyCompareViewModel ReportDetailItem) {
        // Slot 0 matches case 0 in onFieldChange. Passing null drops the observer from the
        // previous item.
        updateRegistration(0, ReportDetailItem);
        this.mReportDetailItem = ReportDetailItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id that setVariable dispatches to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each branch casts the untyped value. A wrong type throws ClassCastException, and an
        // unknown id returns false with no state changed.
        if (117 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (180 == variableId) {
            setTitle((String) variable);
        } else if (1 == variableId) {
            setReportDetailItem((MonthlyCompareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear under the lock keep flags set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals after the snapshot; a setter that runs after this point sets
        // its bit again for the next pass.
        java.lang.String Title = this.mTitle;
        MonthlyCompareViewModel ReportDetailItem = this.mReportDetailItem;
        int Visibility = 0;
        // Each local starts at its type default. Its getter block and its view write are guarded
        // by the same mask, so on a pass that skips the getter, the default is not written to any
        // view either.
        java.lang.String ReportDetailItemCurrentCaption = null;
        java.lang.String ReportDetailItemLastCaption = null;
        float ReportDetailItemDefaultScale = 0.0f;
        int ReportDetailItemCurrentIconResId = 0;
        int ReportDetailItemCurrentTrendVisibility = 0;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        ClickListenerHandler clickListenerHandler = null;
        java.lang.String ReportDetailItemCurrentSummary = null;
        float ReportDetailItemCurrentScale = 0.0f;
        int ReportDetailItemLastIconResId = 0;
        java.lang.String ReportDetailItemCurrentValueText = null;
        java.lang.String ReportDetailItemCurrentLabel = null;
        java.lang.String ReportDetailItemLastCaptionValue = null;
        java.lang.String ReportDetailItemCurrentTitle = null;
        float ReportDetailItemLastScale = 0.0f;
        int ReportDetailItemCurrentIconVisibility = 0;
        java.lang.String ReportDetailItemLastValueText = null;
        int ReportDetailItemLastTrendVisibility = 0;
        java.lang.String ReportDetailItemLastTitle = null;
        java.lang.String ReportDetailItemLastSummary = null;

        // 0x200002 = full refresh | title.
        if ((dirtyFlags & 0x200002L) != 0) {
            // A null title gives GONE and any non-null title gives VISIBLE.
            boolean titleNotNull = Title != null;

            if (((dirtyFlags & 0x200002L) != 0)) {
                if (titleNotNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }

                // the title row is hidden while no title is set
                Visibility = titleNotNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x3ffff9 is every bit except 0x2 and 0x4. A title-only or listener-only change skips all
        // the model getters.
        if ((dirtyFlags & 0x3ffff9L) != 0) {


            // Each mask is 0x200000 | 0x1 | the field's own bit. For example, 0x300001 adds
            // 0x100000, which fieldId 34 sets.
            if (((dirtyFlags & 0x300001L) != 0)) {
                    // With a null item every value keeps its default: null text, resource 0 and
                    // scale 0.0f.
                    if (ReportDetailItem != null) {
                        ReportDetailItemLastCaption = ReportDetailItem.getLastCaption();
                    }
            }
            // The blocks below follow the same pattern as the one above; each one reads a single
            // getter when its field's bit, the model bit or the full-refresh bit is set.
            if (((dirtyFlags & 0x201001L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemCurrentCaption = ReportDetailItem.getCurrentCaption();
                    }
            }
            if (((dirtyFlags & 0x200201L) != 0)) {
                    if (ReportDetailItem != null) {
                        // This resource id is applied later as the image of both currentIcon and
                        // lastIcon.
                        ReportDetailItemCurrentIconVisibility = ReportDetailItem.getCurrentDrawableResId();
                    }
            }
            if (((dirtyFlags & 0x240001L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemLastIconResId = ReportDetailItem.getLastIconResId();
                    }
            }
            if (((dirtyFlags & 0x200081L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemLastValueText = ReportDetailItem.getLastValueText();
                    }
            }
            if (((dirtyFlags & 0x208001L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemLastScale = ReportDetailItem.getLastScale();
                    }
            }
            if (((dirtyFlags & 0x210001L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemLastTitle = ReportDetailItem.getLastTitle();
                    }
            }
            // With no item this stays 0.0f, so both current icons are scaled down to nothing.
            if (((dirtyFlags & 0x200401L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemDefaultScale = ReportDetailItem.getDefaultScale();
                    }
            }
            if (((dirtyFlags & 0x204001L) != 0)) {
                    if (ReportDetailItem != null) {
                        // Applied later as iconImage's image; that view's scale comes from
                        // getLastScale.
                        ReportDetailItemLastTrendVisibility = ReportDetailItem.getLastYearDrawableResId();
                    }
            }
            if (((dirtyFlags & 0x200011L) != 0)) {
                    if (ReportDetailItem != null) {
                        // Applied later as lastTrendIcon's image, which is scaled by
                        // getCurrentScale.
                        ReportDetailItemCurrentTrendVisibility = ReportDetailItem.getLastDrawableResId();
                    }
            }
            if (((dirtyFlags & 0x200041L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemCurrentValueText = ReportDetailItem.getCurrentValueText();
                    }
            }
            if (((dirtyFlags & 0x280001L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemCurrentTitle = ReportDetailItem.getCurrentTitle();
                    }
            }
            if (((dirtyFlags & 0x200801L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemCurrentLabel = ReportDetailItem.getCurrentLabel();
                    }
            }
            if (((dirtyFlags & 0x202001L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemLastSummary = ReportDetailItem.getLastSummary();
                    }
            }
            if (((dirtyFlags & 0x220001L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemLastCaptionValue = ReportDetailItem.getLastCaptionValue();
                    }
            }
            if (((dirtyFlags & 0x200101L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemCurrentIconResId = ReportDetailItem.getCurrentIconResId();
                    }
            }
            if (((dirtyFlags & 0x200021L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemCurrentScale = ReportDetailItem.getCurrentScale();
                    }
            }
            if (((dirtyFlags & 0x200009L) != 0)) {
                    if (ReportDetailItem != null) {
                        ReportDetailItemCurrentSummary = ReportDetailItem.getCurrentSummary();
                    }
            }
        }
        // One handler is made and reused. Its setListener returns null for a null listener, so
        // clickListenerHandler stays null in that case.
        if (((dirtyFlags & 0x200004L) != 0) && (clickListener != null)) {

                if (this.mClickHandler == null) {
                    this.mClickHandler = new ClickListenerHandler();
                }
                // Any listener the handler held before is replaced, so the handler already set on
                // lastTitle forwards to the new one.
                clickListenerHandler = this.mClickHandler.setListener(clickListener);

        }
        // Because the handler is reused, each listener change sets the same handler object on
        // lastTitle again.
        if ((dirtyFlags & 0x200004L) != 0) {

            // Passing null here removes click handling from buttonLayout.
            this.lastTitle.setOnClickListener(clickListenerHandler);
        }
        if ((dirtyFlags & 0x201001L) != 0) {

            // View names and getter names do not pair up: currentValueText shows getCurrentCaption
            // (fieldId 35, bit 0x1000), and lastValueText below shows getLastCaption (fieldId 34,
            // bit 0x100000). To change a pairing, edit the mask together with its getter block.
            TextViewBindingAdapter.setText(this.currentValueText, ReportDetailItemCurrentCaption);
        }
        if ((dirtyFlags & 0x300001L) != 0) {

            TextViewBindingAdapter.setText(this.lastValueText, ReportDetailItemLastCaption);
        }
        if ((dirtyFlags & 0x200201L) != 0) {

            // One resource id, driven by fieldId 33 (bit 0x200), feeds both icons, so they show
            // the same image.
            ViewUtils.setImageResourceOrDrawable(this.currentIcon, ReportDetailItemCurrentIconVisibility);
            ViewUtils.setImageResourceOrDrawable(this.lastIcon, ReportDetailItemCurrentIconVisibility);
        }
        // Bit 0x400 comes from fieldId 136; the same default scale goes on both axes of both
        // icons.
        if ((dirtyFlags & 0x200401L) != 0) {

            // setScaleX and setScaleY exist only from API level 11 on.
            if(getBuildSdkInt() >= 11) {

                    this.currentIcon.setScaleX(ReportDetailItemDefaultScale);
                    this.currentIcon.setScaleY(ReportDetailItemDefaultScale);
                    this.lastIcon.setScaleX(ReportDetailItemDefaultScale);
                    this.lastIcon.setScaleY(ReportDetailItemDefaultScale);
            }
        }
        if ((dirtyFlags & 0x200801L) != 0) {

            // currentLabel shows getCurrentLabel, driven by fieldId 36 (bit 0x800).
            TextViewBindingAdapter.setText(this.currentLabel, ReportDetailItemCurrentLabel);
        }
        if ((dirtyFlags & 0x280001L) != 0) {

            // lastSummary shows getCurrentTitle, driven by fieldId 37 (bit 0x80000).
            TextViewBindingAdapter.setText(this.lastSummary, ReportDetailItemCurrentTitle);
        }
        if ((dirtyFlags & 0x200081L) != 0) {

            // currentCaption shows getLastValueText, driven by fieldId 89 (bit 0x80).
            TextViewBindingAdapter.setText(this.currentCaption, ReportDetailItemLastValueText);
        }
        if ((dirtyFlags & 0x200011L) != 0) {

            // lastTrendIcon's image and its scale have separate bits, 0x10 from fieldId 88 and
            // 0x20 from fieldId 137, so either one can change without the other.
            ViewUtils.setImageResourceOrDrawable(this.lastTrendIcon, ReportDetailItemCurrentTrendVisibility);
        }
        if ((dirtyFlags & 0x200021L) != 0) {

            if(getBuildSdkInt() >= 11) {

                    this.lastTrendIcon.setScaleX(ReportDetailItemCurrentScale);
                    this.lastTrendIcon.setScaleY(ReportDetailItemCurrentScale);
            }
        }
        if ((dirtyFlags & 0x200041L) != 0) {

            // lastCaption shows getCurrentValueText, driven by fieldId 90 (bit 0x40).
            TextViewBindingAdapter.setText(this.lastCaption, ReportDetailItemCurrentValueText);
        }
        if ((dirtyFlags & 0x202001L) != 0) {

            // lastValueCaption shows getLastSummary, driven by fieldId 94 (bit 0x2000).
            TextViewBindingAdapter.setText(this.lastValueCaption, ReportDetailItemLastSummary);
        }
        if ((dirtyFlags & 0x220001L) != 0) {

            // currentTitle shows getLastCaptionValue, driven by fieldId 96 (bit 0x20000).
            TextViewBindingAdapter.setText(this.currentTitle, ReportDetailItemLastCaptionValue);
        }
        if ((dirtyFlags & 0x204001L) != 0) {

            // iconImage shows getLastYearDrawableResId, driven by fieldId 95 (bit 0x4000).
            ViewUtils.setImageResourceOrDrawable(this.iconImage, ReportDetailItemLastTrendVisibility);
        }
        if ((dirtyFlags & 0x208001L) != 0) {

            if(getBuildSdkInt() >= 11) {

                    // The scale comes from getLastScale, driven by fieldId 138 (bit 0x8000).
                    this.iconImage.setScaleX(ReportDetailItemLastScale);
                    this.iconImage.setScaleY(ReportDetailItemLastScale);
            }
        }
        if ((dirtyFlags & 0x210001L) != 0) {

            // currentComparison shows getLastTitle, driven by fieldId 97 (bit 0x10000).
            TextViewBindingAdapter.setText(this.currentComparison, ReportDetailItemLastTitle);
        }
        if ((dirtyFlags & 0x200009L) != 0) {

            // lastComparison shows getCurrentSummary, driven by fieldId 87 (bit 0x8).
            TextViewBindingAdapter.setText(this.lastComparison, ReportDetailItemCurrentSummary);
        }
        if ((dirtyFlags & 0x240001L) != 0) {

            // The two icons held only in this class get their own resources: mLastIconView from
            // fieldId 196 (bit 0x40000) and mCurrentIconView from fieldId 108 (bit 0x100).
            ViewUtils.setImageResourceOrDrawable(this.mLastIconView, ReportDetailItemLastIconResId);
        }
        if ((dirtyFlags & 0x200101L) != 0) {

            ViewUtils.setImageResourceOrDrawable(this.mCurrentIconView, ReportDetailItemCurrentIconResId);
        }
        // The title controls both the title row's visibility and the text on buttonLayout.
        if ((dirtyFlags & 0x200002L) != 0) {

            // lastTitle thus carries both the title text and the click handler, while
            // buttonLayout's visibility follows whether a title is set.
            this.buttonLayout.setVisibility(Visibility);
            TextViewBindingAdapter.setText(this.lastTitle, Title);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerHandler implements android.view.View.OnClickListener{
        /**
         * Set through setListener; onClick forwards to whatever listener it holds at click time.
         */
        private View.OnClickListener mListener;

        public ClickListenerHandler setListener(View.OnClickListener listener) {
            this.mListener = listener;
            // Returning null for a null listener means onClick is only reachable through an
            // instance that holds a listener.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to the wrapped listener unchanged.
            this.mListener.onClick(arg0);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
}
