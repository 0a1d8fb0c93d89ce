/*
 * Holds direct references to the twelve views of a device row layout, so callers can reach them
 * without searching the view tree; it declares no bindable variables. A concrete subclass locates
 * the views and passes them to the constructor, which stores each one in a public final field, so
 * every reference is fixed once construction ends.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public abstract class DeviceIconLayoutBinding extends ViewDataBinding {
    /**
     * The twelve view parameters must come in the order the subclass reads its binding slots;
     * swapping two parameters of the same type would still compile but wire the wrong view into a
     * field.
     */
    protected DeviceIconLayoutBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        RelativeLayout rootLayout,
        AppCompatTextView titleText,
        ProgressBar progressBar,
        UserRoomDeviceIconImageLayout deviceIconLayout,
        View divider,
        AppCompatTextView nameText,
        AppCompatImageView iconImage,
        AppCompatTextView valueText,
        LinearLayout contentLayout,
        AppCompatImageView arrowImage,
        AppCompatImageView statusImage,
        RelativeLayout footerLayout
    ) {
        // _localFieldCount sizes the base class's table of observed fields; the shown subclass
        // passes zero because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.deviceIconLayout = deviceIconLayout;
        this.divider = divider;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.contentLayout = contentLayout;
        this.arrowImage = arrowImage;
        this.statusImage = statusImage;
        this.footerLayout = footerLayout;
    }
    public final RelativeLayout rootLayout;



    public final AppCompatTextView titleText;


    public final ProgressBar progressBar;

    /**
     * Typed as the app's custom icon layout, so the subclass's cast of its binding slot fails at
     * construction if the layout holds a different view type there.
     */
    public final UserRoomDeviceIconImageLayout deviceIconLayout;

    public final View divider;

    public final AppCompatTextView nameText;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView valueText;

    public final LinearLayout contentLayout;

    public final AppCompatImageView arrowImage;

    public final AppCompatImageView statusImage;

    public final RelativeLayout footerLayout;
}
