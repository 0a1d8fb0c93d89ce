package app.styleids;

import com.zennolor.jp.hems.app.R;

/**
 * Attribute sets of the app's custom views, for obtainStyledAttributes. Indexes of each set follow
 * its declare-styleable in res/values (R.styleable.*_name gives each index).
 */
public final class StyleableIds {
    /** FontFitTextView: 0 minTextSize. */
    public static final int[] fontFitTextViewAttrs = R.styleable.FontFitTextView;
    /** UITimePicker: 0 maxHour, 1 minHour, 2 minuteStep. */
    public static final int[] UITimePicker = R.styleable.UITimePicker;
    /** BorderedTextView: 0 textBorderColor, 1 textBorderWidth. */
    public static final int[] borderedTextView = R.styleable.BorderedTextView;
    /** TintableImageView: 0 tint. */
    public static final int[] tintableImageView = R.styleable.TintableImageView;

    private StyleableIds() {
    }
}
