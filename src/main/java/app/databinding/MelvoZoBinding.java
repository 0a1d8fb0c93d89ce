/*
 * Declares the variables and view references of a screen binding whose concrete subclass fills
 * them in. The constructor receives views that are already located and stores them as public final
 * fields. The four abstract setters let callers supply a title, an event listener, a state object
 * and a checked flag. Subclasses keep these in the protected variable fields and turn each setter
 * call into view updates.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.BulkSceneEventListener;
import model.ComfortSupportState;

public abstract class MelvoZoBinding extends ViewDataBinding {
    // variables
    protected String mTitle;
    protected BulkSceneEventListener mPresenter;
    /**
     * Subclasses read this when they rebind views; it stays null until setState is called.
     */
    protected ComfortSupportState mState;
    /**
     * Starts false until setChecked is called.
     */
    protected boolean mChecked;
    // views
    public final LinearLayout rootLayout;
    public final AppCompatTextView titleText;
    public final ScrollView scrollView;
    public final AppCompatImageView imageView;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView unitText;
    public final AppCompatEditText inputField;
    public final AppCompatTextView actionText;
    public final AppCompatTextView statusText;
    public final RelativeLayout buttonLayout;

    /**
     * localFieldCount is the number of observable slots the subclass will register, and it is
     * passed straight to ViewDataBinding.
     */
    protected MelvoZoBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , AppCompatTextView titleText
        , ScrollView scrollView
        , AppCompatImageView imageView
        , AppCompatTextView summaryText
        , AppCompatTextView unitText
        , AppCompatEditText inputField
        , AppCompatTextView actionText
        , AppCompatTextView statusText
        , RelativeLayout buttonLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.summaryText = summaryText;
        this.unitText = unitText;
        this.inputField = inputField;
        this.actionText = actionText;
        this.statusText = statusText;
        this.buttonLayout = buttonLayout;
    }
    public abstract void setTitle(String Title);

    public abstract void setPresenter(BulkSceneEventListener Presenter);

    public abstract void setState(ComfortSupportState State);

    public abstract void setChecked(boolean Checked);

}
