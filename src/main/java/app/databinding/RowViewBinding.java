package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a notification row with a time (notify_setting_switch_time): the switch shows the
 * title, the row takes the click listener, and the time text is written by the screen.
 */
public abstract class RowViewBinding extends ViewDataBinding {
    public final SwitchCompat switchView;
    public final LinearLayout rowLayout;
    public final AppCompatTextView timeText;
    protected String text;
    protected String value;
    protected View.OnClickListener clickListener;

    protected RowViewBinding(Object bindingComponent, View root, int localFieldCount
        , SwitchCompat switchView
        , LinearLayout rowLayout
        , AppCompatTextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.switchView = switchView;
        this.rowLayout = rowLayout;
        this.timeText = timeText;
    }

    public abstract void setTitle(String title);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
