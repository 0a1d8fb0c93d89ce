/*
 * Concrete binding for a header layout that reuses the five-view base binding and has no
 * variables. Its views are found by id, and executeBindings only clears the dirty flag, so binding
 * changes no view state; invalidateAll and hasPendingBindings keep the usual pending-work
 * contract.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

/** Databinding Local 레이아웃 클래스 */
public class ItemHeaderBindingImpl extends EcoAmountNormalInfoAreaNocircuitBinding {

    /** 레이아웃별 슬롯 정의 */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 컴포넌트 뷰 등록
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.detail_layout, 3);
        sViewsWithIds.put(R.id.icon_view, 4);
        sViewsWithIds.put(R.id.content_view, 5);
    }

    /** 레이아웃 컴포넌트 뷰 */
    private final LinearLayout rootLayout;

    /** 변경 플래그 */
    private long dirtyFlags = -1L;

    /** 컴폰너트 뷰 등록 */
    public ItemHeaderBindingImpl(DataBindingComponent component, View root) {
        // Six slots: slot 0 is the root, found by its binding tag, and slots 1 to 5 come from the
        // id table.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemHeaderBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (RelativeLayout) objects[1], (AppCompatTextView) objects[2], (LinearLayout) objects[3], (AppCompatImageView) objects[4], (AppCompatTextView) objects[5]);

        // 레이아웃 컴포넌트 뷰
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /** 뷰바인딩 초기화 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it keeps the first bind pending until executeBindings clears
            // it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /** 뷰변경 동기화 */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // No variable id is accepted, so this always returns false.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        return false;
    }
}
