/*
 * Declares the views of a report action row and five bindable values: a busy flag, a title, a
 * subtitle and two click listeners. A subclass implements the abstract setters, and the shown one
 * stores each value and schedules a rebind that decides what the row shows. The views are fixed at
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ReportActionBinding extends ViewDataBinding {
    /**
     * Defaults to false, so before setBusy is called the row is treated as idle.
     */
    @Bindable
    protected boolean isBusy;
    @androidx.annotation.Nullable
    @Bindable
    protected String titleText;
    @androidx.annotation.Nullable
    @Bindable
    protected String subtitleText;
    /**
     * Set through setPrimaryClickListener.
     */
    @androidx.annotation.Nullable
    @Bindable
    protected View.OnClickListener clickListener;
    @androidx.annotation.Nullable
    @Bindable
    protected View.OnClickListener secondaryClickListener;

    /**
     * The view parameters must keep the order in which the subclass passes its binding slots.
     */
    protected ReportActionBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ProgressBar progressBar,
        AppCompatImageView leftIcon,
        AppCompatImageView rightIcon,
        AppCompatTextView primaryText,
        AppCompatTextView secondaryText,
        AppCompatTextView tertiaryText,
        FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.container = container;
    }
    public abstract void setPrimaryClickListener(@androidx.annotation.Nullable View.OnClickListener primaryClickListener);
    public abstract void setSecondaryClickListener(@androidx.annotation.Nullable View.OnClickListener secondaryClickListener);
    /**
     * Takes a primitive, so unlike the other values it cannot be cleared to null.
     */
    public abstract void setBusy(boolean isBusy);
    public abstract void setTitle(@androidx.annotation.Nullable String titleText);
    public abstract void setSubtitle(@androidx.annotation.Nullable String subtitleText);
    public final ProgressBar progressBar;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    public final AppCompatTextView tertiaryText;
    public final FrameLayout container;
}
