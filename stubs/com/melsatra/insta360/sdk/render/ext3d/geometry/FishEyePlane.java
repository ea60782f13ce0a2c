package com.melsatra.insta360.sdk.render.ext3d.geometry;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.primitives.Plane;

import java.nio.FloatBuffer;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): a plane
 * (twice as wide as high) that one fisheye picture is unwrapped onto. The SDK's lens mapping is not
 * there: the plane keeps its plain texture coordinates for both lenses, and keeps the lens layout
 * and rotations it is given.
 */
public class FishEyePlane extends Plane {
    private FishEyeMode fishEyeMode;
    private Matrix4 preRotation;
    private Matrix4 postRotation;

    public FishEyePlane(FishEyeMode fishEyeMode, float planeHeight, int segmentsW, int segmentsH,
                        Matrix4 preRotation, Matrix4 postRotation) {
        super(planeHeight * 2, planeHeight, segmentsW, segmentsH);
        this.fishEyeMode = fishEyeMode;
        this.preRotation = preRotation;
        this.postRotation = postRotation;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getPlaneWidth() {
        return mWidth;
    }

    public float getPlaneHeight() {
        return mHeight;
    }

    public void setFishEyeMode(FishEyeMode fishEyeMode) {
        this.fishEyeMode = fishEyeMode;
    }

    public void updateLens(FishEyeMode fishEyeMode) {
        setFishEyeMode(fishEyeMode);
    }

    public void setPreRotation(Matrix4 preRotation) {
        this.preRotation = preRotation;
    }

    public void setPostRotation(Matrix4 postRotation) {
        this.postRotation = postRotation;
    }

    /** The texture coordinates for the first and the second lens. */
    public float[][] calculateUvs() {
        FloatBuffer buffer = getGeometry().getTextureCoords();
        float[] uv = new float[buffer.capacity()];
        buffer.position(0);
        buffer.get(uv);
        buffer.position(0);
        return new float[][]{uv, uv.clone()};
    }

    public void applyUvs(float[] firstLensUvs, float[] secondLensUvs) {
        getGeometry().setTextureCoords(firstLensUvs);
    }
}
