/*
 * Declares the ten views and the view-model setter shared by bindings of a detail item layout that
 * displays a BarChartItem. A concrete subclass locates the views, passes them to this constructor,
 * and implements setViewModel for the item kept in mViewModel; the constructor only stores each
 * view in its final field. No inflate helper is declared here, so instances come from the
 * subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.BarChartItem;

public abstract class AbstractDetailItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView valueText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView badgeText;
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView levelText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    @NonNull
    public final android.widget.RelativeLayout footerRow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView actionText;
    // variables
    protected BarChartItem mViewModel;

    protected AbstractDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.appcompat.widget.AppCompatTextView valueText
        , androidx.appcompat.widget.AppCompatTextView badgeText
        , android.widget.FrameLayout contentFrame
        , androidx.appcompat.widget.AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatTextView levelText
        , androidx.appcompat.widget.AppCompatTextView footerText
        , android.widget.RelativeLayout footerRow
        , androidx.appcompat.widget.AppCompatTextView actionText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.badgeText = badgeText;
        this.contentFrame = contentFrame;
        this.iconView = iconView;
        this.levelText = levelText;
        this.footerText = footerText;
        this.footerRow = footerRow;
        this.actionText = actionText;
    }
    /**
     * Subclasses accept a nullable item here, so their binding code has to cope with no item being
     * set.
     */
    public abstract void setViewModel(@Nullable BarChartItem ViewModel);
}
