/*
 * Abstract binding base for a summary layout with title, subtitle and value texts, an icon and a
 * container. A subclass constructor passes all five views in once, and they are exposed as final
 * fields. The BarChartItem variable sits in a protected field that starts null, and setItem is
 * left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.BarChartItem;

public abstract class ItemSummaryBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView valueText;

    protected BarChartItem item;

    protected ItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView titleText, AppCompatTextView subtitleText, LinearLayout container
        , AppCompatImageView iconView, AppCompatTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.iconView = iconView;
        this.valueText = valueText;
    }

    public abstract void setItem(@Nullable BarChartItem item);
}
