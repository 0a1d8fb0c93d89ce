/*
 * Abstract binding base for a badge row that exposes the divider and title views and keeps five
 * variables in protected fields that start null. BadgeRowBindingImpl implements the setters and
 * reads these fields in its executeBindings pass, where a null mChecked leaves the row visible.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RowBadgeBinding extends ViewDataBinding {

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatTextView titleText;

    protected Boolean mChecked;

    protected String mSubtitle;

    protected String mTitle;

    protected Integer mBadgeCount;

    protected View.OnClickListener mClickListener;

    protected RowBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerView, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    public abstract void setChecked(@Nullable Boolean checked);

    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setBadgeCount(@Nullable Integer badgeCount);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
