/*
 * Holds typed references to the views of a column graph layout, plus the two values a subclass
 * binds into them: an expanded flag and an EcoSummaryItem. A concrete subclass finds the views,
 * passes them to the constructor once, and implements setExpanded and setGraphData. The two
 * protected fields are there for that subclass to read and write. The view fields are public and
 * final, so callers can reach any view directly but can never replace one after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoSummaryItem;

import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;

public abstract class ColumnGraphBaseBinding extends ViewDataBinding {
    /**
     * Set once from the constructor argument of the same name and never reassigned.
     */
    public final BaseColumnGraph graphView;
    public final CustomDrawView primaryChart;
    public final CustomDrawView secondaryChart;
    public final RelativeLayout containerLayout;
    public final AppCompatTextView labelView;
    public final AppCompatTextView valueView;
    public final AppCompatImageView iconView;
    public final CustomDrawView overlayChart;
    public final AppCompatImageView arrowIcon;
    public final AppCompatImageView toggleIcon;
    public final RelativeLayout footerLayout;
    public final AppCompatTextView captionView;
    public final AppCompatTextView subLabelView;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final RelativeLayout bottomLayout;
    public final AppCompatImageView badgeIcon;
    public final RelativeLayout topLayout;
    public final RelativeLayout summaryLayout;
    /**
     * Hold nothing until a subclass writes them; mExpanded defaults to false and mGraphData to
     * null.
     */
    protected boolean mExpanded;
    protected EcoSummaryItem mGraphData;

    /**
     * _localFieldCount goes straight to ViewDataBinding and tells it how many observed objects to
     * track. Five parameters are RelativeLayout and several others share a view type. A subclass
     * that passes two same-typed views in the wrong order still compiles but binds them to the
     * wrong fields, so follow this parameter order exactly.
     */
    protected ColumnGraphBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     BaseColumnGraph graphView, CustomDrawView primaryChart, CustomDrawView secondaryChart, RelativeLayout containerLayout, AppCompatTextView labelView, AppCompatTextView valueView, AppCompatImageView iconView, CustomDrawView overlayChart, AppCompatImageView arrowIcon, AppCompatImageView toggleIcon, RelativeLayout footerLayout, AppCompatTextView captionView, AppCompatTextView subLabelView, AppCompatImageView leftIcon, AppCompatImageView rightIcon, RelativeLayout bottomLayout, AppCompatImageView badgeIcon, RelativeLayout topLayout, RelativeLayout summaryLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.graphView = graphView;

        this.primaryChart = primaryChart;
        this.secondaryChart = secondaryChart;
        this.containerLayout = containerLayout;
        this.labelView = labelView;
        this.valueView = valueView;
        this.iconView = iconView;
        this.overlayChart = overlayChart;
        this.arrowIcon = arrowIcon;
        this.toggleIcon = toggleIcon;
        this.footerLayout = footerLayout;
        this.captionView = captionView;
        this.subLabelView = subLabelView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.bottomLayout = bottomLayout;
        this.badgeIcon = badgeIcon;
        this.topLayout = topLayout;
        this.summaryLayout = summaryLayout;
    }

    /**
     * Abstract so each concrete layout binding decides how the flag and the summary item reach its
     * views.
     */
    public abstract void setExpanded(boolean expanded);
    public abstract void setGraphData(EcoSummaryItem graphData);
}
