/*
 * Helpers that adjust view state and layout parameters: enabling whole view trees, toggling
 * visibility, and setting images, colors, sizes, margins, padding and RelativeLayout rules. Each
 * layout change writes its params back with setLayoutParams, so the view lays out again.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public abstract class ViewUtils {
    public static void setGroupEnabled(ViewGroup vParent, boolean isEnable) {
        vParent.setEnabled(isEnable);
        // Recurses depth first, so nested groups and all their children take the same state as the
        // parent.
        for (int i = 0; i < vParent.getChildCount(); i++) {
            View vChild = vParent.getChildAt(i);
            if (vChild instanceof ViewGroup) {
                setGroupEnabled((ViewGroup) vChild, isEnable);
            } else {
                vChild.setEnabled(isEnable);
            }
        }
    }

    public static void setImageBackground(ImageView vImage, int nRes) {
        vImage.setBackgroundResource(nRes);
    }

    public static void setCheckedIfChanged(CheckedTextView vView, boolean bChecked) {
        // setChecked runs only when the state actually differs.
        if (vView.isChecked() != bChecked) {
            vView.setChecked(bChecked);
        }
    }

    public static void setImageResourceOrDrawable(ImageView vImage, int nImageRes) {
        // A zero or negative id clears the image instead of loading a drawable.
        if (nImageRes <= 0) {
            vImage.setImageResource(0);
        } else {
            vImage.setImageDrawable(ContextCompat.getDrawable(vImage.getContext(), nImageRes));
        }
    }

    public static void setRelativeBelow(View view, int target) {
        // The view must sit in a RelativeLayout, or the cast throws. A non-positive target removes
        // the rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (target > 0) {
            layoutParams.addRule(RelativeLayout.BELOW, target);
        } else {
            layoutParams.removeRule(RelativeLayout.BELOW);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setVerticallyCentered(View view, boolean isEnable) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // 0 clears the rule.
        int subject = RelativeLayout.TRUE;
        if (!isEnable) {
            subject = 0;
        }
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, subject);
        view.setLayoutParams(layoutParams);
    }

    public static void setHeight(View vView, float fHeight) {
        ViewGroup.LayoutParams layoutParams = vView.getLayoutParams();
        // The value is in pixels and truncated toward zero, so 12.9 becomes 12.
        layoutParams.height = (int) fHeight;
        vView.setLayoutParams(layoutParams);
    }

    public static void setTopMargin(View vView, float fTopMarginDp) {
        // The value is applied as pixels, with no density scaling, and truncated. Nothing happens
        // when the view has no layout params, and params that aren't margin params make the cast
        // throw.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(layoutParams.leftMargin, (int) fTopMarginDp, layoutParams.rightMargin, layoutParams.bottomMargin);
            vView.setLayoutParams(layoutParams);
        }
    }

    public static void setBottomPaddingDp(View vView, int nBottomPaddingDp) {
        // Converts dp to pixels with the screen density and truncates, so 10 dp at density 2.625
        // gives 26 px.
        int nPixel = (int) (nBottomPaddingDp * vView.getContext().getResources().getDisplayMetrics().density);
        vView.setPadding(vView.getPaddingLeft(), vView.getPaddingTop(), vView.getPaddingRight(), nPixel);
    }

    public static void setTextColorRes(TextView vText, int nColor) {
        // nColor is a color resource id, not a color value.
        vText.setTextColor(vText.getContext().getResources().getColor(nColor));
    }

    public static void setVisibleOrGoneWithParams(View view, boolean isVisible, float fTopMarginDp, float fHeightDp, float fWidthDp) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisibleOrGone(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, boolean isVisible) {
        // INVISIBLE keeps the view's space in the layout, while GONE in setVisibleOrGone gives it
        // up.
        view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the width and the height of the image view to the same size in pixels, truncated.
     */
    public static void setImageSize(ImageView vImage, float fSize) {
        ViewGroup.LayoutParams layoutParams = vImage.getLayoutParams();
        layoutParams.width = (int) fSize;
        layoutParams.height = (int) fSize;
        vImage.setLayoutParams(layoutParams);
    }
}
