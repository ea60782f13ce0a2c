/*
 * Holds the settings for one theme session as final fields: an enabled flag, mode, layout, a
 * bottom and a top bitmap, and four bounds. ThemeController reads them through the getters when it
 * starts or updates the native renderer. The nested Builder keeps mutable public copies that
 * default to false, zero and null, and build copies them into a new instance.
 */
package com.dallevex.anchor.cherry.theme;

import android.graphics.Bitmap;

public class ThemeParams {

    public final boolean enabled;
    public final int mode;
    public final int layout;
    /**
     * Either bitmap may be null, but ThemeController needs at least one of them to set the frame
     * size.
     */
    public final Bitmap bottomBitmap;
    public final Bitmap topBitmap;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ThemeParams(boolean enabled, int mode, int layout,
                        final Bitmap bottomBitmap, final Bitmap topBitmap,
                        int left, int top, int right, int bottom) {
        this.enabled = enabled;
        this.mode = mode;
        this.layout = layout;
        this.bottomBitmap = bottomBitmap;
        this.topBitmap = topBitmap;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Bitmap getBottomBitmap() {
        return bottomBitmap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLayout() {
        return layout;
    }

    public int getMode() {
        return mode;
    }

    public Bitmap getTopBitmap() {
        return topBitmap;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /**
     * Setters return this for chaining; enabled has no setter and is changed by assigning the
     * public field.
     */
    public static class Builder {
        public boolean enabled = false;
        public int mode = 0;
        public int layout = 0;
        public Bitmap bottomBitmap;
        public Bitmap topBitmap;
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;


        public Builder setBottomBitmap(Bitmap bottomBitmap) {
            this.bottomBitmap = bottomBitmap;
            return this;
        }

        /**
         * Each call makes a new object from the current fields, so the builder can be reused; the
         * bitmaps themselves are shared, not copied.
         */
        public ThemeParams build() {
            return new ThemeParams(enabled, mode, layout, bottomBitmap, topBitmap, left, top, right, bottom);
        }

        public Builder setModeAndLayout(int mode, int layout) {
            this.mode = mode;
            this.layout = layout;
            return this;
        }

        public Builder setTopBitmap(Bitmap bitmap) {
            this.topBitmap = bitmap;
            return this;
        }


        public Builder setBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }
    }
}
