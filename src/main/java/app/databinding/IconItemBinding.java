/*
 * Abstract binding for a list item with an icon, holding the icon view and three variables:
 * hidden, title and visible. The static inflate methods create the binding from a fixed layout
 * resource, and the subclass turns the variables into view changes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/** Databinding Local 레이아웃 클래스 */
public abstract class IconItemBinding extends ViewDataBinding {

    /** 데이터변수 선언 */
    protected boolean hidden;
    protected String title;
    protected boolean visible;

    /** 레이아웃 컴포넌트 뷰 */
    public final AppCompatImageView icon;

    /** 뷰바인딩 생성자 */
    protected IconItemBinding(Object component, View root, int localFieldCount, AppCompatImageView icon) {
        super(component, root, localFieldCount);

        // 레이아웃 컴포넌트 뷰
        this.icon = icon;
    }

    /** 레이아웃 인플레이트 */
    public static app.databinding.IconItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean creatable) {
        // Uses the default DataBindingComponent registered with DataBindingUtil.
        return inflate(inflater, parent, creatable, DataBindingUtil.getDefaultComponent());
    }

    public static app.databinding.IconItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean creatable, Object component) {
        // The result is cast to this type, so the layout resource passed here must produce an
        // IconItemBinding; creatable goes through as the attach-to-parent flag.
        return (app.databinding.IconItemBinding) inflateInternal(inflater, R.layout.closing_up_alarm_set_mode_list_item, parent, creatable,
                component);
    }

    /** 데이터변수 설정 */
    public abstract void setHidden(boolean hidden);

    public abstract void setVisible(boolean visible);
    public abstract void setTitle(String title);
}
