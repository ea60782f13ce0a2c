/*
 * Draws one flat plane and stitches two fisheye lens images onto it in a single fragment shader.
 * Lens 1 feeds the left-side uniforms and lens 0 feeds the right-side uniforms. initModel stores
 * the source's FishEyeMode and derives one offset rotation per lens from its pitch, yaw and roll.
 * initMaterial must run after initModel; it builds two materials whose applyParams read the
 * current mode and matrices on every call. updateModel refreshes the mode and rebuilds both offset
 * matrices, so new lens calibration reaches the shader without new materials. The mode must hold
 * at least two lenses.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.util.RawShaderLoader;

public class PlanarStitchModel2 extends PlanarRenderModel {

    /**
     * Set in initModel and replaced in updateModel; applyParams reads this field on every call, so
     * the shaders always see the latest mode.
     */
    private FishEyeMode fishEyeMode;
    /**
     * Both offset matrices stay null until updateOffsetMatrices runs, and applyParams dereferences
     * them.
     */
    private Matrix4 leftOffsetMatrix = null;
    private Matrix4 rightOffsetMatrix = null;

    public PlanarStitchModel2(String anchorBoneName, int segmentCount) {
        super(anchorBoneName, segmentCount);
    }

    public PlanarStitchModel2(String anchorBoneName) {
        this(anchorBoneName, 2);
    }

    @Override
    public void initModel(ISource source) {
        fishEyeMode = source.getTextureVO();
        updateOffsetMatrices();
        planes = new Object3D[1];
        planes[0] = new org.rajawali3d.primitives.Plane(planeWidth, planeHeight, 100, 50);
        planes[0].setTransparent(true);
        addChildByTag("plane", planes[0]);
    }

    // Left offset comes from lens 1, right offset from lens 0
    private void updateOffsetMatrices() {
        // Each matrix starts with a fixed -90 degree turn about Y, then applies the negated pitch
        // about Y, yaw about Z and roll about X. Rotations do not commute, so reordering these
        // calls changes the result. New instances are created each time, and the uniforms pick
        // them up through the fields.
        leftOffsetMatrix = new Matrix4();
        IFishEyeLens lens = fishEyeMode.getLens(1);
        leftOffsetMatrix.rotate(Vector3.Y, -90);
        leftOffsetMatrix.rotate(Vector3.Y, -lens.getPitchAngle());
        leftOffsetMatrix.rotate(Vector3.Z, -lens.getYawAngle());
        leftOffsetMatrix.rotate(Vector3.X, -lens.getRollAngle());
        rightOffsetMatrix = new Matrix4();
        IFishEyeLens rightLens = fishEyeMode.getLens(0);
        rightOffsetMatrix.rotate(Vector3.Y, -90);
        rightOffsetMatrix.rotate(Vector3.Y, -rightLens.getPitchAngle());
        rightOffsetMatrix.rotate(Vector3.Z, -rightLens.getYawAngle());
        rightOffsetMatrix.rotate(Vector3.X, -rightLens.getRollAngle());
    }

    @Override
    public void initMaterial(String boneName, ISource source) {
        materials = new Material[1];
        transformedMaterials = new Material[1];

        // The blend width is taken from lens 0 once, unlike the lens values read fresh in
        // applyParams. leftRotMat stays identity, while rightRotMat is turned 180 degrees about Z.
        final float blendAngle = fishEyeMode.getLens(0).getBlendWidth();
        final Matrix4 leftRotMat = new Matrix4();
        final Matrix4 rightRotMat = new Matrix4();
        rightRotMat.rotate(Vector3.Z, 180);

        VertexShader vs = new VertexShader(R.raw.simple_vertex_shader);
        String fs = RawShaderLoader.fetch(R.raw.stitch_plane_image_fragment_shader_with_uv_blend);
        FragmentShader fm = new CustomShader(fs) {
            @Override
            public void applyParams() {
                super.applyParams();
                setUniform1f("uWidth", planeWidth);
                setUniform1f("uHeight", planeHeight);
                setUniform1f("uBlendAngle", blendAngle);
                setUniformMatrix4fv("uPreRotation", preRotation.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postRotation.getFloatValues());

                // Left uniforms read lens 1 and right uniforms read lens 0; uOriginWidth and
                // uOriginHeight come only from lens 0.
                setUniformMatrix4fv("uLeftRotMat", leftRotMat.getFloatValues());
                setUniformMatrix4fv("uLeftOffsetMatrix", leftOffsetMatrix.getFloatValues());
                setUniform1f("uLeftCircleCenterX", fishEyeMode.getLens(1).getCenterX());
                setUniform1f("uLeftCircleCenterY", fishEyeMode.getLens(1).getCenterY());
                setUniform1f("uLeftCircleRadius", fishEyeMode.getLens(1).getCenterR());
                setUniform1f("uLeftFov", fishEyeMode.getLens(1).getFieldOfView());

                setUniformMatrix4fv("uRightRotMat", rightRotMat.getFloatValues());
                setUniformMatrix4fv("uRightOffsetMatrix", rightOffsetMatrix.getFloatValues());
                setUniform1f("uRightCircleCenterX", fishEyeMode.getLens(0).getCenterX());
                setUniform1f("uRightCircleCenterY", fishEyeMode.getLens(0).getCenterY());
                setUniform1f("uRightCircleRadius", fishEyeMode.getLens(0).getCenterR());
                setUniform1f("uRightFov", fishEyeMode.getLens(0).getFieldOfView());
                setUniform1f("uOriginWidth", fishEyeMode.getLens(0).getOriginWidth());
                setUniform1f("uOriginHeight", fishEyeMode.getLens(0).getOriginHeight());
            }
        };
        // The transformed copy sets the same uniforms in a different order, which does not change
        // the values the shader receives.
        String fs2 = ShaderTransformer.transform(fs);
        FragmentShader fm2 = new CustomShader(fs2) {
            @Override
            public void applyParams() {
                super.applyParams();
                setUniform1f("uWidth", planeWidth);
                setUniform1f("uHeight", planeHeight);
                setUniform1f("uBlendAngle", blendAngle);
                setUniformMatrix4fv("uLeftRotMat", leftRotMat.getFloatValues());
                setUniformMatrix4fv("uRightRotMat", rightRotMat.getFloatValues());
                setUniformMatrix4fv("uPreRotation", preRotation.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postRotation.getFloatValues());

                setUniformMatrix4fv("uLeftOffsetMatrix", leftOffsetMatrix.getFloatValues());
                setUniform1f("uLeftCircleCenterX", fishEyeMode.getLens(1).getCenterX());
                setUniform1f("uLeftCircleCenterY", fishEyeMode.getLens(1).getCenterY());
                setUniform1f("uLeftCircleRadius", fishEyeMode.getLens(1).getCenterR());
                setUniform1f("uLeftFov", fishEyeMode.getLens(1).getFieldOfView());

                setUniformMatrix4fv("uRightOffsetMatrix", rightOffsetMatrix.getFloatValues());
                setUniform1f("uRightCircleCenterX", fishEyeMode.getLens(0).getCenterX());
                setUniform1f("uRightCircleCenterY", fishEyeMode.getLens(0).getCenterY());
                setUniform1f("uRightCircleRadius", fishEyeMode.getLens(0).getCenterR());
                setUniform1f("uRightFov", fishEyeMode.getLens(0).getFieldOfView());
                setUniform1f("uOriginWidth", fishEyeMode.getLens(0).getOriginWidth());
                setUniform1f("uOriginHeight", fishEyeMode.getLens(0).getOriginHeight());
            }
        };
        // Both fragment shaders and the vertex shader use their loaded source text and are marked
        // as not needing a build step.
        vs.setNeedsBuild(false);
        fm.setNeedsBuild(false);
        fm2.setNeedsBuild(false);

        // The two materials share vs and differ only in their fragment shader. Colour influence 0
        // keeps the material's plain colour out of the result.
        Material material = new Material(vs, fm);
        material.setColorInfluence(0);
        materials[0] = material;

        Material material2 = new Material(vs, fm2);
        material2.setColorInfluence(0);
        transformedMaterials[0] = material2;
    }

    @Override
    public void updateModel(ISource source) {
        super.updateModel(source);
        // The mode is replaced before the offsets are rebuilt because updateOffsetMatrices reads
        // fishEyeMode. The source is dereferenced directly, so a null source throws here.
        fishEyeMode = source.getTextureVO();
        updateOffsetMatrices();
    }

}
