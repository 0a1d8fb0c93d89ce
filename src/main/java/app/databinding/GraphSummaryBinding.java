/*
 * Declares the base type for a graph summary layout. It holds final references to a CircleGraph,
 * six text views and the summary container, plus protected string values. Subclasses supply every
 * view through the constructor and implement the four abstract setters, which are how values are
 * pushed in.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;

abstract public class GraphSummaryBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final CircleGraph graph;
    @NonNull
    public final AppCompatTextView noteText;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView totalText;
    @NonNull
    public final RelativeLayout summaryLayout;
    @NonNull
    public final AppCompatTextView unitText;
    /**
     * Protected so a subclass can read the values last passed to its setters when it binds them to
     * views.
     */
    @Nullable
    protected String percentValue;
    @Nullable
    protected String labelValue;
    @Nullable
    protected String totalValue;
    @Nullable
    protected String unitValue;

    /**
     * The view arguments come in a different order from the field declarations, so a subclass must
     * pass them by this parameter list, not by field order.
     */
    protected GraphSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleGraph graph, AppCompatTextView titleText, AppCompatTextView labelText, AppCompatTextView totalText, AppCompatTextView unitText, AppCompatTextView noteText, AppCompatTextView dateText, RelativeLayout summaryLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.graph = graph;
        this.noteText = noteText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.totalText = totalText;
        this.summaryLayout = summaryLayout;
        this.unitText = unitText;
    }

    public abstract void setNoteValue(@Nullable String noteValue);

    public abstract void setTotalValue(@Nullable String totalValue);

    public abstract void setPercentValue(@Nullable String percentValue);

    public abstract void setLabelValue(@Nullable String labelValue);

}
