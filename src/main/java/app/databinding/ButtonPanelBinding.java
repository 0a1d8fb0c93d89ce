/*
 * Holds the views of a button panel layout together with one shared click listener variable, and
 * inflates that layout. Inflation always passes a null parent with attachToRoot false, so the
 * caller is responsible for placing the returned root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zennolor.jp.hems.app.R;

public abstract class ButtonPanelBinding extends ViewDataBinding {

    public final View divider;
    public final LinearLayout leftLayout;
    public final RelativeLayout rightLayout;

    public final AppCompatButton leftButton;
    public final AppCompatTextView titleView;
    public final AppCompatButton rightButton;
    public final RelativeLayout bottomLayout;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView captionView;
    /**
     * One listener meant for all of the panel's clickable views; attaching it is left to the
     * subclass.
     */
    protected View.OnClickListener clickListener;

    /**
     * View references arrive already resolved. Subclasses must pass their bindings array slots in
     * this parameter order.
     */
    protected ButtonPanelBinding(Object bindingComponent, View root, int localFieldCount
            , View divider
            , LinearLayout leftLayout
            , RelativeLayout rightLayout
            , AppCompatButton   leftButton
            , AppCompatTextView titleView
            , AppCompatButton rightButton
            , RelativeLayout bottomLayout
            , AppCompatTextView subtitleView
            , AppCompatTextView captionView) {

        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftButton = leftButton;
        this.titleView = titleView;
        this.rightButton = rightButton;
        this.bottomLayout = bottomLayout;
        this.subtitleView = subtitleView;
        this.captionView = captionView;

    }

    /**
     * Passes the default binding component to the two-argument overload.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Inflates R.layout.fragment_user_policy. With no parent, the layout parameters of its root
     * view are not resolved against a container.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ButtonPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_policy, null, false, bindingComponent);
    }

    /**
     * ButtonPanelImplBinding implements this by storing the listener, setting a dirty bit and
     * requesting a rebind.
     */
    public abstract void setClickListener(View.OnClickListener listener);

}
