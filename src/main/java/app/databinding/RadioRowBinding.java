/*
 * Declares the base type for a radio selection row. It holds final references to two linear
 * layouts, four text views and a radio button, each assigned once by a subclass through the
 * constructor. It declares no variables or setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

abstract public class RadioRowBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final LinearLayout selectorLayout;
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * The parameters come in a different order from the field declarations, so callers must follow
     * this list.
     */
    protected RadioRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, AppCompatTextView titleText, AppCompatTextView subtitleText, RadioButton radioButton, LinearLayout selectorLayout, AppCompatTextView hintText, AppCompatTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.hintText = hintText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.radioButton = radioButton;
        this.selectorLayout = selectorLayout;
        this.valueText = valueText;
    }
}
