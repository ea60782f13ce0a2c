/*
 * Two-sphere stereo panorama model: two identical mirrored spheres, sphere.0 and sphere.1, sit
 * together in the innermost layer. Each sphere gets its own image and video material built from
 * the same 3D panorama fragment shader. The two pairs differ only in the index parameter, 0 or 1,
 * and updateTexture matches them with meshes[0] and meshes[1] by array position.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.primitives.Sphere;
import org.rajawali3d.util.RawShaderLoader;

/**
 * 3D全景双球模型
 */
public class SphericalPanoParallaxModel extends SphericalRenderModel {

    public SphericalPanoParallaxModel(String tag) {
        super(tag);
    }

    /**
     * Tells callers that query is3DModel that this is a stereo model.
     */
    @Override
    public boolean is3DModel() {
        return true;
    }

    @Override
    public void initModel(ISource source) {
        // Array order matters: updateTexture pairs meshes[i] with imageMaterials[i] and
        // videoMaterials[i].
        meshes = new Object3D[2];
        meshes[0] = new Sphere(DEFAULT_RADIUS, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
        meshes[0].setScaleX(-1);
        meshes[0].setTransparent(true);
        addChildByName("sphere.0", meshes[0]);

        meshes[1] = new Sphere(DEFAULT_RADIUS, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
        meshes[1].setScaleX(-1);
        meshes[1].setTransparent(true);
        addChildByName("sphere.1", meshes[1]);
    }

    @Override
    public void initMaterial(String tag, ISource source) {
        imageMaterials  = new Material[2];
        videoMaterials  = new Material[2];
        // Each pass builds new shader objects, so the two spheres' materials hold separate index
        // values.
        for (int i = 0; i < 2; i++) {
            VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);
            String fragmentShader = RawShaderLoader.fetch(R.raw.pano_3d_image_fragment_shader);

            CustomShader imageFragmentShader = new CustomShader(fragmentShader);
            String transformFragment = ShaderTransformer.toVideoShader(fragmentShader);
            CustomShader videoFragmentShader = new CustomShader(transformFragment);

            vertexShader.setNeedsBuild(false);
            imageFragmentShader.setNeedsBuild(false);
            videoFragmentShader.setNeedsBuild(false);

            // Index 0 goes to the sphere.0 materials and index 1 to the sphere.1 materials.
            imageFragmentShader.setParam("index", i);
            videoFragmentShader.setParam("index", i);
            Material imageMaterial = new Material(vertexShader, imageFragmentShader);
            imageMaterial.setColorInfluence(0);
            imageMaterials[i] = imageMaterial;
            Material videoMaterial = new Material(vertexShader,videoFragmentShader);
            videoMaterial.setColorInfluence(0);
            videoMaterials[i] = videoMaterial;
        }
    }

}
