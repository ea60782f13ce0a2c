/*
 * Stereo stitched model: two FishEyeSphere meshes built from the source's fish-eye lens data,
 * pre-rotated 90 and 270 degrees about Z, both sharing the model's postMatrix. initMaterial hangs
 * two logo planes on each sphere, all drawn with one logo material. It then builds per-sphere
 * image and video stitching materials, taking the blend angle from the lens at index modulo lens
 * count. It depends on initModel having filled meshes. updateModel pushes new lens data into both
 * spheres on every call with a non-null source.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import com.melsatra.insta360.sdk.render.ext3d.geometry.FishEyeSphere;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.util.RawShaderLoader;

/**
 * 3D拼接双球模型
 */
public class SphericalParallaxStitchModel extends SphericalRenderModel {
    /**
     * A value of -1 means no custom logo was given, so initMaterial loads R.raw.logo2 instead.
     */
    private int logoResId = -1;

    public SphericalParallaxStitchModel(String tag) {
        super(tag);
    }

    public SphericalParallaxStitchModel(String tag, int logoResId) {
        super(tag);
        this.logoResId = logoResId;
    }

    @Override
    public void initModel(ISource source) {
        FishEyeMode vo = source.getTextureVO();
        meshes = new FishEyeSphere[2];
        // Each sphere gets its own pre-rotation matrix here rather than the model's preMatrix
        // field.
        Matrix4 firLensPreMatrix = new Matrix4();
        firLensPreMatrix.rotate(Vector3.Axis.Z, 90);

        FishEyeSphere sphericalStitchModel = new FishEyeSphere(DEFAULT_RADIUS, DEFAULT_SEGMENTS_W
                , DEFAULT_SEGMENTS_H, vo, firLensPreMatrix, postMatrix);
        sphericalStitchModel.setTransparent(true);
        sphericalStitchModel.setScaleX(-1);
        meshes[0] = sphericalStitchModel;
        addChildByName("sphere.0", meshes[0]);

        Matrix4 secLensPreMatrix = new Matrix4();
        // 270 degrees sets the second sphere half a turn (270 - 90 = 180) away from the first
        // around Z.
        secLensPreMatrix.rotate(Vector3.Axis.Z,270);
        sphericalStitchModel = new FishEyeSphere(DEFAULT_RADIUS, DEFAULT_SEGMENTS_W
                , DEFAULT_SEGMENTS_H, vo, secLensPreMatrix, postMatrix);
        sphericalStitchModel.setTransparent(true);
        sphericalStitchModel.setScaleX(-1);
        meshes[1] = sphericalStitchModel;
        addChildByName("sphere.1", meshes[1]);

    }

    @Override
    public boolean is3DModel() {
        return true;
    }

    @Override
    public void initMaterial(String tag, ISource source) {
        // Uses the caller's logo resource, or R.raw.logo2 when logoResId is still -1.
        Texture texture = new Texture("logo", logoResId == -1 ? R.raw.logo2 : logoResId);
        Material logoMaterial = new Material();
        logoMaterial.setColor(0);
        // A failed texture add is ignored, which leaves the logo material without a texture.
        try {
            logoMaterial.addTexture(texture);
        } catch (Exception e) {
        }

        // Logo layout values: r becomes each plane's side length, tLength its Z offset, and highY
        // its Y offset, which is 30 / 2 = 15 by integer division.
        int tLength = 165;
        int tWidth = 30;
        float r = 440;
        float highY = tWidth / 2;

        // 每个球体两侧各添加一块 logo 平面
        Plane bufPlane = null;
        // The left logo sits at x = -800, y = 15, z = 165, turned -90 degrees about Y. The next
        // plane mirrors it at x = 800, turned 90 degrees. Both positions are set on children of
        // the sphere.
        bufPlane = createLogoPlane(r, -DEFAULT_RADIUS, highY, tLength,
                logoMaterial, -90);
        // All four planes share the single logoMaterial instance.
        meshes[0].addChild(bufPlane);

        bufPlane = createLogoPlane(r, DEFAULT_RADIUS, highY, tLength,
                logoMaterial, 90);
        meshes[0].addChild(bufPlane);

        bufPlane = createLogoPlane(r, -DEFAULT_RADIUS, highY, tLength,
                logoMaterial, -90);
        meshes[1].addChild(bufPlane);

        bufPlane = createLogoPlane(r, DEFAULT_RADIUS, highY, tLength,
                logoMaterial, 90);
        meshes[1].addChild(bufPlane);

        FishEyeMode vo = source.getTextureVO();
        // Sized from meshes, so initModel must have run first.
        imageMaterials = new Material[meshes.length];
        videoMaterials  = new Material[meshes.length];
        Insta360Log.i("TAG",  "init material");
        for (int i = 0; i < meshes.length; i++) {
            // The lens index wraps: with two lenses, sphere i uses lens i; with one lens, both
            // spheres use lens 0. A lens count of zero throws ArithmeticException.
            IFishEyeLens lens = vo.getLens(i % vo.getLensCount());
            VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);
            String fragmentShader = RawShaderLoader.fetch(R.raw.stitch_3d_image_fragment_shader);
            CustomShader imageFragmentShader = new CustomShader(fragmentShader);

            String transformFragment = ShaderTransformer.toVideoShader(fragmentShader);
            CustomShader videoFragmentShader = new CustomShader(transformFragment);

            vertexShader.setNeedsBuild(false);
            imageFragmentShader.setNeedsBuild(false);
            videoFragmentShader.setNeedsBuild(false);

            imageFragmentShader.setParam("uBlendAngle", lens.getBlendWidth());
            // uIndex equals the mesh position this material will be paired with in updateTexture.
            imageFragmentShader.setParam("uIndex", i);
            videoFragmentShader.setParam("uBlendAngle", lens.getBlendWidth());
            videoFragmentShader.setParam("uIndex", i);

            Material imageMaterial = new Material(vertexShader, imageFragmentShader);
            imageMaterial.setColorInfluence(0);
            imageMaterials[i] = imageMaterial;
            Material videoMaterial = new Material(vertexShader, videoFragmentShader);
            videoMaterial.setColorInfluence(0);
            videoMaterials[i] = videoMaterial;
        }
    }

    /**
     * Builds a double-sided, transparent square plane with sides of length r and 4 by 4 segments.
     * It is placed at (x, y, z), turned rotY degrees about Y and drawn with the given material.
     */
    private Plane createLogoPlane(float r, float x, float y, float z,
                                 Material material, float rotY) {
        Plane plane = new Plane(r, r, 4, 4);
        plane.setDoubleSided(true);
        plane.setRotY(rotY);
        plane.setX(x);
        plane.setY(y);
        plane.setZ(z);
        plane.setTransparent(true);
        plane.setMaterial(material);
        return plane;
    }

    @Override
    public void updateModel(ISource source) {
        // The first call builds the spheres; every call with a non-null source then refreshes the
        // lens data on both of them.
        super.updateModel(source);
        if (source != null) {
            ((FishEyeSphere)meshes[0]).updateLens(source.getTextureVO());
            ((FishEyeSphere)meshes[1]).updateLens(source.getTextureVO());
        }
    }
}
