/*
 * Abstract binding for a selectable option layout: it holds the layout's views, three variables
 * (the WasherOffJudgeFragment that receives clicks, a mode number and a checked flag) and the
 * inflate entry points. Subclasses such as SelectableItemBindingImpl implement the setters, which
 * store the value, mark it dirty and schedule a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.ui.appliance.WasherOffJudgeFragment;

/** Databinding 레이아웃 클래스 */
public abstract class HomeWorkWashingMachineInfoLayoutBinding extends ViewDataBinding {

    /** 데이터변수 선언 */
    protected WasherOffJudgeFragment item;
    /**
     * mode and checked are boxed, so they may be null; the shown subclass unboxes a null as 0 and
     * false.
     */
    protected Integer mode;
    protected Boolean checked;

    /** 레이아웃 컴포넌트 뷰 */
    public final LinearLayout selectedContainer;
    public final RelativeLayout optionContainer;
    public final AppCompatTextView labelView;
    public final RadioButton radioOption0;
    public final AppCompatTextView selectedTitle;
    public final RadioButton radioOption2;
    public final RadioButton radioOption1;
    public final LinearLayout unselectedContainer;
    public final RelativeLayout footerContainer;

    /** 뷰바인딩 생성자 */
    protected HomeWorkWashingMachineInfoLayoutBinding(Object component, View root, int localFieldCount, LinearLayout selectedContainer, RelativeLayout optionContainer, AppCompatTextView labelView, RadioButton radioOption0, AppCompatTextView selectedTitle, RadioButton radioOption2, RadioButton radioOption1, LinearLayout unselectedContainer, RelativeLayout footerContainer) {
        // The shown subclass passes 0 for localFieldCount, since it watches no observable fields.
        super(component, root, localFieldCount);

        // 레이아웃 컴포넌트 뷰
        this.selectedContainer = selectedContainer;
        this.optionContainer = optionContainer;
        this.labelView = labelView;
        this.radioOption0 = radioOption0;
        this.selectedTitle = selectedTitle;
        this.radioOption2 = radioOption2;
        this.radioOption1 = radioOption1;
        this.unselectedContainer = unselectedContainer;
        this.footerContainer = footerContainer;
    }

    /** 레이아웃 인플레이트 */
    public static app.databinding.HomeWorkWashingMachineInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean creatable) {
        // Falls back to the default DataBindingComponent registered with DataBindingUtil.
        return inflate(inflater, parent, creatable, DataBindingUtil.getDefaultComponent());
    }

    public static app.databinding.HomeWorkWashingMachineInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean creatable, Object component) {
        // inflateInternal inflates the fixed layout and returns its binding; creatable is passed
        // as its attach-to-parent flag, so true adds the new root to parent.
        return (app.databinding.HomeWorkWashingMachineInfoLayoutBinding) inflateInternal(inflater, R.layout.home_work_washing_machine_info_layout, parent, creatable,
                component);
    }

    /** 데이터변수 설정 */
    public abstract void setItem(WasherOffJudgeFragment item);

    public abstract void setMode(Integer mode);
    public abstract void setChecked(Boolean checked);
}
