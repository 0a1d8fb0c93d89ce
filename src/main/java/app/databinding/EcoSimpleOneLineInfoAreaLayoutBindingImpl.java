/*
 * Binds an EcoSummaryItem view model to six text views and re-reads only the properties whose
 * change bits are set. setViewModel and the observed model's property callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings then copies and clears those bits under the
 * object lock, calls just the getters the bits select, and writes text or visibility to the views.
 * Every read and write of mDirtyFlags after construction goes through synchronized(this), so
 * setting bits and the copy-and-clear cannot lose a change between them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoSummaryItem;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class EcoSimpleOneLineInfoAreaLayoutBindingImpl extends ViewModelTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 7 of the bindings array is tied to the view with the splitter id, so mapBindings
        // fills that slot by id lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splitter, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public EcoSimpleOneLineInfoAreaLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: the root at index 0 plus views at indexes 1 through
        // 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EcoSimpleOneLineInfoAreaLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the view model, registered as local field 0, is
        // observed for property changes.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes every view even before a
        // model is set; with no model, the texts become null and the four views are hidden.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, because it holds no nested bindings that
            // could also be pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 is in every mask executeBindings tests.
                // That bit alone forces every view to be rewritten, so any finer bits already set
                // add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Maps a property id from the observed model to one dirty bit: 0 (the whole object) to 0x1,
     * and 40, 128, 160, 144 and 148 to 0x2, 0x4, 0x8, 0x10 and 0x20. Any other id returns false
     * and the change is ignored.
     */
    private boolean onChangeViewModel(EcoSummaryItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 144) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 148) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the view model registered in setViewModel, is the only observed slot, so
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EcoSummaryItem) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EcoSummaryItem ViewModel) {
        // Registering under local field 0 moves the observer from any previous model to this one,
        // so later property changes reach onChangeViewModel; passing null just drops the old
        // registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask executeBindings tests, so a new model rewrites all six
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 189 returns false, telling the caller this layout has no such
        // variable.
        if (189 == variableId) {
            setViewModel((EcoSummaryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits set by a change that arrives after this copy stay in mDirtyFlags and cause another
        // pass, instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If the model is null, every string stays null and the visible flag stays false, so the
        // views are cleared and hidden rather than left showing old values.
        java.lang.String viewModelValueText = null;
        boolean viewModelIsVisibleA = false;
        java.lang.String viewModelEndText = null;
        java.lang.String viewModelHintText = null;
        java.lang.String viewModelFooterText = null;
        java.lang.String viewModelLabelTitle = null;
        app.eco.graph2.EcoSummaryItem viewModel = this.mViewModel;

        // Each getter runs only when its own bit, the model bit 0x1 or the full-refresh bit 0x40
        // is set. For example, a change to id 144 sets 0x10, which only the 0x51 mask matches, so
        // only getFooterText runs and only secondText is rewritten.
        if ((dirtyFlags & 0x7fL) != 0) {


            if (((dirtyFlags & 0x43L) != 0)) {
                    if (viewModel != null) {
                        viewModelValueText = viewModel.getValueText();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (viewModel != null) {
                        viewModelIsVisibleA = viewModel.isVisibleA();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {
                    if (viewModel != null) {
                        viewModelEndText = viewModel.getEndText();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (viewModel != null) {
                        viewModelHintText = viewModel.getHintText();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (viewModel != null) {
                        viewModelFooterText = viewModel.getFooterText();
                    }
            }
            if (((dirtyFlags & 0x41L) != 0)) {
                    if (viewModel != null) {
                        viewModelLabelTitle = viewModel.getLabelTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            TextViewBindingAdapter.setText(this.firstText, viewModelValueText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.secondText, viewModelFooterText);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            TextViewBindingAdapter.setText(this.thirdText, viewModelEndText);
        }
        // isVisibleA drives four views at once, including thirdText, whose text comes separately
        // from getEndText. A change to id 160 therefore toggles visibility without rewriting any
        // text.
        if ((dirtyFlags & 0x49L) != 0) {

            ViewUtils.setVisibleOrInvisible(this.thirdText, viewModelIsVisibleA);
            app.util.ViewUtils.setVisibleOrInvisible(this.fourthText, viewModelIsVisibleA);
            app.util.ViewUtils.setVisibleOrInvisible(this.fifthText, viewModelIsVisibleA);
            app.util.ViewUtils.setVisibleOrInvisible(this.sixthText, viewModelIsVisibleA);
        }
        // getLabelTitle has no property bit of its own, so fourthText and sixthText refresh only
        // when the model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x41L) != 0) {

            TextViewBindingAdapter.setText(this.fourthText, viewModelLabelTitle);
            TextViewBindingAdapter.setText(this.sixthText, viewModelLabelTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.fifthText, viewModelHintText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
}
