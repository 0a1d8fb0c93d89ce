/*
 * Holds 36 view references and two variable fields for a binding whose state is an EcoItemState. A
 * subclass hands the inflated views to the protected constructor, which stores them after the
 * ViewDataBinding constructor has run. The subclass then implements setViewModel and
 * setClickListener to fill viewModel and clickListener and to drive its own rebinds. The class
 * declares no executeBindings, dirty bits or observable registration, so what each view shows
 * depends wholly on the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoItemState;

/**
 * Declares the views and two layout variables of a comfort support screen. Subclasses store the
 * variables and apply them in their setters. The view fields never change after construction.
 */
public abstract class EcoAmountCreateElecInfoAreaLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout firstItemLayout;

  @NonNull
  public final AppCompatTextView firstItemText;

  @NonNull
  public final RelativeLayout secondItemLayout;

  @NonNull
  public final AppCompatTextView secondItemText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView thirdItemText;

  @NonNull
  public final AppCompatImageView thirdItemImage;

  @NonNull
  public final LinearLayout fourthItemLayout;

  @NonNull
  public final AppCompatTextView fourthItemText;

  /**
   * Typed as a plain View, so any view class can fill this slot.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView fifthItemText;

  @NonNull
  public final RelativeLayout fifthItemLayout;

  @NonNull
  public final AppCompatTextView sixthItemText;

  @NonNull
  public final AppCompatTextView seventhItemText;

  @NonNull
  public final AppCompatTextView eighthItemText;

  @NonNull
  public final AppCompatTextView ninthItemText;

  @NonNull
  public final AppCompatTextView tenthItemText;

  /**
   * sixthItemLayout and sixthItemImage come after tenthItemText in both field and parameter order.
   * The numbers in the names do not follow position, so a caller must match each argument by its
   * place in the list.
   */
  @NonNull
  public final LinearLayout sixthItemLayout;

  @NonNull
  public final AppCompatImageView sixthItemImage;

  @NonNull
  public final AppCompatTextView eleventhItemText;

  @NonNull
  public final AppCompatTextView twelfthItemText;

  @NonNull
  public final AppCompatTextView thirteenthItemText;

  /**
   * This is the only AppCompatImageButton argument, so it is the one parameter whose type alone
   * pins down its slot.
   */
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView footerTextOne;

  @NonNull
  public final AppCompatTextView footerTextTwo;

  @NonNull
  public final AppCompatTextView footerTextThree;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final AppCompatImageView footerImage;

  @NonNull
  public final AppCompatTextView footerLabelOne;

  @NonNull
  public final AppCompatTextView footerLabelTwo;

  @NonNull
  public final AppCompatTextView footerLabelThree;

  /**
   * Holds the layout variables that subclass setters store. Either one may be null, because the
   * setters accept null.
   */
  protected EcoItemState viewModel;

  /**
   * Stays null until setClickListener stores a listener. Nothing in this class applies it to a
   * view.
   */
  protected View.OnClickListener clickListener;

  /**
   * The 36 view arguments are stored in parameter order. Many of them share a type, such as
   * AppCompatTextView, so a subclass that passes them out of order still compiles but wires the
   * wrong views.
   */
  protected EcoAmountCreateElecInfoAreaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatImageView iconImage, LinearLayout firstItemLayout,
      AppCompatTextView firstItemText, RelativeLayout secondItemLayout,
      AppCompatTextView secondItemText, FrameLayout frameLayout, AppCompatTextView thirdItemText,
      AppCompatImageView thirdItemImage, LinearLayout fourthItemLayout,
      AppCompatTextView fourthItemText, View divider, AppCompatTextView fifthItemText,
      RelativeLayout fifthItemLayout, AppCompatTextView sixthItemText,
      AppCompatTextView seventhItemText, AppCompatTextView eighthItemText,
      AppCompatTextView ninthItemText, AppCompatTextView tenthItemText,
      LinearLayout sixthItemLayout, AppCompatImageView sixthItemImage,
      AppCompatTextView eleventhItemText, AppCompatTextView twelfthItemText,
      AppCompatTextView thirteenthItemText, AppCompatImageButton backButton,
      RelativeLayout headerLayout, LinearLayout footerLayout, AppCompatTextView footerTextOne,
      AppCompatTextView footerTextTwo, AppCompatTextView footerTextThree, FrameLayout footerFrame,
      LinearLayout footerContainer, AppCompatImageView footerImage, AppCompatTextView footerLabelOne,
      AppCompatTextView footerLabelTwo, AppCompatTextView footerLabelThree) {
    // Passes up the number of observable slots the subclass uses. A subclass that registers an
    // observable under an index must count it here.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned on every path through this constructor. Adding a view
    // therefore means adding a field, a parameter and an assignment here.
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.firstItemLayout = firstItemLayout;
    this.firstItemText = firstItemText;
    this.secondItemLayout = secondItemLayout;
    this.secondItemText = secondItemText;
    this.frameLayout = frameLayout;
    this.thirdItemText = thirdItemText;
    this.thirdItemImage = thirdItemImage;
    this.fourthItemLayout = fourthItemLayout;
    this.fourthItemText = fourthItemText;
    this.divider = divider;
    this.fifthItemText = fifthItemText;
    this.fifthItemLayout = fifthItemLayout;
    this.sixthItemText = sixthItemText;
    this.seventhItemText = seventhItemText;
    this.eighthItemText = eighthItemText;
    this.ninthItemText = ninthItemText;
    this.tenthItemText = tenthItemText;
    this.sixthItemLayout = sixthItemLayout;
    this.sixthItemImage = sixthItemImage;
    this.eleventhItemText = eleventhItemText;
    this.twelfthItemText = twelfthItemText;
    this.thirteenthItemText = thirteenthItemText;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.footerTextOne = footerTextOne;
    this.footerTextTwo = footerTextTwo;
    this.footerTextThree = footerTextThree;
    this.footerFrame = footerFrame;
    this.footerContainer = footerContainer;
    this.footerImage = footerImage;
    this.footerLabelOne = footerLabelOne;
    this.footerLabelTwo = footerLabelTwo;
    // Every parameter is stored in the field of the same name, so the last argument is the last
    // view assigned.
    this.footerLabelThree = footerLabelThree;
  }

  /**
   * Accepts null. The implementing subclass decides what the bound views show when it is null.
   */
  public abstract void setViewModel(@Nullable EcoItemState viewModel);

  /**
   * Accepts null. The implementing subclass decides which views receive the listener.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
