/*
 * A mutable description of one output target: the surface object, its size, its parent's size,
 * rotation, orientation type and scale mode. Sizes start at 64 and the scale mode starts as
 * AspectFit, so an unset entry still has non-zero sizes. The public fields are read and written
 * directly.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;

public class HYOutputSurface {
    public Object surface;
    public int width = 64;
    public int height = 64;
    public int parentWidth = 64;
    public int parentHeight = 64;
    public int rotateAngle = 0;
    public HYMConstant.OrientationType orientationType = HYMConstant.OrientationType.Normal;
    public HYConstant.ScaleMode scaleMode = HYConstant.ScaleMode.AspectFit;

    /**
     * toString shows every field, so two logged surfaces can be compared side by side.
     */
    @Override
    public String toString() {
        return "HYOutputSurface{" +
                "surface=" + surface +
                ", width=" + width +
                ", height=" + height +
                ", parentWidth=" + parentWidth +
                ", parentHeight=" + parentHeight +
                ", rotateAngle=" + rotateAngle +
                ", orientationType=" + orientationType +
                ", scaleMode=" + scaleMode +
                '}';
    }

    /**
     * Every field takes part, and the surface is compared with its own equals. Two descriptors of
     * the same surface that differ in size or rotation are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HYOutputSurface that = (HYOutputSurface) o;

        if (width != that.width) return false;
        if (height != that.height) return false;
        if (parentWidth != that.parentWidth) return false;
        if (parentHeight != that.parentHeight) return false;
        if (rotateAngle != that.rotateAngle) return false;
        if (surface != null ? !surface.equals(that.surface) : that.surface != null) return false;
        if (orientationType != that.orientationType) return false;
        return scaleMode == that.scaleMode;

    }

    /**
     * hashCode mixes the same fields as equals. Because the fields are public and mutable,
     * changing one while the object is stored in a hashed collection makes that entry impossible
     * to find.
     */
    @Override
    public int hashCode() {
        int result = surface != null ? surface.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + parentWidth;
        result = 31 * result + parentHeight;
        result = 31 * result + rotateAngle;
        result = 31 * result + (orientationType != null ? orientationType.hashCode() : 0);
        result = 31 * result + (scaleMode != null ? scaleMode.hashCode() : 0);
        return result;
    }
}
