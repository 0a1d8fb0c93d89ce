/*
 * Declares the abstract binding for an info area layout whose data is an EcoTotalItem. Fifteen
 * views are exposed as final fields: nine text views, two image views, one image button and three
 * relative layouts. The type also declares abstract setters for a click listener and the data
 * item, with protected fields mClickHandler and mData of the matching types for a subclass to use.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoTotalItem;

public abstract class EcoSmartmeterInfoAreaAsComponentLayoutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mArrow;
    @NonNull
    public final android.widget.RelativeLayout mFooter;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mValue;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mSubtitle;
    @NonNull
    public final android.widget.RelativeLayout mContainer;
    @NonNull
    public final android.widget.RelativeLayout mRowLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mNote;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mUnit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mDescription;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mHint;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mStatus;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton mMenuButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mLabel;

    /**
     * Views arrive by position in this parameter order, not in field order. Nine of them share the
     * AppCompatTextView type, so a subclass that swaps two of them still compiles but wires the
     * wrong view to the field.
     */
    protected EcoSmartmeterInfoAreaAsComponentLayoutBinding(@Nullable Object bindingComponent, @NonNull View root_, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView mIcon
        , androidx.appcompat.widget.AppCompatTextView mTitle
        , android.widget.RelativeLayout mContainer
        , androidx.appcompat.widget.AppCompatTextView mSubtitle
        , androidx.appcompat.widget.AppCompatImageView mArrow
        , androidx.appcompat.widget.AppCompatTextView mValue
        , androidx.appcompat.widget.AppCompatTextView mUnit
        , androidx.appcompat.widget.AppCompatTextView mLabel
        , androidx.appcompat.widget.AppCompatTextView mDescription
        , androidx.appcompat.widget.AppCompatTextView mStatus
        , androidx.appcompat.widget.AppCompatImageButton mMenuButton
        , android.widget.RelativeLayout mRowLayout
        , android.widget.RelativeLayout mFooter
        , androidx.appcompat.widget.AppCompatTextView mNote
        , androidx.appcompat.widget.AppCompatTextView mHint
    ) {
        // Each final field is assigned exactly once here, so the @NonNull marks hold only if the
        // subclass passes a view for every argument.
        super(bindingComponent, root_, localFieldCount);
        this.mIcon = mIcon;
        this.mTitle = mTitle;
        this.mContainer = mContainer;
        this.mSubtitle = mSubtitle;
        this.mArrow = mArrow;
        this.mValue = mValue;
        this.mUnit = mUnit;
        this.mLabel = mLabel;
        this.mDescription = mDescription;
        this.mStatus = mStatus;
        this.mMenuButton = mMenuButton;
        this.mRowLayout = mRowLayout;
        this.mFooter = mFooter;
        this.mNote = mNote;
        this.mHint = mHint;
    }

    /**
     * The setter is named setClickListener while its field is named mClickHandler; what the setter
     * stores there is up to the implementing subclass.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @Nullable
    protected android.view.View.OnClickListener mClickHandler;

    public abstract void setData(@Nullable EcoTotalItem Data);

    /**
     * mData carries no nullability mark, though setData accepts null and the field is null before
     * any set, so readers should expect null.
     */
    protected EcoTotalItem mData;
}
