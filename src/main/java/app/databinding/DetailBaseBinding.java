/*
 * Abstract base for detail-row bindings. It keeps the header, content, footer and action layouts,
 * plus the row's text and image views, as public final fields. setViewModel is left to the
 * subclass, which can store an EcoDetailItem in the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoDetailItem;

public abstract class DetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final AppCompatTextView actionView;
    @NonNull
    public final AppCompatImageView arrowView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final AppCompatTextView detailValueView;
    @NonNull
    public final AppCompatTextView detailView;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final AppCompatTextView hintView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView labelView;
    @NonNull
    public final AppCompatTextView statusView;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView unitView;
    @NonNull
    public final AppCompatTextView valueView;
    /**
     * Meant to be set by a subclass's setViewModel; nothing in this class reads it.
     */
    protected EcoDetailItem viewModel;
    @NonNull
    public final AppCompatTextView extraLabelView;
    @NonNull
    public final AppCompatTextView extraView;

    /**
     * localFieldCount is passed to ViewDataBinding as the number of observed local fields. The subclass
     * shown passes 1, for the single item.
     */
    protected DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout headerLayout, RelativeLayout contentLayout, AppCompatTextView titleView, AppCompatTextView valueView, AppCompatTextView unitView, AppCompatTextView labelView, RelativeLayout footerLayout, AppCompatTextView statusView, RelativeLayout actionLayout, AppCompatTextView actionView, AppCompatImageView iconView, AppCompatImageView arrowView, AppCompatTextView subtitleView, AppCompatTextView hintView, AppCompatTextView detailView, AppCompatTextView detailValueView, AppCompatTextView extraView, AppCompatTextView extraLabelView) {
        super(bindingComponent, root, localFieldCount);

        // Assignment is purely positional: views are taken in the constructor's parameter order,
        // which differs from the field order above. Two views of the same type passed in swapped
        // places still compile and land in each other's fields.
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.valueView = valueView;
        this.unitView = unitView;
        this.labelView = labelView;
        this.footerLayout = footerLayout;
        this.statusView = statusView;
        this.actionLayout = actionLayout;
        this.actionView = actionView;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.detailView = detailView;
        this.detailValueView = detailValueView;
        this.extraView = extraView;
        this.extraLabelView = extraLabelView;
    }

    /**
     * Only declared here; registering the item and requesting a rebind are left to the
     * implementing class.
     */
    public abstract void setViewModel(EcoDetailItem viewModel);
}
