/*
 * Pushes five nullable strings into the text views of a graph summary layout. Each setter stores
 * its string, raises one dirty bit and requests a rebind. executeBindings then consumes the bits
 * and writes only the views whose bits are set. For two of the strings it also shows the view when
 * the string is non-null and removes it otherwise. Nothing observable is registered, so values
 * change only through the setters or setVariable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;

public class GraphSummaryBindingImpl extends DetailItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The graph, percent text and summary layout have no binding expression, yet they get
        // slots 6 to 8 so they can be passed to the superclass by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.R.id.graph, 6);
        sViewsWithIds.put(app.R.id.percentText, 7);
        sViewsWithIds.put(app.R.id.summaryLayout, 8);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bits: 0x1 value, 0x2 unit, 0x4 subtitle, 0x8 header, 0x10 label and 0x20 full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GraphSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 5 hold the tagged views and 6 to 8 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GraphSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false, since no
        // observable object is registered.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[8]
            , (CircleGraph) bindings[6]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        this.extraView.setTag(null);
        this.footerView.setTag(null);
        // The root layout is held only so its tag can be cleared.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough: every mask tested in executeBindings (0x21, 0x22, 0x24,
                // 0x28, 0x30) includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change can require a rebind.
        return false;
    }
    @Override
    public void setHeader(@Nullable String Header) {
        this.header = Header;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setUnit(@Nullable String Unit) {
        this.unit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable String Value) {
        this.value = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(192);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id maps to one setter and an unknown id returns false. Null passes the String cast,
        // but any other type throws ClassCastException.
        if (12 == variableId) {
            setHeader((String) variable);
        } else if (20 == variableId) {
            setSubtitle((String) variable);
        } else if (40 == variableId) {
            setUnit((String) variable);
        } else if (176 == variableId) {
            setValue((String) variable);
        } else if (192 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // raises bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Value = value;
        String unitVal = unit;
        String Subtitle = subtitle;
        String headerVal = header;
        String labelVal = label;
        int extraViewVisibility = 0;
        int footerViewVisibility = 0;

        // Example: setValue("12") sets 0x1, which matches 0x21, so hasValue is true and extraView
        // becomes VISIBLE showing "12". After setValue(null) it becomes GONE instead.
        if ((dirtyFlags & 0x21L) != 0) {
            boolean hasValue = Value != null;
            if (hasValue) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            extraViewVisibility = hasValue ? View.VISIBLE : View.GONE;
        }
        // The label drives the footer view's visibility the same way, keyed on 0x10 or the full
        // invalidation bit.
        if ((dirtyFlags & 0x30L) != 0) {
            boolean hasLabel = labelVal != null;
            if (hasLabel) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            footerViewVisibility = hasLabel ? View.VISIBLE : View.GONE;
        }
        // Each of the following branches copies one stored string into one view, only when that
        // string's bit or the full invalidation bit is set.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, Subtitle);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, unitVal);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                TextViewBindingAdapter.setText(this.unitView, headerVal);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.extraView, Value);
            // Visibility is set in the same branch as the text, so after a pass the two always
            // reflect the same value.
            this.extraView.setVisibility(extraViewVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, labelVal);
            this.footerView.setVisibility(footerViewVisibility);
        }
    }
}
