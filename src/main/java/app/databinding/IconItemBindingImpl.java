/*
 * Concrete binding that turns three variables into view state: title sets the text view, hidden
 * shows or removes the divider, and visible shows the icon or hides it while keeping its space.
 * Each setter sets one dirty bit (hidden 1, title 2, visible 4) and schedules a rebind; bit 8
 * means full invalidation. executeBindings takes and clears the bits under the lock and updates
 * only the views whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;
import app.util.ViewUtils;

/** Databinding Local 레이아웃 클래스 */
public class IconItemBindingImpl extends IconItemBinding {

    /** 레이아웃별 슬롯 정의 */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /** 레이아웃 컴포넌트 뷰 */
    private final FrameLayout frameLayout;
    private final View dividerView;
    private final AppCompatTextView titleView;

    /** 변경 플래그 */
    private long dirtyFlags = -1L;

    /** 컴폰너트 뷰 등록 */
    public IconItemBindingImpl(DataBindingComponent component, View root) {
        // Four slots: 0 the root frame, 1 the icon, 2 the title, 3 the divider.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private IconItemBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (AppCompatImageView) objects[1]);

        // 레이아웃 컴포넌트 뷰
        this.frameLayout = (FrameLayout) objects[0];
        // Clearing the tag drops the binding marker used while mapping.
        this.frameLayout.setTag(null);
        this.titleView = (AppCompatTextView) objects[2];
        this.titleView.setTag(null);
        this.dividerView = (View) objects[3];
        this.dividerView.setTag(null);
        this.icon.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /** 뷰바인딩 초기화 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask below (9, 10, 12), so a full invalidation refreshes all three
            // views.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    /** 뷰변경 동기화 */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids are compared as plain numbers; an unknown id returns false without changing
        // anything.
        if (71 == variableId) {
            setHidden((Boolean) variable);
        } else if (75 == variableId) {
            setVisible((Boolean) variable);
        } else if (178 == variableId) {
            setTitle((String) variable);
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
        boolean hidden = this.hidden;
        String title = this.title;
        boolean visible = this.visible;

        int iconVisibility = 0;
        boolean show = false;

        // Mask 9 is hidden or full invalidation; setHidden(true) gives bit 1, so show becomes
        // false and the divider is updated with false.
        long flags = dirtyFlags & 9L;
        if (flags != 0L) {
            show = !hidden;
        }

        // Mask 12 is visible or full invalidation; with visible false the icon becomes INVISIBLE,
        // otherwise iconVisibility stays 0, which is View.VISIBLE.
        long visibilityFlags = dirtyFlags & 12L;
        if (visibilityFlags != 0L) {
            // 뷰업데이트 초기값
            if (visibilityFlags != 0L) {
                dirtyFlags |= visible ? 32L : 16L;
            }

            // 뷰업데이트
            if (!visible)
                iconVisibility = View.INVISIBLE;
        }

        // 레이아웃 컴포넌트 업데이트
        if ((dirtyFlags & 10L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 9L) != 0L) {
            ViewUtils.setVisibleOrGone(this.dividerView, show);
        }
        if ((dirtyFlags & 12L) != 0L) {
            this.icon.setVisibility(iconVisibility);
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

    /** 템플릿데이터 설정 */
    @Override
    public void setHidden(boolean hidden) {
        // The field is written before the bit is set, so the next executeBindings reads the new
        // value.
        this.hidden = hidden;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies listeners of this variable's id, then asks for a rebind that runs
        // executeBindings later.
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;

        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;

        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
}
