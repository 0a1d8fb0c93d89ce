/*
 * Declares the view references for a row that shows a BarChartItem, plus a protected model slot; a
 * concrete subclass locates the views and implements setModel to bind them. Every view field is
 * public and final, set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.BarChartItem;

public abstract class RowBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final AppCompatImageView iconView;

    public final LinearLayout rowLayout;

    public final AppCompatTextView titleView;

    public final AppCompatTextView subtitleView;

    public final AppCompatTextView incomeText;

    public final AppCompatTextView outgoText;

    public final AppCompatTextView balanceText;

    protected BarChartItem mModel;

    /**
     * Arguments are stored under other names: errorCountText becomes incomeText, valueWordText
     * becomes outgoText and balanceView becomes balanceText. Callers must pass views in this
     * positional order, not in field order.
     */
    protected RowBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView titleView, AppCompatTextView subtitleView, FrameLayout container, AppCompatImageView iconView, AppCompatTextView errorCountText, AppCompatTextView valueWordText, AppCompatTextView balanceView, LinearLayout rowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.iconView = iconView;
        this.incomeText = errorCountText;
        this.outgoText = valueWordText;
        this.balanceText = balanceView;
        this.rowLayout = rowLayout;
    }

    public abstract void setModel(BarChartItem model);
}
