/*
 * Declares the abstract binding for the notify_setting_layout resource, whose view model is a
 * NotifySettingFragment. It holds panels, title, header and footer text views, and a footer
 * layout. It also holds nested bindings: twenty-six SwitchOptionBaseBinding items, four
 * RowViewBinding graphs, two SwitchTextBindingBase summaries and one ToggleRowBinding chart.
 * Callers get an instance through bind, which looks up the binding for that layout id and casts
 * it, and then supply the view model through the abstract setViewModel.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.zennolor.jp.hems.app.R;

public abstract class ReportSummaryBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mFooterText;
    @NonNull
    public final android.widget.LinearLayout mPanel;
    /**
     * Each SwitchOptionBaseBinding field is a nested binding, not a view, so the views inside it
     * are reached through that binding's own fields.
     */
    @NonNull
    public final SwitchOptionBaseBinding mItem1;
    @NonNull
    public final SwitchOptionBaseBinding mItem2;
    @NonNull
    public final SwitchOptionBaseBinding mItem3;
    @NonNull
    public final SwitchOptionBaseBinding mItem4;
    @NonNull
    public final SwitchOptionBaseBinding mItem5;
    @NonNull
    public final SwitchOptionBaseBinding mItem6;
    @NonNull
    public final SwitchOptionBaseBinding mItem7;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mHeader;
    @NonNull
    public final SwitchOptionBaseBinding mItem8;
    @NonNull
    public final SwitchOptionBaseBinding mItem9;
    @NonNull
    public final SwitchOptionBaseBinding mItem10;
    @NonNull
    public final SwitchOptionBaseBinding mItem11;
    @NonNull
    public final SwitchOptionBaseBinding mItem12;
    @NonNull
    public final SwitchOptionBaseBinding mItem13;
    /**
     * The four graph bindings are declared out of letter order, but the constructor assigns each
     * by name, so declaration order has no effect.
     */
    @NonNull
    public final RowViewBinding mGraphC;
    @NonNull
    public final SwitchOptionBaseBinding mItem14;
    @NonNull
    public final SwitchTextBindingBase mSummaryB;
    @NonNull
    public final SwitchOptionBaseBinding mItem15;
    @NonNull
    public final SwitchOptionBaseBinding mItem16;
    @NonNull
    public final SwitchOptionBaseBinding mItem17;
    @NonNull
    public final SwitchOptionBaseBinding mItem18;
    @NonNull
    public final SwitchOptionBaseBinding mItem19;
    @NonNull
    public final SwitchOptionBaseBinding mItem20;
    @NonNull
    public final RowViewBinding mGraphB;
    @NonNull
    public final SwitchOptionBaseBinding mItem21;
    @NonNull
    public final SwitchOptionBaseBinding mItem22;
    @NonNull
    public final SwitchOptionBaseBinding mItem23;
    @NonNull
    public final SwitchOptionBaseBinding mItem24;
    @NonNull
    public final SwitchOptionBaseBinding mItem25;
    @NonNull
    public final SwitchOptionBaseBinding mItem26;
    @NonNull
    public final RowViewBinding mGraphD;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTitle;
    @NonNull
    public final SwitchTextBindingBase mSummaryA;
    @NonNull
    public final android.widget.LinearLayout mTopPanel;
    @NonNull
    public final android.widget.LinearLayout mBottomPanel;
    /**
     * mChart is the only ToggleRowBinding among the nested bindings; the others are item, summary
     * and graph bindings.
     */
    @NonNull
    public final ToggleRowBinding mChart;
    @NonNull
    public final RowViewBinding mGraphA;

    @NonNull
    public final android.widget.RelativeLayout mFooterLayout;

    /**
     * A subclass passes 40 views and nested bindings by position in this parameter order, which
     * differs from the field order. Because 26 of them share the SwitchOptionBaseBinding type, a
     * misordered call still compiles but wires item numbers to the wrong nested binding.
     */
    protected ReportSummaryBinding(@Nullable Object bindingComponent, @NonNull View root_, int localFieldCount
        , android.widget.LinearLayout mPanel
        , androidx.appcompat.widget.AppCompatTextView mTitle
        , android.widget.LinearLayout mTopPanel
        , android.widget.LinearLayout mBottomPanel
        , androidx.appcompat.widget.AppCompatTextView mHeader
        , androidx.appcompat.widget.AppCompatTextView mFooterText
        , SwitchOptionBaseBinding mItem1
        , SwitchOptionBaseBinding mItem2
        , SwitchOptionBaseBinding mItem3
        , SwitchOptionBaseBinding mItem4
        , SwitchOptionBaseBinding mItem5
        , SwitchOptionBaseBinding mItem6
        , SwitchOptionBaseBinding mItem7
        , SwitchTextBindingBase mSummaryA
        , SwitchTextBindingBase mSummaryB
        , SwitchOptionBaseBinding mItem8
        , SwitchOptionBaseBinding mItem9
        , SwitchOptionBaseBinding mItem10
        , SwitchOptionBaseBinding mItem11
        , SwitchOptionBaseBinding mItem12
        , SwitchOptionBaseBinding mItem13
        , SwitchOptionBaseBinding mItem14
        , SwitchOptionBaseBinding mItem15
        , SwitchOptionBaseBinding mItem16
        , SwitchOptionBaseBinding mItem17
        , ToggleRowBinding mChart
        , SwitchOptionBaseBinding mItem18
        , SwitchOptionBaseBinding mItem19
        , RowViewBinding mGraphA
        , RowViewBinding mGraphB
        , SwitchOptionBaseBinding mItem20
        , SwitchOptionBaseBinding mItem21
        , SwitchOptionBaseBinding mItem22
        , SwitchOptionBaseBinding mItem23
        , SwitchOptionBaseBinding mItem24
        , SwitchOptionBaseBinding mItem25
        , SwitchOptionBaseBinding mItem26
        , RowViewBinding mGraphC
        , RowViewBinding mGraphD
        , android.widget.RelativeLayout mFooterLayout
    ) {
        // Assignments go by name, so their order here doesn't matter; each final field is set
        // once.
        super(bindingComponent, root_, localFieldCount);
        this.mPanel = mPanel;
        this.mFooterText = mFooterText;
        this.mItem1 = mItem1;
        this.mItem2 = mItem2;
        this.mItem3 = mItem3;
        this.mItem4 = mItem4;
        this.mItem5 = mItem5;
        this.mItem6 = mItem6;
        this.mItem7 = mItem7;
        this.mHeader = mHeader;
        this.mItem8 = mItem8;
        this.mItem9 = mItem9;
        this.mItem10 = mItem10;
        this.mItem11 = mItem11;
        this.mItem12 = mItem12;
        this.mItem13 = mItem13;
        this.mGraphC = mGraphC;
        this.mItem14 = mItem14;
        this.mSummaryB = mSummaryB;
        this.mItem15 = mItem15;
        this.mItem16 = mItem16;
        this.mItem17 = mItem17;
        this.mItem18 = mItem18;
        this.mItem19 = mItem19;
        this.mItem20 = mItem20;
        this.mGraphB = mGraphB;
        this.mItem21 = mItem21;
        this.mItem22 = mItem22;
        this.mItem23 = mItem23;
        this.mItem24 = mItem24;
        this.mItem25 = mItem25;
        this.mItem26 = mItem26;
        this.mGraphD = mGraphD;
        this.mTitle = mTitle;
        this.mSummaryA = mSummaryA;
        this.mTopPanel = mTopPanel;
        this.mBottomPanel = mBottomPanel;
        this.mChart = mChart;
        this.mGraphA = mGraphA;
        this.mFooterLayout = mFooterLayout;
    }

    /**
     * Creates no views: it binds an already inflated root and passes the default binding
     * component.
     */
    @NonNull
    public static ReportSummaryBinding inflate(@NonNull android.view.View root) {
        // root must already be the root of an inflated notify_setting_layout, since bind looks up
        // the binding by that layout id.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static ReportSummaryBinding bind(@NonNull android.view.View root, @Nullable Object bindingComponent) {
        // The lookup result is cast to ReportSummaryBinding, so a layout id that maps to some
        // other binding class throws ClassCastException. Callers should handle a null result, as
        // the return annotation allows.
        return (ReportSummaryBinding)bind(bindingComponent, root, R.layout.notify_setting_layout);
    }

    /**
     * A subclass implements this setter; mViewModel below, nullable like the argument, is the
     * field of that type left for it.
     */
    public abstract void setViewModel(@Nullable app.notify.NotifySettingFragment ViewModel);

    @Nullable
    protected app.notify.NotifySettingFragment mViewModel;
}
