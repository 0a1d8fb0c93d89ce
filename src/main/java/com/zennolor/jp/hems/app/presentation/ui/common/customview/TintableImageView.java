/*
 * An image view that tints its drawable from a ColorStateList read from a styled attribute, and
 * reapplies the color for the current drawable state whenever that state changes.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.styleids.StyleableIds;

public class TintableImageView extends AppCompatImageView {
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only index 0 of StyleableIds.tintableImageView is read. If the attribute is absent,
        // tintList is null and drawableStateChanged applies no tint.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.tintableImageView, defStyleAttr, 0);
        tintList = a.getColorStateList(0);
        a.recycle();
    }

    private void applyTint() {
        // 0 is the fallback color when no state in the list matches the current drawable state.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Stateless lists are skipped because their color does not change with state.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    /**
     * Overloads setColorFilter: it stores the list so later state changes use it, and applies the
     * color for the current state at once.
     */
    public void setColorFilter(ColorStateList tint){
        tintList = tint;
        super.setColorFilter(tintList.getColorForState(getDrawableState(),0));
    }
}
