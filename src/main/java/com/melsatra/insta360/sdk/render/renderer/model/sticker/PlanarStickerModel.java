/*
 * Draws a texture on a flat grid of width × height centred on the origin, through a fragment
 * shader that receives the sticker's size, circle values, rotation, angle and the pre/post
 * matrices as uniforms. The constructor only stores values. initModel copies the render model's
 * matrices and builds the grid, and initMaterial builds the shaders and binds the texture. Each
 * init method runs its body once, guarded by a flag, so repeat calls do nothing. setPreMatrix and
 * setPostMatrix only swap the matrices the shader reads and leave the mesh as built;
 * updateVertices and updateUVs are empty here.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

public class PlanarStickerModel extends Object3D implements ISticker {
    // The forked Rajawali's Object3D had a DEBUG switch for drawing the sticker grid.
    private static final boolean DEBUG = false;

    private static final String TAG = SphericalStickerModel.class.getSimpleName();

    protected String mName;
    /**
     * Grid resolution of 100 × 50 cells, giving 101 × 51 = 5151 vertices and 100 × 50 × 6 = 30000
     * indices.
     */
    private int mSegmentsW = 100;
    private int mSegmentsH = 50;

    /**
     * Size of the plane in mesh units, also sent to the shader as uWidth and uHeight.
     */
    private int mWidth;
    private int mHeight;
    private int mCircleWidth;
    private int mCircleHeight;
    private float mCircleRadius;
    private float mRotation;

    private ATexture mTexture;

    /**
     * Only DEBUG turns UVs off and per-vertex colours on, so buildGrid allocates just the arrays
     * these flags ask for.
     */
    private boolean hasUVs = true;
    private boolean hasColors = false;

    /**
     * Plane normal, fixed at Z and never reassigned, so buildGrid takes only its Z branches in
     * this class.
     */
    private Vector3.Axis mAxis = Vector3.Axis.Z;

    /**
     * Replaced by clones of the render model's matrices in initModel and later by whatever objects
     * the setters receive; the shader reads these fields when it applies its parameters.
     */
    private Matrix4 mPreMatrix = new Matrix4();
    private Matrix4 mPostMatrix = new Matrix4();

    /**
     * Held in radians, so an angle of 90 becomes about 1.5708.
     */
    private float mAngle;

    /**
     * Guards that make initMaterial and initModel each take effect only on their first call.
     */
    private boolean mMaterialInitialized = false;
    private boolean mModelInitialized = false;

    /**
     * rotation is stored as given, while angle is converted from degrees; no mesh or material
     * exists until initModel and initMaterial run.
     */
    public PlanarStickerModel(String name, int width, int height,
                              int circleWidth, int circleHeight, float circleRadius, double angle, float rotation,
                              ATexture texture) {
        mName = name;
        mWidth = width;
        mHeight = height;
        mTexture = texture;
        mCircleWidth = circleWidth;
        mCircleHeight = circleHeight;
        mCircleRadius = circleRadius;
        mAngle = (float) Math.toRadians(angle);
        Log.i("PlanarStickerModel", "mAngle:" + mAngle);
        // Mirrors the plane on X and turns on back-side rendering for it.
        setScaleX(-1);
        setBackSided(true);

        hasUVs = true;
        hasColors = false;

        mRotation = rotation;
        Log.i(TAG, " mAngle:" + angle + " rotation:" + rotation);

        // In DEBUG the grid is drawn as a line strip with white vertex colours and no texture
        // coordinates.
        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            hasUVs = false;
            hasColors = true;
            setTransparent(false);
            setColor(0x00ffffff);
        }
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        mPreMatrix = preMatrix;
    }

    public Matrix4 getPreMatrix() {
        return mPreMatrix;
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        mPostMatrix = postMatrix;
    }

    public Matrix4 getPostMatrix() {
        return mPostMatrix;
    }

    @Override
    public ATexture getTexture() {
        return this.mTexture;
    }

    /**
     * Returns the texture's name, not the name passed to the constructor.
     */
    @Override
    public String getName() {
        return this.mTexture.getTextureName();
    }

    @Override
    public void initMaterial() {
        if (!mMaterialInitialized) {
            mMaterialInitialized = true;

            // A fixed 180-degree turn about X, sent as uMatrix each time the shader applies its
            // parameters.
            Matrix4 flipMatrix = new Matrix4();
            flipMatrix.rotate(Vector3.Axis.X, 180);

            final VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);
            // The anonymous shader sends the current field values on every parameter pass, so new
            // pre/post matrices take effect without a material rebuild.
            final FragmentShader fragmentShader = new CustomShader(R.raw.simple_planar_logo_shader) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    setUniform1f("uWidth", mWidth * 1.0f);
                    setUniform1f("uHeight", mHeight * 1.0f);
                    setUniform1f("uCircleWidth", mCircleWidth * 1.0f);
                    setUniform1f("uCircleHeight", mCircleHeight * 1.0f);
                    setUniform1f("uCircleRadius", mCircleRadius * 1.0f);
                    setUniform1f("uRotation", mRotation * 1.0f);
                    setUniform1f("uAngle", mAngle * 1.0f);
                    setUniformMatrix4fv("uMatrix", flipMatrix.getFloatValues());
                    setUniformMatrix4fv("uPreMatrix", mPreMatrix.getFloatValues());
                    setUniformMatrix4fv("uPostMatrix", mPostMatrix.getFloatValues());
                }
            };
            Log.i(TAG, "mCircleWidth:" + mCircleWidth + " mCircleHeight:" + mCircleHeight + " mCircleRadius:" + mCircleRadius + " mAngle:" + mAngle);

            final Material material = new Material(vertexShader, fragmentShader);
            vertexShader.setNeedsBuild(false);
            fragmentShader.setNeedsBuild(false);
            material.setColorInfluence(0.0f);
            material.setColor(0x00000000);

            // If the texture cannot be added the error is printed and the material is still
            // installed, without it.
            try {
                material.addTexture(mTexture);
            } catch (ATexture.TextureException e) {
                e.printStackTrace();
            }

            setMaterial(material);
        }
    }

    @Override
    public void initModel(RenderModel renderModel) {
        if (!mModelInitialized) {
            // Cloned so that later changes to the render model's matrices reach this sticker only
            // through setPreMatrix and setPostMatrix.
            mPreMatrix = renderModel.getPreMatrix().clone();
            mPostMatrix = renderModel.getPostMatrix().clone();

            buildGrid();

            mModelInitialized = true;
        }
    }

    @Override
    public void updateVertices() {

    }

    @Override
    public void updateUVs() {

    }

    /**
     * Lays out vertices column by column (i across the width, j across the height), spanning from
     * -width/2 to +width/2 and from -height/2 to +height/2: for example i = 0 gives x = -0.5·width
     * and i = 100 gives x = +0.5·width.
     */
    private void buildGrid() {

        // The plane's offset along its normal, fixed at 0.
        float mXOrY = 0;
        int i, j;
        int numIndices = mSegmentsW * mSegmentsH * 6;
        int numVertices = (mSegmentsW + 1) * (mSegmentsH + 1);

        float[] vertices = new float[numVertices * 3];
        float[] textureCoords = null;
        if (hasUVs)
            textureCoords = new float[numVertices * 2];
        float[] normals = new float[numVertices * 3];
        float[] colors = null;
        if (hasColors)
            colors = new float[numVertices * 4];
        int[] indices = new int[numIndices];

        int vertOffset = 0;
        int texOffset = 0;
        for (i = 0; i <= mSegmentsW; ++i) {
            for (j = 0; j <= mSegmentsH; ++j) {
                if (mAxis == Vector3.Axis.X) {
                    vertices[vertOffset] = mXOrY;
                    vertices[vertOffset + 1] = ((float) i / (float) mSegmentsW - .5f) * mWidth;
                    vertices[vertOffset + 2] = ((float) j / (float) mSegmentsH - .5f) * mHeight;
                }
                else if (mAxis == Vector3.Axis.Y) {
                    vertices[vertOffset] = ((float) i / (float) mSegmentsW - .5f) * mWidth;
                    vertices[vertOffset + 1] = mXOrY;
                    vertices[vertOffset + 2] = ((float) j / (float) mSegmentsH - .5f) * mHeight;
                }
                else if (mAxis == Vector3.Axis.Z) {
                    vertices[vertOffset] = ((float) i / (float) mSegmentsW - .5f) * mWidth;
                    vertices[vertOffset + 1] = ((float) j / (float) mSegmentsH - .5f) * mHeight;
                    vertices[vertOffset + 2] = mXOrY;
                }

                if (hasUVs) {
                    // UVs run backwards: the vertex at i = 0, j = 0 gets (1, 1) and the opposite
                    // corner gets (0, 0), flipping the texture on both axes against the vertex
                    // order.
                    textureCoords[texOffset++] = 1.0f - ((float) i / (float) mSegmentsW);
                    textureCoords[texOffset++] = 1.0f - ((float) j / (float) mSegmentsH);
                }

                // The normal is the unit vector along mAxis, (0, 0, 1) for the Z plane.
                normals[vertOffset] = (mAxis == Vector3.Axis.X) ? 1 : 0;
                normals[vertOffset + 1] = (mAxis == Vector3.Axis.Y) ? 1 : 0;
                normals[vertOffset + 2] = (mAxis == Vector3.Axis.Z) ? 1 : 0;

                vertOffset += 3;
            }
        }

        // The vertex at column i, row j sits at i·vl + j; a and b are neighbouring rows in column
        // i, and c and d are the same rows in column i+1. For example i = 0, j = 0 gives a = 0, b
        // = 1, c = 51, d = 52.
        int a, b, c, d;
        int vl = mSegmentsH + 1;
        int idx = 0;
        for (i = 0; i < mSegmentsW; ++i) {
            for (j = 0; j < mSegmentsH; ++j) {
                a = i * vl + j;
                b = i * vl + j + 1;
                c = (i + 1) * vl + j;
                d = (i + 1) * vl + j + 1;

                // Two triangles per cell; the Y branch lists them with the opposite winding.
                if (mAxis == Vector3.Axis.X || mAxis == Vector3.Axis.Z) {
                    indices[idx++] = c;
                    indices[idx++] = d;
                    indices[idx++] = a;
                    indices[idx++] = d;
                    indices[idx++] = b;
                    indices[idx++] = a;
                } else {
                    indices[idx++] = c;
                    indices[idx++] = a;
                    indices[idx++] = d;
                    indices[idx++] = d;
                    indices[idx++] = a;
                    indices[idx++] = b;
                }
            }
        }

        // Opaque white for every vertex, used only by the DEBUG line drawing.
        if (hasColors) {
            for (i = 0; i < colors.length; i += 4) {
                colors[i] = 1.0f;
                colors[i + 1] = 1.0f;
                colors[i + 2] = 1.0f;
                colors[i + 3] = 1.0f;
            }
        }

        // The final true asks Rajawali to create buffer objects for these arrays.
        setData(vertices, normals, textureCoords, colors, indices, true);
    }
}
