/*
 * Abstract binding that only holds five views of an info area: a root, title, content layout, icon
 * and subtitle. It carries no variables; ItemHeaderBindingImpl is one subclass that fills it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/** Databinding 레이아웃 클래스 */
public abstract class EcoAmountNormalInfoAreaNocircuitBinding extends ViewDataBinding {

    /** 레이아웃 컴포넌트 뷰 */
    public final RelativeLayout itemRoot;
    public final AppCompatTextView titleView;
    public final AppCompatImageView iconView;
    public final LinearLayout contentLayout;
    public final AppCompatTextView subtitleView;

    /** 뷰바인딩 생성자 */
    protected EcoAmountNormalInfoAreaNocircuitBinding(Object component, View root, int localFieldCount, RelativeLayout itemRoot, AppCompatTextView titleView, LinearLayout contentLayout, AppCompatImageView iconView, AppCompatTextView subtitleView) {
        // Arguments come as itemRoot, titleView, contentLayout, iconView, subtitleView, which
        // differs from the field order, so subclasses must pass the views in this order.
        super(component, root, localFieldCount);

        // 레이아웃 컴포넌트 뷰
        this.itemRoot = itemRoot;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
}
