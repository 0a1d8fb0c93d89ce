/*
 * Holds the view references and bound variables of a data-binding layout, and leaves storing the
 * variables and refreshing the views to a concrete subclass. That subclass finds the views, passes
 * them to the constructor, and then sets the view model and listeners through the four abstract
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.brivezo.ToggleViewModel;

/**
 * Base of the home-location screen (fragment_sensor_linkage_location_setting): the two radius
 * icons, the current-location button, the map area, the two buttons, the radius text and the
 * header, with the view model and the three click listeners (radius icons, current location,
 * buttons).
 */
public abstract class ActionPanelBaseBinding extends ViewDataBinding {
    /**
     * Each view is assigned once in the constructor and never reassigned, so callers may cache
     * these fields for the life of the binding.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final FloatingActionButton fab;
    public final RelativeLayout mapLayout;
    public final AppCompatTextView firstButton;
    public final AppCompatTextView secondButton;
    public final AppCompatTextView titleText;
    public final RelativeLayout headerLayout;
    /**
     * Nothing in this class writes these four fields, so each stays null until subclass code
     * assigns it.
     */
    protected ToggleViewModel mViewModel;
    protected View.OnClickListener mFirstClickListener;
    protected View.OnClickListener mSecondClickListener;
    protected View.OnClickListener mThirdClickListener;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, where it sets how many observable slots
     * the subclass may register.
     */
    protected ActionPanelBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView firstIcon
        , ImageView secondIcon
        , FloatingActionButton fab
        , RelativeLayout mapLayout
        , AppCompatTextView firstButton
        , AppCompatTextView secondButton
        , AppCompatTextView titleText
        , RelativeLayout headerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.fab = fab;
        this.mapLayout = mapLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
    }

    /**
     * Returns null until the subclass's setViewModel stores a model in mViewModel.
     */
    public ToggleViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ToggleViewModel viewModel);

    public abstract void setFirstClickListener(View.OnClickListener listener);

    public abstract void setSecondClickListener(View.OnClickListener listener);

    public abstract void setThirdClickListener(View.OnClickListener listener);
}
