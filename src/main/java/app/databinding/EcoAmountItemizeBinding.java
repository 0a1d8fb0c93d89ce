/*
 * Abstract binding that holds the views of an amount itemize layout: a container, three
 * TitleIconBinding children, one ActionBinding child, the items layout and a title text view. A
 * subclass fills these final fields once through the constructor and drives all updates.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/** Databinding 레이아웃 클래스 */
public abstract class EcoAmountItemizeBinding extends ViewDataBinding {

    /** 레이아웃 컴포넌트 뷰 */
    public final RelativeLayout container;
    /**
     * Child bindings for included layouts; the shown subclass registers them as contained bindings
     * so their updates run together with this one.
     */
    public final app.databinding.TitleIconBinding itemOne;
    public final app.databinding.TitleIconBinding itemTwo;
    public final app.databinding.TitleIconBinding itemThree;
    public final app.databinding.ActionBinding itemOther;
    public final LinearLayout itemsLayout;
    public final AppCompatTextView titleView;

    /** 뷰바인딩 생성자 */
    protected EcoAmountItemizeBinding(Object component, View root, int localFieldCount, RelativeLayout container, app.databinding.TitleIconBinding itemOne, app.databinding.TitleIconBinding itemTwo, app.databinding.TitleIconBinding itemThree, app.databinding.ActionBinding itemOther, LinearLayout itemsLayout, AppCompatTextView titleView) {
        // localFieldCount sizes the base class's table of observed fields; the shown subclass
        // passes 4, one per child binding.
        super(component, root, localFieldCount);

        // 레이아웃 컴포넌트 뷰
        this.container = container;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemOther = itemOther;
        this.itemsLayout = itemsLayout;
        this.titleView = titleView;
    }
}
