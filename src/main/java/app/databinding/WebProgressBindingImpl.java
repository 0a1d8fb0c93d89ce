/*
 * Concrete binding for a web page layout with a progress bar: it finds both views by id, declares
 * no variables, and its executeBindings only clears the dirty flag, so binding never changes the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

/** Databinding Local 레이아웃 클래스 */
public class WebProgressBindingImpl extends WebProgressBinding {

    /** 레이아웃별 슬롯 정의 */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 컴포넌트 뷰 등록
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
    }

    /** 레이아웃 컴포넌트 뷰 */
    private final RelativeLayout rootLayout;

    /** 변경 플래그 */
    private long dirtyFlags = -1L;

    /** 컴폰너트 뷰 등록 */
    public WebProgressBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private WebProgressBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // The casts require the view with the content id to be a WebView; otherwise construction
        // fails with a ClassCastException.
        super(component, root, 0, (WebView) objects[1], (ProgressBar) objects[2]);

        // 레이아웃 컴포넌트 뷰
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /** 뷰바인딩 초기화 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only keeps the binding pending until the first executeBindings clears it.
            this.dirtyFlags = 1L;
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
