/*
 * Builds three plain grid planes side by side along X and pairs each with materials whose fragment
 * shader receives the fisheye data as uniforms. initModel lays out the planes. initMaterial must
 * follow it: it reads the source's FishEyeMode once and captures one lens per plane for that
 * plane's shader. The lens centre, radius and blend width reach the GPU only through applyParams.
 * The matrix setters only forward to the superclass, and updateModel does nothing, so lens data is
 * fixed once initMaterial has run.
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

public class PlanarStitchLoopModel2 extends PlanarRenderModel {

    public PlanarStitchLoopModel2(String anchorBoneName, float heightPerUnit) {
        super(anchorBoneName, heightPerUnit);
    }

    @Override
    public void initModel(ISource source) {
        planes = new Object3D[3];
        for (int k = 0; k < planes.length; k++) {
            // A Rajawali Plane of planeWidth by planeHeight with a 100 by 50 segment grid; k = 0,
            // 1, 2 places the planes at X = -planeWidth, 0 and +planeWidth.
            planes[k] = new org.rajawali3d.primitives.Plane(planeWidth, planeHeight, 100, 50);
            planes[k].setX((k-1) * planeWidth);
            addChildByTag("plane", planes[k]);
        }
    }

    @Override
    public void initMaterial(String boneName, ISource source) {
        FishEyeMode fishEyeMode = source.getTextureVO();
        materials = new Material[3];
        transformedMaterials = new Material[3];
        for (int k = 0; k < 3; k++) {
            // Lenses are picked round-robin. With two lenses, k = 0, 1, 2 picks lenses 0, 1, 0,
            // and with one lens every plane uses lens 0. A lens count of 0 throws
            // ArithmeticException from the modulo.
            final IFishEyeLens lens = fishEyeMode.getLens(k % fishEyeMode.getLensCount());

            // The blend width always comes from lens 0 whatever lens this plane uses; rotMat is
            // the same fixed -90 degree turn about Y for all three planes.
            final float blendAngle = fishEyeMode.getLens(0).getBlendWidth();
            final Matrix4 rotMat = new Matrix4();
            rotMat.rotate(Vector3.Y, -90);

            VertexShader vs = new VertexShader(R.raw.simple_vertex_shader);
            String fs = RawShaderLoader.fetch(R.raw.stitch_plane_image_fragment_shader2);
            FragmentShader fm = new CustomShader(fs) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    // Width and height come from the model's planeWidth and planeHeight fields at
                    // each call, while the captured lens supplies the circle centre and radius.
                    setUniform1f("uWidth", planeWidth);
                    setUniform1f("uHeight", planeHeight);
                    setUniform1f("uBlendAngle", blendAngle);
                    setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                    setUniformMatrix4fv("uPreRotation", preRotation.getFloatValues());
                    setUniformMatrix4fv("uPostRotation", postRotation.getFloatValues());
                    setUniform1f("uCircleRadius", lens.getCenterR());
                    setUniform1f("uCenterX", lens.getCenterX());
                    setUniform1f("uCenterY", lens.getCenterY());
                }
            };
            // ShaderTransformer copy of the same source with the same uniforms, used for this
            // plane's transformedMaterials entry.
            String fs2 = ShaderTransformer.transform(fs);
            FragmentShader fm2 = new CustomShader(fs2) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    setUniform1f("uWidth", planeWidth);
                    setUniform1f("uHeight", planeHeight);
                    setUniform1f("uBlendAngle", blendAngle);
                    setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                    setUniformMatrix4fv("uPreRotation", preRotation.getFloatValues());
                    setUniformMatrix4fv("uPostRotation", postRotation.getFloatValues());
                    setUniform1f("uCircleRadius", lens.getCenterR());
                    setUniform1f("uCenterX", lens.getCenterX());
                    setUniform1f("uCenterY", lens.getCenterY());
                }
            };

            // All three shaders use their loaded source text and are marked as not needing a build
            // step.
            vs.setNeedsBuild(false);
            fm.setNeedsBuild(false);
            fm2.setNeedsBuild(false);

            Material material = new Material(vs, fm);
            material.setColorInfluence(0);
            materials[k] = material;

            Material material2 = new Material(vs, fm2);
            material2.setColorInfluence(0);
            transformedMaterials[k] = material2;
        }
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        super.setPreMatrix(preMatrix);
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        super.setPostMatrix(postMatrix);
    }

    /**
     * Empty and with no super call, so a new source changes neither the planes nor the lens values
     * captured in initMaterial.
     */
    @Override
    public void updateModel(ISource source) {

    }

}
