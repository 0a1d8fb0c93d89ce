/*
 * Shows four strings in the text panel layout. Each setter stores its string, sets one dirty bit
 * and requests a rebind. executeBindings then copies each string whose bit, or the full-refresh
 * bit 0x10, is set into its text view. There are no observable fields, so the values change only
 * through the setters or setVariable. valueView and buttonView are located by id and receive no
 * text here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;

public class TextPanelImplBinding extends TextPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.value_view, 5);
        sViewsWithIds.put(R.id.button_view, 6);
    }

    private final RelativeLayout mboundView0;
    /**
     * The bits are: 0x1 setValue, 0x2 setCaption, 0x4 setLabel, 0x8 setLabelText and 0x10 full
     * refresh. The field starts with all bits set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public TextPanelImplBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 to 4 hold tagged views and 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TextPanelImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[6]
        );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.unitView.setTag(null);
        this.footerView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabel(String label) {
        // The label is stored in mValue and ends up in subtitleView.
        this.mValue = label;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLabelText(String labelText) {
        // Stored in mLabelText and shown in titleView.
        this.mLabelText = labelText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setValue(String value) {
        // Stored in mCaption and shown in footerView.
        this.mCaption = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setCaption(String caption) {
        // Stored in mLabel and shown in unitView.
        this.mLabel = caption;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 12, 40, 82 and 84 are the ones the four setters pass to notifyPropertyChanged; any
        // other id returns false and leaves the views unchanged.
        if (12 == variableId) {
            setLabel((String) variable);
        } else if (40 == variableId) {
            setLabelText((String) variable);
        } else if (82 == variableId) {
            setValue((String) variable);
        } else if (84 == variableId) {
            setCaption((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String caption = mCaption;
        String label = mLabel;
        String value = mValue;
        String labelText = mLabelText;

        // Each view has its own mask, so one setter call touches one view. For example,
        // setValue("12.5") stores the string in mCaption and sets 0x1; only mask 0x11 matches, so
        // footerView alone gets the text.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, labelText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, value);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.unitView, label);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, caption);
        }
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
            // 0x10 alone is enough, since each of the four masks contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
