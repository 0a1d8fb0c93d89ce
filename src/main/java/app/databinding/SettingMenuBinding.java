/*
 * Declares a binding with 26 view references and two variables, an EcoItemState and a
 * View.OnClickListener, which a concrete subclass applies through the two abstract setters. The
 * subclass passes every view, already resolved, to the constructor. The constructor keeps each
 * view in a public final field, so callers can reach the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoItemState;

public abstract class SettingMenuBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final LinearLayout sectionLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView valueText;
    public final FrameLayout firstFrame;
    public final AppCompatTextView labelText;
    public final FrameLayout secondFrame;
    public final AppCompatTextView switchText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView hintText;
    public final AppCompatImageView arrowIcon;
    public final LinearLayout footerLayout;
    public final AppCompatTextView badgeText;
    public final RelativeLayout topRelative;
    public final AppCompatTextView optionText;
    public final AppCompatTextView rowText;
    public final AppCompatTextView toggleText;
    public final AppCompatTextView stateText;
    public final AppCompatImageButton closeButton;
    public final RelativeLayout bottomRelative;
    public final AppCompatTextView actionText;
    public final LinearLayout bottomLayout;
    public final AppCompatTextView extraText;
    public final AppCompatTextView extraTextTwo;
    public final AppCompatTextView footerText;
    /**
     * Protected so the subclass can read the latest values during its binding pass.
     */
    protected EcoItemState viewData;
    protected View.OnClickListener clickListener;

    /**
     * The first three arguments go straight to ViewDataBinding: the binding component, the root
     * view and the number of observable local fields the subclass uses. The views must follow in
     * exactly this order, since arguments of the same type are told apart only by position.
     */
    protected SettingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView titleText
        , AppCompatImageView iconImage
        , LinearLayout sectionLayout
        , AppCompatTextView subtitleText
        , AppCompatTextView valueText
        , FrameLayout firstFrame
        , AppCompatTextView labelText
        , FrameLayout secondFrame
        , AppCompatTextView switchText
        , AppCompatTextView detailText
        , AppCompatTextView hintText
        , AppCompatImageView arrowIcon
        , LinearLayout footerLayout
        , AppCompatTextView badgeText
        , RelativeLayout topRelative
        , AppCompatTextView optionText
        , AppCompatTextView rowText
        , AppCompatTextView toggleText
        , AppCompatTextView stateText
        , AppCompatImageButton closeButton
        , RelativeLayout bottomRelative
        , AppCompatTextView actionText
        , LinearLayout bottomLayout
        , AppCompatTextView extraText
        , AppCompatTextView extraTextTwo
        , AppCompatTextView footerText) {
        // super must run first, so the view fields are assigned after it; each assignment is a
        // plain store with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.sectionLayout = sectionLayout;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.firstFrame = firstFrame;
        this.labelText = labelText;
        this.secondFrame = secondFrame;
        this.switchText = switchText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.arrowIcon = arrowIcon;
        this.footerLayout = footerLayout;
        this.badgeText = badgeText;
        this.topRelative = topRelative;
        this.optionText = optionText;
        this.rowText = rowText;
        this.toggleText = toggleText;
        this.stateText = stateText;
        this.closeButton = closeButton;
        this.bottomRelative = bottomRelative;
        this.actionText = actionText;
        this.bottomLayout = bottomLayout;
        this.extraText = extraText;
        this.extraTextTwo = extraTextTwo;
        this.footerText = footerText;
    }
    /**
     * Abstract so each concrete binding defines how a new listener or data value reaches the
     * views.
     */
    public abstract void setClickListener(View.OnClickListener ClickListener);
    public abstract void setViewData(EcoItemState ViewData);

}
