package app.contrast;

import com.google.android.material.R;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.color.MaterialColors;

public class ContrastTint {

    private static final int MAX_ALPHA = (int) Math.round(255 * 0.02);

    private final boolean enabled;
    private final int tint;
    private final int overlay;
    private final int transparent;
    private final float density;

    public ContrastTint(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ContrastTint(
            boolean enabled,
            int tint,
            int overlay,
            int transparent,
            float density
    ) {
        this.enabled = enabled;
        this.tint = tint;
        this.overlay = overlay;
        this.transparent = transparent;
        this.density = density;
    }

    private boolean isTransparent(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == transparent;
    }

    public float computeOpacity(float sunlightLux) {
        if (this.density <= 0 || sunlightLux <= 0) return 0f;

        final float percentage = 2 + 4.5f * (float) Math.log1p(sunlightLux / this.density);

        return Math.min(percentage / 100f, 1f);
    }

    public int applyTint(int color, float sunlightLux) {
        final float opacity = computeOpacity(sunlightLux);
        final int alpha = Color.alpha(color);

        int result = MaterialColors.layer(
                ColorUtils.setAlphaComponent(color, 255),
                this.tint,
                opacity
        );

        if (opacity > 0 && this.overlay != 0) {
            result = MaterialColors.layer(
                    result,
                    ColorUtils.setAlphaComponent(this.overlay, MAX_ALPHA)
            );
        }

        return ColorUtils.setAlphaComponent(result, alpha);
    }

    public int tintIfEnabled(int color, float sunlightLux) {
        if (!this.enabled || !isTransparent(color)) return color;

        return applyTint(color, sunlightLux);
    }

    public boolean isEnabled() { return this.enabled; }

}
