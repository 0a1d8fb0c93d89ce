/*
 * Abstract binding for a row with an action text, an icon, and title and subtitle texts, plus
 * level, icon, title and subtitle fields that subclasses set through the four abstract setters.
 * The constructor takes actionView, subtitleView, iconView and titleView in that order and only
 * stores them.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleIconBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView actionView;
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    /**
     * Written only through the abstract setters; how each value reaches a view is up to the
     * subclass.
     */
    protected int level;
    protected Drawable icon;
    protected String subtitle;
    protected String title;

    protected TitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView actionView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
        , androidx.appcompat.widget.AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.titleView = titleView;
    }
    public abstract void setLevel(int Level);

    public abstract void setIcon(Drawable Icon);

    public abstract void setTitle(String Title);

    public abstract void setSubtitle(String Subtitle);
}
