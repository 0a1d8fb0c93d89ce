/*
 * Declares the views of a support item layout and the two values bound into them: a click listener
 * and an EcoTotalItem. A subclass passes fifteen views to the constructor and implements
 * setClickListener and setItem, and the protected fields hold the values it works with. The
 * constructor's parameter order differs from the order the fields are declared in, and most
 * parameters share the AppCompatTextView type. A subclass must follow the parameter list exactly,
 * or views land in the wrong fields without any compile error.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoTotalItem;

public abstract class SupportItemBaseBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public final RelativeLayout containerLayout;
    public final AppCompatTextView subtitleView;
    public final AppCompatImageView badgeIcon;
    public final AppCompatTextView unitView;
    public final AppCompatTextView statusView;
    public final AppCompatImageButton actionButton;
    public final RelativeLayout detailLayout;
    public final RelativeLayout footerLayout;
    public final AppCompatTextView hintView;
    protected View.OnClickListener mClickListener;
    /**
     * Null until setItem runs; SupportItemDetailBinding treats a null item as index 0 with empty
     * texts.
     */
    protected EcoTotalItem mItem;
    public final AppCompatTextView labelView;
    public final AppCompatTextView extraView;
    public final AppCompatTextView valueView;
    public final AppCompatTextView noteView;

    protected SupportItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppCompatImageView iconView, AppCompatTextView titleView, RelativeLayout containerLayout, AppCompatTextView subtitleView, AppCompatImageView badgeIcon, AppCompatTextView valueView, AppCompatTextView unitView, AppCompatTextView statusView, AppCompatTextView labelView, AppCompatTextView extraView, AppCompatImageButton actionButton, RelativeLayout detailLayout, RelativeLayout footerLayout, AppCompatTextView noteView, AppCompatTextView hintView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned by name, so the difference between parameter and field order matters
        // only to callers of this constructor.
        this.iconView = iconView;
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.subtitleView = subtitleView;
        this.badgeIcon = badgeIcon;
        this.unitView = unitView;
        this.statusView = statusView;
        this.actionButton = actionButton;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        this.hintView = hintView;
        this.labelView = labelView;
        this.extraView = extraView;
        this.valueView = valueView;
        this.noteView = noteView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
    public abstract void setItem(EcoTotalItem item);
}
