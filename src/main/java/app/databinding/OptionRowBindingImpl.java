/*
 * Creates the option row binding from an inflated root. mapBindings fills a four-slot array, with
 * the root at 0 and the ids in sViewsWithIds at 1 to 3, and the constructor hands the slots on. No
 * expressions are bound, so the flags only record pending rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zennolor.jp.hems.app.R;

public class OptionRowBindingImpl extends OptionRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_button, 1);
        sViewsWithIds.put(R.id.label_text, 2);
        // The id value_text_2 fills slot 3, which becomes valueText.
        sViewsWithIds.put(R.id.value_text_2, 3);
    }

    private final LinearLayout mboundView0;

    /**
     * Every bit is set until invalidateAll in the constructor reduces the flags to 1.
     */
    private long mDirtyFlags = -1;

    public OptionRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OptionRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[2]
                , (RadioButton) bindings[1]
                , (AppCompatTextView) bindings[3]
                );
        // The root is cast to LinearLayout, so a root view of another type fails here with
        // ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Marks the binding dirty so the first pass runs, even though that pass only clears the
        // flag.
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
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        variableSet = false;
        // Always false, because the row has no variables.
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
