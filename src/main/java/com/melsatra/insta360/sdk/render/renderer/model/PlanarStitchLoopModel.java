/*
 * Builds three fisheye-mapped planes side by side along X and gives each plane a pair of materials
 * whose fragment shader does the stitching. initModel creates the planes from the source's
 * FishEyeMode. initMaterial must run after it, because it casts each entry of planes to
 * FishEyePlane and binds that plane's size into its own uniforms. setPreMatrix and setPostMatrix
 * push a new rotation into every plane and reapply texture coordinates, and updateModel hands each
 * plane the source's current FishEyeMode. The inherited preRotation and postRotation matrices are
 * shared by the planes and by every shader's uniforms.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.FishEyePlane;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.util.RawShaderLoader;

public class PlanarStitchLoopModel extends PlanarRenderModel {

    /**
     * Grid density handed to each FishEyePlane; the four-argument constructor replaces these
     * defaults before initModel reads them.
     */
    protected int horizontalSegments = 100;
    protected int verticalSegments = 50;

    public PlanarStitchLoopModel(String anchorBoneName, float heightPerUnit) {
        super(anchorBoneName, heightPerUnit);
    }

    public PlanarStitchLoopModel(String anchorBoneName, float heightPerUnit, int horizontalSegments, int verticalSegments) {
        super(anchorBoneName, heightPerUnit);
        this.horizontalSegments = horizontalSegments;
        this.verticalSegments = verticalSegments;
    }

    @Override
    public void initModel(ISource source) {
        FishEyeMode fishEyeMode = source.getTextureVO();
        // The three copies sit one plane width apart: k = 0, 1, 2 gives X offsets of -planeWidth,
        // 0 and +planeWidth, so the middle plane stays at the origin.
        planes = new Object3D[3];
        for (int k = 0; k < planes.length; k++) {
            planes[k] = new FishEyePlane(fishEyeMode, planeHeight, horizontalSegments, verticalSegments, preRotation, postRotation);
            planes[k].setX((k-1) * planeWidth);
            addChildByTag("plane", planes[k]);
        }
    }

    @Override
    public void initMaterial(String boneName, ISource source) {
        FishEyeMode fishEyeMode = source.getTextureVO();
        materials = new Material[3];
        transformedMaterials = new Material[3];
        // Runs a fixed three times, not over planes.length, so it relies on initModel having built
        // exactly three FishEyePlanes.
        for (int k = 0; k < 3; k++) {
            final FishEyePlane plane = (FishEyePlane) planes[k];

            // Every plane uses the blend width of lens 0 and the same -90 degree Y rotation, so
            // the three materials differ only in which plane's size they report.
            final float blendAngle = fishEyeMode.getLens(0).getBlendWidth();
            final Matrix4 rotMat = new Matrix4();
            rotMat.rotate(Vector3.Y, -90);

            VertexShader vs = new VertexShader(R.raw.simple_vertex_shader);
            String fs = RawShaderLoader.fetch(R.raw.stitch_plane_image_fragment_shader);
            FragmentShader fm = new CustomShader(fs) {
                @Override
                public void applyParams() {
                    // Values are read on every applyParams call, so later changes to preRotation
                    // or postRotation reach the shader without rebuilding the material.
                    super.applyParams();
                    setUniform1f("uWidth", plane.getPlaneWidth());
                    setUniform1f("uHeight", plane.getPlaneHeight());
                    setUniform1f("uBlendAngle", blendAngle);
                    setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                    setUniformMatrix4fv("uPreRotation", preRotation.getFloatValues());
                    setUniformMatrix4fv("uPostRotation", postRotation.getFloatValues());
                }
            };
            // Same fragment source passed through ShaderTransformer, with identical uniforms; it
            // backs the transformedMaterials entry for this plane.
            String fs2 = ShaderTransformer.transform(fs);
            FragmentShader fm2 = new CustomShader(fs2) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    setUniform1f("uWidth", plane.getPlaneWidth());
                    setUniform1f("uHeight", plane.getPlaneHeight());
                    setUniform1f("uBlendAngle", blendAngle);
                    setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                    setUniformMatrix4fv("uPreRotation", preRotation.getFloatValues());
                    setUniformMatrix4fv("uPostRotation", postRotation.getFloatValues());
                }
            };

            vs.setNeedsBuild(false);
            fm.setNeedsBuild(false);
            fm2.setNeedsBuild(false);

            // Both materials share one VertexShader instance, and colour influence 0 keeps the
            // material's plain colour out of the result.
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
        // uv stays null until the first plane computes it, and a null planes array before
        // initModel skips the whole loop.
        float[][] uv = null;
        if (planes != null) {
            for (Object3D object : planes) {
                FishEyePlane plane = (FishEyePlane) object;
                plane.setPreRotation(preMatrix);
                // UVs of the first plane are shared by all planes
                if (uv == null) {
                    uv = plane.calculateUvs();
                }
                // The first plane's uv[0] and uv[1] arrays are applied to all three planes, after
                // each plane has received the new rotation.
                plane.applyUvs(uv[0], uv[1]);
            }
        }
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        super.setPostMatrix(postMatrix);
        // Same flow as setPreMatrix, but with the post rotation.
        float[][] uv = null;
        if (planes != null) {
            for (Object3D object : planes) {
                FishEyePlane plane = (FishEyePlane) object;
                plane.setPostRotation(postMatrix);
                // UVs of the first plane are shared by all planes
                if (uv == null) {
                    uv = plane.calculateUvs();
                }
                plane.applyUvs(uv[0], uv[1]);
            }
        }
    }

    @Override
    public void updateModel(ISource source) {
        super.updateModel(source);
        if (source != null) {
            // planes is read without a null check, so initModel must have run before a non-null
            // source arrives here.
            for (Object3D object : planes) {
                FishEyePlane plane = (FishEyePlane) object;
                plane.setFishEyeMode(source.getTextureVO());
            }
        }
    }

}
