/*
 * Observable state for a status view: text, text colour, and visible, enabled and highlighted
 * flags. Each setter stores its value and notifies fixed ids so bound views refresh.
 * isVisibleAndEnabled and hasDefaultText combine the stored values.
 */
package app.brivezo;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.zennolor.jp.hems.R;

/**
 * Status view's View Model.
 */
public class StatusViewModel extends BaseObservable
{
    // Text to display.
    private CharSequence text;
    // Text color.
    private int textColor = android.R.color.transparent;
    // Visibility.
    private boolean visible;
    // Enabled. (affects visibility)
    private boolean enabled;
    // Highlight state.
    private boolean highlighted;

    public CharSequence getText()
    {
        return text;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean isVisibleAndEnabled()
    {
        // Both flags must be set; visible alone gives false.
        return visible && enabled;
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean hasDefaultText(Context context)
    {
        // True only when enabled and the text matches the apptx_msg_default string exactly; a
        // disabled view showing that text gives false.
        return TextUtils.equals(text, context.getString(R.string.apptx_msg_default)) && isEnabled();
    }

    public void setVisible(boolean value)
    {
        visible = value;
        notifyPropertyChanged(3);
        // Id 134 is also raised by setEnabled, so a change to either flag reaches the same
        // listeners.
        notifyPropertyChanged(134);
    }

    public void setHighlighted(boolean value)
    {
        highlighted = value;
        notifyPropertyChanged(135);
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
        notifyPropertyChanged(157);
        notifyPropertyChanged(134);
    }

    public void setText(CharSequence value)
    {
        text = value;
        notifyPropertyChanged(194);
    }

    public void setTextColor(int value)
    {
        textColor = value;
        notifyPropertyChanged(195);
    }
}
