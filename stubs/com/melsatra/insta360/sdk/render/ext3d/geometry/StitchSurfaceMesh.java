package com.melsatra.insta360.sdk.render.ext3d.geometry;

import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.render.ext3d.shader.StitchShaderMaterial;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.primitives.Plane;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the mesh that the stitched panorama is drawn on. The stand-in is a plain plane of the given
 * height (2:1) that keeps the lens layout and rotations it is given and maps no lens coordinates.
 */
public class StitchSurfaceMesh extends Plane {
    private FishEyeMode fishEyeMode;
    private Matrix4 preRotation;
    private Matrix4 postRotation;
    private StitchShaderMaterial shader;

    public StitchSurfaceMesh(FishEyeMode fishEyeMode, float height, int segmentsW, int segmentsH,
                             Matrix4 preRotation, Matrix4 postRotation) {
        super(height * 2, height, segmentsW, segmentsH);
        this.fishEyeMode = fishEyeMode;
        this.preRotation = preRotation;
        this.postRotation = postRotation;
    }

    public void attachShader(StitchShaderMaterial shader) {
        this.shader = shader;
    }

    public void setFishEyeMode(FishEyeMode fishEyeMode) {
        this.fishEyeMode = fishEyeMode;
    }

    public void setPreRotation(Matrix4 preRotation) {
        this.preRotation = preRotation;
    }

    public void setPostRotation(Matrix4 postRotation) {
        this.postRotation = postRotation;
    }

    public void updateUvs() {
    }
}
