/*
 * Single-sphere panorama: a Sphere of radius 800, mirrored on X, sits in the innermost of three
 * layers, and the constructor turns that layer -90 degrees about Y. Its image and video fragment
 * shaders upload a fixed -90 degree Y rotation plus the model's current preMatrix and postMatrix
 * as uniforms each time parameters are applied. A replaced matrix therefore reaches the shader on
 * the next frame without rebuilding the material.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import com.melsatra.insta360.sdk.render.util.ShaderTransformer;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Sphere;
import org.rajawali3d.util.RawShaderLoader;

/**
 * SphericalModel
 * 3D全景模型
 */
public class SphericalModel extends SphericalRenderModel
{

    public SphericalModel(String tag)
    {
        super(tag);
        // Layer 2 is the innermost of the three default layers, so the sphere added in initModel
        // inherits this rotation.
        getLayerAt(2).setRotY(-90);
    }

    @Override
    public void initModel(ISource source)
    {
        meshes = new Object3D[1];
        meshes[0] = new Sphere(DEFAULT_RADIUS, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
        // 镜像球面，从内部观看
        meshes[0].setScaleX(-1);
        meshes[0].setTransparent(true);
        // The name sphere lets getChildByName and removeChild(String) find this mesh.
        addChildByTag("sphere", meshes[0]);

    }

    @Override
    public void initMaterial(String tag, ISource source)
    {

        imageMaterials  = new Material[1];
        videoMaterials  = new Material[1];
        VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);
        vertexShader.setNeedsBuild(false);
        // Declared final so the anonymous shaders below can capture it; it is not changed after
        // this rotation.
        final Matrix4 rotMat = new Matrix4();
        rotMat.rotate(Vector3.Axis.Y,-90);

        String fragmentShader = RawShaderLoader.fetch(R.raw.spherical_image_fragment_shader);
        CustomShader imageFragmentShader = new CustomShader(fragmentShader){

            /**
             * 每帧渲染会自动调用此方法
             */
            @Override
            public void applyParams() {
                super.applyParams();
                this.setUniformMatrix4fv("uRotMat",rotMat.getFloatValues());
                // preMatrix and postMatrix are read from the model's fields on every call rather
                // than captured once, so matrices replaced later are picked up.
                this.setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                this.setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
            }
        };
        imageFragmentShader.setNeedsBuild(false);
        String transformFragment = ShaderTransformer.toVideoShader(fragmentShader);
        // Uploads the same uniforms as the image shader, so switching between image and video
        // textures keeps the same orientation.
        CustomShader videoFragmentShader = new CustomShader(transformFragment){

            @Override
            public void applyParams() {
                super.applyParams();
                this.setUniformMatrix4fv("uRotMat",rotMat.getFloatValues());
                this.setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                this.setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
            }
        };
        videoFragmentShader.setNeedsBuild(false);


        // Both materials share one vertex shader instance.
        Material imageMaterial = new Material(vertexShader, imageFragmentShader);
        imageMaterial.setColorInfluence(0);
        imageMaterials[0] = imageMaterial;
        Material videoMaterial = new Material(vertexShader,videoFragmentShader);
        videoMaterial.setColorInfluence(0);
        videoMaterials[0] = videoMaterial;
    }

}
