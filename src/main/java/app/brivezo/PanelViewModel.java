/*
 * Observable state for a panel view: title and subtitle text and colours, plus visible, enabled,
 * selected, checked and highlighted flags. Each setter stores its value and then calls
 * notifyPropertyChanged with one or more fixed ids so bound views refresh. isActive and
 * isActivated derive from four of the flags.
 */
package app.brivezo;

import androidx.databinding.BaseObservable;

/**
 * A panel view's View Model.
 */
public class PanelViewModel extends BaseObservable
{
    // Text to display.
    private CharSequence title;
    private CharSequence subtitle;
    // Text color.
    private int titleColor = android.R.color.transparent;
    private int subtitleColor = android.R.color.transparent;
    // Visibility.
    private boolean visible;
    // Enabled.
    private boolean enabled;
    // Selected.
    private boolean selected;
    // Checked.
    private boolean checked;
    // Highlight state.
    private boolean highlighted;

    public CharSequence getSubtitle()
    {
        return subtitle;
    }

    public int getSubtitleColor()
    {
        return subtitleColor;
    }

    public CharSequence getTitle()
    {
        return title;
    }

    public int getTitleColor()
    {
        return titleColor;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    // True if visible and checked, or enabled and selected.
    public boolean isActive()
    {
        // E.g. visible but unchecked, and enabled and selected, gives true; visible and checked
        // alone is enough even when disabled.
        return (visible && checked) || (enabled && selected);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public boolean isChecked()
    {
        return checked;
    }

    // Same result as isActive.
    public boolean isActivated()
    {
        return (visible && checked) || (enabled && selected);
    }

    public void setVisible(boolean value)
    {
        visible = value;
        notifyPropertyChanged(3);
        // Id 134 is also raised by setEnabled, so listeners on it hear changes to either flag.
        notifyPropertyChanged(134);
    }

    public void setHighlighted(boolean value)
    {
        highlighted = value;
        notifyPropertyChanged(135);
    }

    public void setSubtitle(CharSequence value)
    {
        subtitle = value;
        notifyPropertyChanged(140);
    }

    // Set the text color of the sub-title.
    public void setSubtitleColor(int value)
    {
        subtitleColor = value;
        notifyPropertyChanged(141);
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
        notifyPropertyChanged(143);
        // Visible and enabled changes do not raise 193 or 139; only selected and checked changes
        // do.
        notifyPropertyChanged(134);
    }

    public void setSelected(boolean value)
    {
        selected = value;
        notifyPropertyChanged(149);
        // Ids 193 and 139 are also raised by setChecked, so a change to selected or to checked
        // notifies the same pair.
        notifyPropertyChanged(193);
        notifyPropertyChanged(139);
    }

    public void setChecked(boolean value)
    {
        checked = value;
        notifyPropertyChanged(157);
        notifyPropertyChanged(193);
        notifyPropertyChanged(139);
    }

    public void setTitle(CharSequence value)
    {
        title = value;
        notifyPropertyChanged(194);
    }

    // Text color.
    public void setTitleColor(int value)
    {
        titleColor = value;
        notifyPropertyChanged(195);
    }
}
