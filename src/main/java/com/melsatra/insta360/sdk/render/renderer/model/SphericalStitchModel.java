/*
 * Builds one fish-eye sphere mesh and the image and video materials that draw it. initModel
 * creates a FishEyeSphere2 from the source's fish-eye mode and the current pre/post matrices and
 * keeps it in mSphereGeometry. initMaterial then hands its vertex shader to that sphere, so
 * initModel must run first. Later matrix changes and media updates are pushed into the same
 * sphere.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.FishEyeSphere2;
import com.melsatra.insta360.sdk.render.ext3d.shader.StitchShaderMaterial;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.util.RawShaderLoader;

public class SphericalStitchModel extends SphericalRenderModel {

    /**
     * The same object as mMeshes[0], typed for the stitch-specific calls; null until initModel,
     * which the matrix setters check for.
     */
    private FishEyeSphere2 mSphereGeometry;

    public SphericalStitchModel(String type) {
        super(type);
        // Every instance turns layer 2 by -90 degrees about Y at construction.
        getLayerAt(2).setRotY(-90);
    }

    @Override
    public void initModel(ISource source) {
        FishEyeMode fishEyeModeVO = source.getTextureVO();

        mMeshes = new FishEyeSphere2[1];
        FishEyeSphere2 sphere;
        sphere = new FishEyeSphere2(800, 100, 50, fishEyeModeVO, mPreMatrix, mPostMatrix);
        // Mirrors the sphere on X and marks it transparent before it is registered as the child
        // named "sphere".
        sphere.setScaleX(-1);
        sphere.setTransparent(true);
        mMeshes[0] = sphere;

        addChildByName("sphere", mMeshes[0]);
        mSphereGeometry = sphere;
    }

    @Override
    public void initMaterial(String name, ISource mediaSource) {
        mImageMaterials = new Material[1];
        mVideoMaterials = new Material[1];

        // One StitchShaderMaterial backs both materials and is registered with the sphere
        // geometry.
        VertexShader vertexShader = new StitchShaderMaterial();
        vertexShader.setNeedsBuild(true);
        mSphereGeometry.setStitchShader((StitchShaderMaterial) vertexShader);
        Matrix4 flipMatrix = new Matrix4();
        flipMatrix.rotate(Vector3.Axis.Y, -90);

        String fragment = RawShaderLoader.fetch(R.raw.dual_uv_alpha_blend_fragment_shader);
        FragmentShader imageFragmentShader = new FragmentShader(fragment);
        // The video material uses a transformed variant of the same fragment shader
        fragment = ShaderTransformer.toVideoShader(fragment);
        FragmentShader videoFragmentShader = new FragmentShader(fragment);
        imageFragmentShader.setNeedsBuild(false);
        videoFragmentShader.setNeedsBuild(false);

        Material imageMaterial = new Material(vertexShader, imageFragmentShader);
        Material videoMaterial = new Material(vertexShader, videoFragmentShader);
        // Colour influence 0 leaves the output to the shaders and textures rather than a base
        // colour.
        imageMaterial.setColorInfluence(0.0f);
        videoMaterial.setColorInfluence(0.0f);
        mImageMaterials[0] = imageMaterial;
        mVideoMaterials[0] = videoMaterial;
    }

    @Override
    public void setPreMatrix(Matrix4 mMatrix) {
        super.setPreMatrix(mMatrix);
        // Before initModel only the parent records the matrix; afterwards the sphere also takes it
        // and rebuilds its geometry at once.
        if (mSphereGeometry != null) {
            mSphereGeometry.setPreMatrix(mMatrix);
            mSphereGeometry.updateGeometry();
        }
    }

    @Override
    public void setPostMatrix(Matrix4 mMatrix) {
        super.setPostMatrix(mMatrix);
        if (mSphereGeometry != null) {
            mSphereGeometry.setPostMatrix(mMatrix);
            mSphereGeometry.updateGeometry();
        }
    }

    @Override
    public void updateModel(ISource mediaSource) {
        super.updateModel(mediaSource);

        // A null source keeps the current fish-eye mode; errors while reading or applying a new
        // mode are printed and swallowed.
        if (mediaSource != null) {
            try {
                FishEyeMode fishEyeModeVO = mediaSource.getTextureVO();
                mSphereGeometry.setFishEyeMode(fishEyeModeVO);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
