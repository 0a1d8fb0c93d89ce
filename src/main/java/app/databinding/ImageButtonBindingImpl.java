/*
 * Concrete binding for an image button layout with one variable, a click listener.
 * setClickListener stores it and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings
 * wraps the listener in a reused ClickListenerWrapper and installs it on the button, or installs
 * null when no listener is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Databinding Local 레이아웃 클래스 */
public class ImageButtonBindingImpl extends ImageButtonBinding {

    /** 레이아웃별 슬롯 정의 */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /** 레이아웃 컴포넌트 뷰 */
    private final RelativeLayout rootLayout;

    /** 변경 플래그 */
    private long dirtyFlags = -1L;

    /** 레이아웃 리스너 */
    private ClickListenerWrapper clickListenerWrapper;

    /** 버튼 클릭 리스너 클래스 */
    public static class ClickListenerWrapper implements View.OnClickListener {
        /**
         * Delegate that receives each click; it is replaced on every bind.
         */
        private View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }

        public ClickListenerWrapper bind(View.OnClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the caller clear the button's listener
            // instead of installing a wrapper with nothing to call.
            return listener == null ? null : this;
        }
    }

    /** 컴폰너트 뷰 등록 */
    public ImageButtonBindingImpl(DataBindingComponent component, View root) {
        // Two slots, both found by binding tags: 0 the root layout, 1 the button.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private ImageButtonBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (AppCompatImageButton) objects[1]);

        // 레이아웃 컴포넌트 뷰
        this.button.setTag(null);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /** 뷰바인딩 초기화 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /** 뷰변경 동기화 */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 100 is accepted, as the click listener; any other id returns false.
        if (100 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // 변수 초기화
        View.OnClickListener listener = this.clickListener;

        // Mask 3 matches a listener change (bit 1) or full invalidation (bit 2); otherwise the
        // button keeps its current listener.
        long groupFlags = dirtyFlags & 3L;
        ClickListenerWrapper listenerWrapper = null;

        if (groupFlags != 0L && listener != null) {
            // 리스너 래퍼 변수
            ClickListenerWrapper wrapper = this.clickListenerWrapper;
            if (wrapper == null) {
                wrapper = new ClickListenerWrapper();
                this.clickListenerWrapper = wrapper;
            }
            listenerWrapper = wrapper.bind(listener);
        }

        // 버튼 클릭 리스너 설정
        if (groupFlags != 0L) {
            // With a null listener, listenerWrapper stays null and the button's click listener is
            // cleared.
            this.button.setOnClickListener(listenerWrapper);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    /** 버튼클릭 리스너 등록 */
    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies id 100 before scheduling the rebind that applies the listener.
        notifyPropertyChanged(100);
        super.requestRebind();
    }
}
