/*
 * Tints surface colours by elevation, using theme values read once in the constructor: whether
 * overlays are enabled, the overlay colour, the surface colour and the screen density.
 * calculateOverlayAlpha maps an elevation to a blend fraction, and compositeOverlay blends the
 * overlay onto an opaque copy of the surface and then restores the original alpha.
 * compositeOverlayIfNeeded blends only when overlays are enabled and the input matches the theme
 * surface colour, ignoring alpha.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import com.duowan.live.R;

import color.ThemeColors;
import resources.ThemeAttributes;

import graphics.LightColorUtils;

public class ElevationOverlayProvider {
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;
    public final boolean enabled;

    public ElevationOverlayProvider(Context context) {
        this.enabled = ThemeAttributes.getBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = ThemeColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public float calculateOverlayAlpha(float elevation) {
        // A zero or negative elevation, or a non-positive density, gives no overlay.
        if (this.density <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }
        // Computes (4.5 × ln(1 + elevation/density) + 2) percent, capped at 100. For example,
        // elevation 8 at density 2 gives ln 5 ≈ 1.609, times 4.5 ≈ 7.24, plus 2 = 9.24, which
        // returns 0.0924.
        return Math.min((((float) Math.log1p(elevation / this.density)) * 4.5f) + 2.0f, 100.0f) / 100.0f;
    }

    public int compositeOverlay(int surfaceColor, float elevation) {
        float factor = calculateOverlayAlpha(elevation);
        int surfaceAlpha = Color.alpha(surfaceColor);
        // Blends on a fully opaque surface so that the factor alone sets the mix, then puts back
        // the surface's original alpha.
        return LightColorUtils.setAlphaComponent(ThemeColors.compositeColors(LightColorUtils.setAlphaComponent(surfaceColor, 255), this.overlayColor, factor), surfaceAlpha);
    }

    public int compositeOverlayIfNeeded(int input, float elevation) {
        if (!this.enabled || !isThemeSurfaceColor(input)) {
            return input;
        }
        return compositeOverlay(input, elevation);
    }

    public int compositeSurfaceOverlay(float elevation) {
        return compositeOverlayIfNeeded(this.surfaceColor, elevation);
    }

    public boolean isThemeElevationOverlayEnabled() {
        return this.enabled;
    }

    public final boolean isThemeSurfaceColor(int color) {
        // Forces alpha to 255 before comparing, so a translucent variant of the surface colour
        // still matches.
        return LightColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
    }
}
