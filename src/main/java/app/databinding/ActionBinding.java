/*
 * Abstract data-binding base for a row with badge, icon, title and subtitle views plus a nested
 * progressView binding. The constructor only stores the view references it is handed. Concrete
 * subclasses supply the four abstract setters, which keep level, icon, title and subtitle in the
 * protected fields and decide how those values reach the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView badgeView;
    /**
     * A nested binding rather than a plain view, so its own views and variables are reached
     * through it.
     */
    public final app.databinding.ImageButtonBinding progressView;
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    protected int level;
    protected Drawable icon;
    protected String subtitle;
    protected String title;

    protected ActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView badgeView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
        , app.databinding.ImageButtonBinding progressView
        , androidx.appcompat.widget.AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.subtitleView = subtitleView;
        this.progressView = progressView;
        this.iconView = iconView;
        this.titleView = titleView;
    }
    public abstract void setLevel(int Level);

    public abstract void setIcon(Drawable Icon);

    public abstract void setTitle(String Title);

    public abstract void setSubtitle(String Subtitle);
}
