/*
 * Flat 2D view of a stitched fish-eye panorama: a single FishEyePlane built from the source's
 * FishEyeMode and sized by planeSize, drawn with a stitching fragment shader in image and video
 * variants. initModel must run before initMaterial, because the shader's uWidth is read from the
 * plane. updateModel refreshes the plane's lens data on every call that has a non-null source.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import com.melsatra.insta360.sdk.render.ext3d.geometry.FishEyePlane;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.util.RawShaderLoader;

/**
 * 拼接全景2D模型
 */
public class SinglePlanarStitchModel extends PlanarRenderModel {

    /**
     * Uses a two-layer chain instead of the base default of three.
     */
    public SinglePlanarStitchModel(String tag) {
        this(tag,2);
    }

    public SinglePlanarStitchModel(String tag, int layerCount) {
        super(tag, layerCount);
    }

    @Override
    public void initModel(ISource source) {
        FishEyeMode vo = source.getTextureVO();
        meshes = new FishEyePlane[1];
        // The plane receives the preMatrix and postMatrix objects that the model holds at creation
        // time.
        FishEyePlane plane = new FishEyePlane(vo, planeSize, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H,
                preMatrix , postMatrix);
        Insta360Log.i("PlanarStitchModel","plane:" + plane.getWidth() + ";" + plane.getHeight());
        plane.setTransparent(true);
        meshes[0] = plane;
        addChildByTag("plane", plane);
    }

    @Override
    public void initMaterial(String tag, ISource source) {
        FishEyeMode vo = source.getTextureVO();
        imageMaterials  = new Material[1];
        videoMaterials  = new Material[1];
        VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);

        String fragmentShader = RawShaderLoader.fetch(R.raw.stitch_single_plane_image_fragment_shader);
        CustomShader imageFragmentShader = new CustomShader(fragmentShader);
        // The video shader is derived from the image shader's source text, so the lines below give
        // both of them the same parameters.
        String transformFragment = ShaderTransformer.toVideoShader(fragmentShader);
        CustomShader videoFragmentShader = new CustomShader(transformFragment);


        vertexShader.setNeedsBuild(false);
        imageFragmentShader.setNeedsBuild(false);
        videoFragmentShader.setNeedsBuild(false);

        imageFragmentShader.setParam("uWidth",
                ((FishEyePlane) meshes[0]).getWidth());
        // The blend width comes from lens 0 only, since this model draws a single plane.
        imageFragmentShader.setParam("uBlendAngle", vo.getLens(0).getBlendWidth());
        videoFragmentShader.setParam("uWidth",
                ((FishEyePlane) meshes[0]).getWidth());
        videoFragmentShader.setParam("uBlendAngle", vo.getLens(0).getBlendWidth());

        Material imageMaterial = new Material(vertexShader, imageFragmentShader);
        imageMaterial.setColorInfluence(0);
        imageMaterials[0] = imageMaterial;
        Material videoMaterial = new Material(vertexShader,videoFragmentShader);
        videoMaterial.setColorInfluence(0);
        videoMaterials[0] = videoMaterial;
    }

    @Override
    public void updateModel(ISource source) {
        // The first call builds the plane; every call with a non-null source then pushes the new
        // lens data into it.
        super.updateModel(source);
        if (source != null) {
            ((FishEyePlane)meshes[0]).updateLens(source.getTextureVO());
        }
    }
}
