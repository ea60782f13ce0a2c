/*
 * Static helpers that forward each call straight to the platform Drawable method of the same name;
 * the top-level methods delegate to the nested LayoutDirectionApi, MirrorApi and TintApi groups,
 * which hold the actual calls. No SDK level is checked, so each call needs a platform version
 * where the Drawable method exists, for example API 23 for setLayoutDirection. Every method except
 * wrap and unwrap dereferences its first argument and throws NullPointerException on null.
 */
package drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;

import androidx.core.graphics.drawable.WrappedDrawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableCompat {
    public static void setHotspot(Drawable drawable, float x, float y) {
        DrawableCompat.TintApi.setHotspot(drawable, x, y);
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        DrawableCompat.TintApi.setHotspotBounds(drawable, left, top, right, bottom);
    }

    public static void setTint(Drawable drawable, int tint) {
        DrawableCompat.TintApi.setTint(drawable, tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        DrawableCompat.TintApi.setTintList(drawable, tint);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        DrawableCompat.TintApi.setTintMode(drawable, tintMode);
    }

    /**
     * Returns the same instance and creates no wrapper, so tint and mirror calls act on the
     * drawable itself, and unwrap hands it back unchanged unless it already was a WrappedDrawable.
     */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    /**
     * Returns the drawable held by a wrapper, or the drawable itself when it is not wrapped.
     */
    public static <T extends Drawable> T unwrap(Drawable drawable) {
        // T is chosen by the caller and the casts are unchecked, so a wrong T fails with
        // ClassCastException where the result is assigned; a null argument falls through and comes
        // back as null.
        if (drawable instanceof WrappedDrawable) {
            return (T) ((WrappedDrawable) drawable).getWrappedDrawable();
        }

        return (T) drawable;
    }

    public static void clearColorFilter(Drawable drawable) {
        drawable.clearColorFilter();
    }

    /**
     * Returns the layout direction of the drawable.
     */
    public static int getLayoutDirection(Drawable drawable) {
        return LayoutDirectionApi.getLayoutDirection(drawable);
    }

    /**
     * Sets the layout direction of the drawable.
     *
     * @return whether the drawable needs to be redrawn
     */
    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return LayoutDirectionApi.setLayoutDirection(drawable, layoutDirection);
    }

    /**
     * Indicates whether the drawable is automatically mirrored
     * when its layout direction is RTL (right-to-left).
     */
    public static boolean isAutoMirrored(Drawable drawable) {
        return MirrorApi.isAutoMirrored(drawable);
    }

    /**
     * Sets whether the drawable should be mirrored when its layout direction is RTL
     * (right-to-left).
     */
    public static void setAutoMirrored(Drawable drawable, boolean mirrored) {
        MirrorApi.setAutoMirrored(drawable, mirrored);
    }

    public static class LayoutDirectionApi {
        public static boolean setLayoutDirection(Drawable dr, int layoutDirection) {
            return dr.setLayoutDirection(layoutDirection);
        }

        public static int getLayoutDirection(Drawable dr) {
            return dr.getLayoutDirection();
        }
    }

    public static class MirrorApi {
        public static boolean isAutoMirrored(Drawable dr) {
            return dr.isAutoMirrored();
        }

        public static void setAutoMirrored(Drawable dr, boolean mirrored) {
            dr.setAutoMirrored(mirrored);
        }

        /**
         * Reads a child from a container's shared state directly, without going through the
         * DrawableContainer itself.
         */
        public static Drawable getChild(DrawableContainer.DrawableContainerState container, int index) {
            return container.getChild(index);
        }

        /**
         * The base Drawable returns 0xFF here for subclasses that do not override getAlpha.
         */
        public static int getAlpha(Drawable dr) {
            return dr.getAlpha();
        }

        public static Drawable getDrawable(InsetDrawable dr) {
            return dr.getDrawable();
        }
    }

    public static class TintApi {
        public static void setHotspot(Drawable dr, float x, float y) {
            dr.setHotspot(x, y);
        }

        public static void setHotspotBounds(Drawable dr, int left, int top, int right, int bottom) {
            dr.setHotspotBounds(left, top, right, bottom);
        }

        public static void setTint(Drawable dr, int tintColor) {
            dr.setTint(tintColor);
        }

        public static void setTintList(Drawable dr, ColorStateList tint) {
            dr.setTintList(tint);
        }

        public static void setTintMode(Drawable dr, PorterDuff.Mode tintMode) {
            dr.setTintMode(tintMode);
        }

        /**
         * The base Drawable returns false, meaning applyTheme has no theme-dependent attributes to
         * resolve.
         */
        public static boolean canApplyTheme(Drawable dr) {
            return dr.canApplyTheme();
        }

        public static void applyTheme(Drawable dr, Resources.Theme t) {
            dr.applyTheme(t);
        }

        /**
         * The base Drawable returns null when no color filter has been set.
         */
        public static ColorFilter getColorFilter(Drawable dr) {
            return dr.getColorFilter();
        }

        /**
         * Parser and I/O errors from the drawable's XML propagate to the caller unchanged; t may
         * be null to inflate without a theme.
         */
        public static void inflate(Drawable dr, Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme t)
                throws XmlPullParserException, IOException {
            dr.inflate(r, parser, attrs, t);
        }
    }
}
