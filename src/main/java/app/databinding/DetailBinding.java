/*
 * Declares the base binding for a detail layout. It exposes the root, container, title, label and
 * value views, plus two nested CheckableLabelBinding objects for a left and a right button. It
 * also holds a DualCheckModel and a fragment view model for subclasses to bind. Both setters are
 * abstract, so the implementing class decides how the values reach the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.notify.EneFarmNotifySettingFragment;
import viewmodel.DualCheckModel;

public abstract class DetailBinding extends ViewDataBinding  {

    public final android.widget.LinearLayout containerLayout;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    /**
     * The left and right buttons are held as nested bindings rather than as views, so their views
     * are reached through those binding objects.
     */
    public final CheckableLabelBinding leftButton;
    public final CheckableLabelBinding rightButton;
    public final androidx.appcompat.widget.AppCompatTextView label;
    public final androidx.appcompat.widget.AppCompatTextView valueView;
    public final android.widget.RelativeLayout rootLayout;
    // variables
    protected DualCheckModel mDualCheckModel;
    protected EneFarmNotifySettingFragment mViewModel;

    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout containerLayout
        , androidx.appcompat.widget.AppCompatTextView titleView
        , CheckableLabelBinding leftButton
        , CheckableLabelBinding rightButton
        , androidx.appcompat.widget.AppCompatTextView label
        , androidx.appcompat.widget.AppCompatTextView valueView
        , android.widget.RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.label = label;
        this.valueView = valueView;
        this.rootLayout = rootLayout;
    }
    public abstract void setViewModel(EneFarmNotifySettingFragment viewModel);

    public abstract void setDualCheckModel(DualCheckModel dualCheckModel);
}
