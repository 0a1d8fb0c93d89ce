/*
 * Concrete binding for the amount itemize layout: it maps inflated views into slots, wires four
 * included child bindings, and on each full invalidation gives the children the fixed levels 1 to
 * 4. Dirty bits 1, 2, 4 and 8 record changes of the four children and bit 16 records a full
 * invalidation. executeBindings takes and clears the bits under the lock and then always runs each
 * child's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

/** Databinding Local 레이아웃 클래스 */
public class EcoAmountItemizeBindingImpl extends EcoAmountItemizeBinding {

    /** 레이아웃별 슬롯 정의 */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /** 레이아웃 컴포넌트 뷰 */
    private final RelativeLayout rootLayout;
    static {
        // 레이아웃별 슬롯 정의
        sIncludes = new ViewDataBinding.IncludedLayouts(8);

        // 레이아웃별 슬롯 등록
        sIncludes.setIncludes(1, new String[] { "eco_amount_itemize_smallitem", "eco_amount_itemize_smallitem", "eco_amount_itemize_smallitem", "eco_amount_itemize_smallitem_other" },
                new int[] { 2, 3, 4, 5 }, new int[] { R.layout.eco_amount_itemize_smallitem,
                        R.layout.eco_amount_itemize_smallitem, R.layout.eco_amount_itemize_smallitem,
                        R.layout.eco_amount_itemize_smallitem_other });

        // 컴포넌트 뷰 등록
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.itemsLayout, 7);
    }

    /** 컴폰너트 뷰 등록 */
    public EcoAmountItemizeBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private EcoAmountItemizeBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // Argument order follows the base constructor: slot 6 becomes container, 2 to 5 the
        // children, 1 (the include holder) itemsLayout and 7 titleView. The 4 gives one observed
        // field per child, matching onFieldChange indices 0 to 3.
        super(component, root, 4, (RelativeLayout) objects[6], (TitleIconBinding) objects[2], (TitleIconBinding) objects[3], (TitleIconBinding) objects[4], (ActionBinding) objects[5], (LinearLayout) objects[1], (AppCompatTextView) objects[7]);

        // 하위 컴포넌트 뷰
        setContainedBinding(this.itemOne);
        setContainedBinding(this.itemTwo);
        setContainedBinding(this.itemThree);
        setContainedBinding(this.itemOther);

        // 레이아웃 컴포넌트 뷰
        this.itemsLayout.setTag(null);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /** 변경 플래그 */
    private long dirtyFlags = -1L;

    /** 뷰바인딩 초기화 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-invalidation bit; the children are invalidated too so they redo their
            // own bindings, then a single rebind is requested.
            this.dirtyFlags = 16;
        }

        // 하위 뷰바인딩 초기화
        this.itemOne.invalidateAll();
        this.itemTwo.invalidateAll();
        this.itemThree.invalidateAll();
        this.itemOther.invalidateAll();
        requestRebind();
    }

    /** 뷰변경 동기화 */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Levels are set only on full invalidation, not when a child alone changes; a change
        // marked by bit 2, for example, skips this block but still runs the children below.
        if ((dirtyFlags & 16L) != 0L) {
            // 하위 레벨 설정
            this.itemOne.setLevel(1);
            this.itemTwo.setLevel(2);
            this.itemThree.setLevel(3);
            this.itemOther.setLevel(4);
        }
        // 하위 뷰변경 동기화
        ViewDataBinding.executeBindingsOn(this.itemOne);
        ViewDataBinding.executeBindingsOn(this.itemTwo);
        ViewDataBinding.executeBindingsOn(this.itemThree);
        ViewDataBinding.executeBindingsOn(this.itemOther);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is either this binding's own bits or any child's.
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
        }

        // 하위 뷰변경 감지
        if (this.itemOne.hasPendingBindings())
            return true;
        if (this.itemTwo.hasPendingBindings())
            return true;
        if (this.itemThree.hasPendingBindings())
            return true;
        if (this.itemOther.hasPendingBindings())
            return true;

        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        // index is the observed-field slot: 0 to 3 map to the four children in constructor order,
        // each to its own dirty bit.
        switch (index) {
            case 0:
                return onChangeItemOne((TitleIconBinding) object, id);

            case 1:
                return onChangeItemTwo((TitleIconBinding) object, id);

            case 2:
                return onChangeItemThree((TitleIconBinding) object, id);

            case 3:
                return onChangeItemOther((ActionBinding) object, id);

            default:
                return false;
        }
    }

    /** 하위 바인딩 변경 처리 */
    private boolean onChangeItemOne(TitleIconBinding object, int id) {
        // Only property id 0 marks the child dirty; any other id is ignored and returns false.
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemThree(TitleIconBinding object, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemTwo(TitleIconBinding object, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemOther(ActionBinding object, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
}
