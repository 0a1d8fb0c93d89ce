/*
 * Tints theme surface colors to show elevation. It turns an elevation in pixels into an overlay
 * opacity, layers the theme overlay color and an optional faint accent onto the opaque color, and
 * then restores the original alpha. The theme values are read once from a Context or passed in
 * directly.
 */
package app.contrast;

import com.google.android.material.R;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.color.MaterialColors;

public class ContrastTint {

    /**
     * round(255 * 0.02) = round(5.1) = 5, which makes the accent almost transparent.
     */
    private static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(255 * 0.02);

    private final boolean elevationOverlayEnabled;
    private final int elevationOverlayColor;
    private final int elevationOverlayAccentColor;
    private final int colorSurface;
    private final float displayDensity;

    public ContrastTint(Context context) {
        // A missing theme attribute falls back to false or color 0; an accent of 0 later skips the
        // accent layer.
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ContrastTint(
            boolean elevationOverlayEnabled,
            int elevationOverlayColor,
            int elevationOverlayAccentColor,
            int colorSurface,
            float displayDensity
    ) {
        this.elevationOverlayEnabled = elevationOverlayEnabled;
        this.elevationOverlayColor = elevationOverlayColor;
        this.elevationOverlayAccentColor = elevationOverlayAccentColor;
        this.colorSurface = colorSurface;
        this.displayDensity = displayDensity;
    }

    private boolean isThemeSurfaceColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == colorSurface;
    }

    public float calculateOverlayAlphaFraction(float elevation) {
        // Elevation divided by density gives dp; a non-positive density or elevation gives no
        // overlay.
        if (this.displayDensity <= 0 || elevation <= 0) return 0f;

        // percentage = 2 + 4.5 * ln(1 + dp). At 1 dp this is about 2 + 4.5 * 0.693 ≈ 5.12, which
        // gives 0.0512; the cap at 1 only matters for very large elevations.
        final float percentage = 2 + 4.5f * (float) Math.log1p(elevation / this.displayDensity);

        return Math.min(percentage / 100f, 1f);
    }

    public int compositeOverlay(int color, float elevation) {
        final float opacity = calculateOverlayAlphaFraction(elevation);
        // The alpha is saved and the color made opaque for layering, and the saved alpha is put
        // back at the end.
        final int alpha = Color.alpha(color);

        int result = MaterialColors.layer(
                ColorUtils.setAlphaComponent(color, 255),
                this.elevationOverlayColor,
                opacity
        );

        if (opacity > 0 && this.elevationOverlayAccentColor != 0) {
            result = MaterialColors.layer(
                    result,
                    ColorUtils.setAlphaComponent(this.elevationOverlayAccentColor, OVERLAY_ACCENT_COLOR_ALPHA)
            );
        }

        return ColorUtils.setAlphaComponent(result, alpha);
    }

    public int compositeOverlayIfNeeded(int color, float elevation) {
        // Only colors that equal colorSurface once forced to full alpha are tinted; all other
        // colors pass through unchanged.
        if (!this.elevationOverlayEnabled || !isThemeSurfaceColor(color)) return color;

        return compositeOverlay(color, elevation);
    }

    public boolean isThemeElevationOverlayEnabled() { return this.elevationOverlayEnabled; }

}
