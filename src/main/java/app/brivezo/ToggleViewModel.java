/*
 * Observable text and enabled state for a toggle, where selected always mirrors enabled.
 */
package app.brivezo;

import androidx.databinding.BaseObservable;

/**
 * A toggle view's View Model.
 */
public class ToggleViewModel extends BaseObservable
{
    // Text to display.
    private CharSequence text;
    // Enabled.
    private boolean enabled;
    // Selected. (use enabled state)
    private boolean selected;

    public CharSequence getText()
    {
        return text;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
        // Alias 1:1
        selected = enabled;
        // No setter for selected exists, so setEnabled is the only way it changes and the two
        // flags never differ.
        notifyPropertyChanged(104);
        notifyPropertyChanged(30);
    }

    public void setText(CharSequence value)
    {
        text = value;
        notifyPropertyChanged(131);
    }
}
