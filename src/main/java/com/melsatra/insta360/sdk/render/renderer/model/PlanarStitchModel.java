/*
 * Draws a single StitchSurfaceMesh built from the source's FishEyeMode, using a
 * StitchShaderMaterial vertex shader and a fragment shader loaded from raw resources. initModel
 * creates the mesh and stores it both in planes[0] and in stitchPlaneMesh. initMaterial then
 * attaches the vertex shader to that mesh. Rotation changes and source updates go straight to the
 * mesh, which recomputes its UVs.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.StitchSurfaceMesh;
import com.melsatra.insta360.sdk.render.ext3d.shader.StitchShaderMaterial;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.util.RawShaderLoader;

public class PlanarStitchModel extends PlanarRenderModel {

    /**
     * Same object as planes[0]; it stays null until initModel runs, and the matrix setters check
     * for that.
     */
    private StitchSurfaceMesh stitchPlaneMesh;

    public PlanarStitchModel(String anchorBoneName, int segmentCount) {
        super(anchorBoneName, segmentCount);
    }

    public PlanarStitchModel(String anchorBoneName) {
        // Defaults the second superclass argument to 2.
        this(anchorBoneName, 2);
    }

    @Override
    public void initModel(ISource source) {
        FishEyeMode fishEyeMode = source.getTextureVO();
        planes = new StitchSurfaceMesh[1];
        stitchPlaneMesh = new StitchSurfaceMesh(fishEyeMode, planeHeight, 100, 50, preRotation, postRotation);
        // Marking the mesh transparent makes Rajawali draw it with blending.
        stitchPlaneMesh.setTransparent(true);
        planes[0] = stitchPlaneMesh;
        addChildByTag("plane", planes[0]);
    }

    @Override
    public void initMaterial(String boneName, ISource source) {
        materials = new Material[1];
        transformedMaterials = new Material[1];

        StitchSurfaceMesh stitchPlaneMesh = (StitchSurfaceMesh) this.planes[0];
        VertexShader vs = new StitchShaderMaterial();
        // The vertex shader is attached to the mesh before it is wrapped in materials. It is
        // flagged for building, while both fragment shaders use their loaded text as is.
        stitchPlaneMesh.attachShader((StitchShaderMaterial) vs);
        String fs = RawShaderLoader.fetch(R.raw.dual_uv_alpha_blend_fragment_shader);
        FragmentShader fm = new FragmentShader(fs);
        // ShaderTransformer version of the same fragment source; it shares vs and becomes
        // transformedMaterials[0].
        FragmentShader fm2 = new FragmentShader(ShaderTransformer.transform(fs));
        vs.setNeedsBuild(true);
        fm.setNeedsBuild(false);
        fm2.setNeedsBuild(false);

        Material material = new Material(vs, fm);
        material.setColorInfluence(0);
        materials[0] = material;

        Material material2 = new Material(vs, fm2);
        material2.setColorInfluence(0);
        transformedMaterials[0] = material2;
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        super.setPreMatrix(preMatrix);
        if (stitchPlaneMesh != null) {
            stitchPlaneMesh.setPreRotation(preMatrix);
            // UVs are recomputed right after the rotation is stored, so the mesh's coordinates use
            // the new matrix.
            stitchPlaneMesh.updateUvs();
        }
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        super.setPostMatrix(postMatrix);
        if (stitchPlaneMesh != null) {
            stitchPlaneMesh.setPostRotation(postMatrix);
            stitchPlaneMesh.updateUvs();
        }
    }

    @Override
    public void updateModel(ISource source) {
        super.updateModel(source);
        // stitchPlaneMesh is used without a null check, so initModel must come first.
        if (source != null) {
            stitchPlaneMesh.setFishEyeMode(source.getTextureVO());
        }
    }

}
