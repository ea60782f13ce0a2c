/*
 * Builds a spherical cap mesh of half-angle mAngle around a pole and maps a texture onto it in
 * polar form: angular distance from the pole becomes distance from the texture centre. initModel
 * copies the render model's matrices, derives mAngle from the sticker's screen size and the camera
 * when only a scale was given, and then builds the mesh. The vertices bake in the inverse pre/post
 * matrices, so after setPreMatrix or setPostMatrix the mesh changes only when updateVertices runs.
 * initMaterial installs a shader that receives a frame counter, which render raises on each draw.
 * Each init method runs its body once, guarded by a flag.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import com.melsatra.insta360.sdk.render.ext3d.shader.CustomShader;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

public class SphericalStickerModel extends Object3D implements ISticker {
    // The forked Rajawali's Object3D had a DEBUG switch for drawing the sticker grid.
    private static final boolean DEBUG = false;
    /**
     * π as a float for the mesh and UV loops.
     */
    private final float PI = (float) Math.PI;

    private static final String TAG = SphericalStickerModel.class.getSimpleName();

    protected String mName;
    /**
     * Every vertex lies at this distance from the origin, and normals are divided by it.
     */
    private float mRadius;
    /**
     * Number of slices around the pole; buildSphere also derives the ring count from it.
     */
    private int mSegmentsW;

    /**
     * Texture size in the same units as mCircleRadius; computeUVs centres the cap at (width/2,
     * height/2) and divides by these sizes.
     */
    private int mWidth;
    private int mHeight;
    private float mCircleRadius;

    private ATexture mTexture;
    private boolean hasUVs = true;
    private boolean hasColors = false;

    private boolean mMaterialInitialized = false;
    private boolean mModelInitialized = false;

    private Matrix4 mPreMatrix = new Matrix4();
    private Matrix4 mPostMatrix = new Matrix4();

    /**
     * Cap half-angle in radians; 0 after the scale constructor until initModel derives it.
     */
    private float mAngle;
    private float mRotation;

    /**
     * Set only by the second constructor; when it is nonzero and mAngle is 0, initModel multiplies
     * the screen-derived angle by it.
     */
    private float mScale;

    /**
     * Angle constructor: angle is the cap half-angle in degrees, so 30 becomes about 0.5236 rad,
     * and mScale stays 0, so initModel keeps this angle.
     */
    public SphericalStickerModel(String name, float radius, int widthSegments, int width, int height, float circleRadius, double angle, float rotation, ATexture texture) {
        mName = name;
        mRadius = radius;
        mSegmentsW = widthSegments;
        mTexture = texture;
        mWidth = width;
        mHeight = height;
        mCircleRadius = circleRadius;
        mAngle = (float) Math.toRadians(angle);
        mRotation = rotation;
        Log.i(TAG, "mSegmentsW:" + widthSegments + " mAngle:" + angle + " rotation:" + rotation);

        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            hasUVs = false;
            hasColors = true;
            setTransparent(false);
            setColor(0x00ffffff);
        }
    }

    /**
     * Scale constructor: mAngle stays 0 so that initModel computes it from the camera and the
     * screen size and then multiplies it by scale.
     */
    public SphericalStickerModel(String name, float radius, int widthSegments, int width, int height, float circleRadius, float scale, float rotation, ATexture texture) {
        mName = name;
        mRadius = radius;
        mSegmentsW = widthSegments;
        mTexture = texture;
        mWidth = width;
        mHeight = height;
        mCircleRadius = circleRadius;
        mRotation = rotation;
        mScale = scale;
        Log.i(TAG, "mSegmentsW:" + widthSegments + " scale:" + scale + " rotation:" + rotation);

        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            hasUVs = false;
            hasColors = true;
            setTransparent(false);
            setColor(0x00ffffff);
        }
    }

    @Override
    public ATexture getTexture() {
        return this.mTexture;
    }

    @Override
    public void initMaterial() {
        if (!mMaterialInitialized) {
            // The frame counter restarts at 0 when the material is first built; the anonymous
            // shader sends its current value as uFrameCounter on each parameter pass.
            mFrameCounter = 0;
            mMaterialInitialized = true;
            final VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);
            final FragmentShader fragmentShader = new CustomShader(R.raw.simple_logo_shader) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    setUniform1i("uFrameCounter", mFrameCounter);
                }
            };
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
            mPreMatrix = renderModel.getPreMatrix().clone();
            mPostMatrix = renderModel.getPostMatrix().clone();
            // Runs only when no explicit angle was given. Two opposite corners of the sticker in
            // normalised screen units, ±(width/viewportWidth/2, height/viewportHeight/2) with the
            // viewport size held in StickerManager, go through the inverse view-projection, and
            // the angle between the two results is converted from degrees and scaled. For example,
            // a width of 200 on a 1000-wide viewport gives x = ±0.1.
            if (mAngle == 0 && mScale != 0) {
                Camera camera = renderModel.getCamera();
                Matrix4 mViewMatrix = camera.getViewMatrix();
                Matrix4 mPerspectiveMatrix = camera.getProjectionMatrix().clone();

                Matrix4 vpMatrix = mPerspectiveMatrix.multiply(mViewMatrix);
                Matrix4 inverse = new Matrix4();
                inverse.setAll(vpMatrix).inverse();

                double[] nearPoint = transformHomogeneous(inverse, new double[]{-mWidth * 1f / StickerManager.sViewPortWidth / 2, -mHeight * 1f / StickerManager.sViewPortHeight / 2, 1, 1});
                double[] farPoint = transformHomogeneous(inverse, new double[]{mWidth * 1f / StickerManager.sViewPortWidth / 2, mHeight * 1f / StickerManager.sViewPortHeight / 2, 1, 1});
                Vector3 v1 = new Vector3(nearPoint);
                Vector3 v2 = new Vector3(farPoint);
                Log.i("vec", "v1:" + v1 + " v2:" + v2);
                mAngle = (float) Math.toRadians(v1.angle(v2)) * mScale;
            }

            Log.i("vec", "mAngle:" + mAngle);

            buildSphere();
            mModelInitialized = true;
        }
    }

    /**
     * Multiplies a four-component column vector by the matrix's 16 values and returns all four
     * components, without dividing by w.
     */
    private double[] transformHomogeneous(Matrix4 matrix, double[] vector) {
        double[] src = matrix.getDoubleValues();
        double[] dst = new double[4];
        org.rajawali3d.math.Matrix.multiplyMV(dst, 0, src, 0, vector, 0);
        return dst;
    }

    /**
     * Counts draws since the material was first built.
     */
    private int mFrameCounter = 0;

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix,
                       Matrix4 parentMatrix, Material material) {
        // Stops at Integer.MAX_VALUE instead of wrapping to a negative value.
        if (mFrameCounter < Integer.MAX_VALUE)
            mFrameCounter++;
        super.render(camera, vpMatrix, projMatrix, vMatrix, parentMatrix, material);
    }

    public Matrix4 getPreMatrix() {
        return mPreMatrix;
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        mPreMatrix = preMatrix;
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        mPostMatrix = postMatrix;
    }

    public Matrix4 getPostMatrix() {
        return mPostMatrix;
    }

    /**
     * segment is the ring count: the fraction of π in mAngle times half the slice count,
     * truncated. For example mAngle = π/2 with 64 slices gives 16 rings, 65 × 17 = 1105 vertices
     * and 2 × 64 × 16 × 3 = 6144 index slots.
     */
    protected void buildSphere() {
        int segment = (int) (mAngle / PI * mSegmentsW / 2);
        int numVertices = (mSegmentsW + 1) * (segment + 1);
        int numIndices = 2 * mSegmentsW * segment * 3;

        float[] vertices = new float[numVertices * 3];
        float[] normals = new float[numVertices * 3];
        float[] textureCoords = null;
        float[] colors = null;
        int[] indices = new int[numIndices];

        if (hasUVs)
            textureCoords = new float[numVertices * 2];

        fillSphereData(segment, vertices, normals, indices);

        if (hasUVs) {
            fillUVs(segment, textureCoords);
        }

        if (hasColors) {
            colors = new float[numVertices * 4];
            for (int i = 0; i < colors.length; i += 4) {
                colors[i] = 1.0f;
                colors[i + 1] = 1.0f;
                colors[i + 2] = 1.0f;
                colors[i + 3] = 1.0f;
            }
        }

        setData(vertices, normals, textureCoords, colors, indices, true);
    }

    /**
     * Walks rings j from the pole (j = 0) to the rim (j = segment) and slices i around each ring.
     * A ring's first and last slice coincide, which is why each ring holds mSegmentsW + 1
     * vertices. Each point goes through the inverse of a 180-degree Y turn, then the inverse post
     * matrix, then the inverse pre matrix, in that order.
     */
    private void fillSphereData(int segment, float[] vertices, float[] normals, int[] indices) {
        int i, j, vertIndex = 0, index = 0;
        float x, y, z, radius;
        final int k1 = mSegmentsW + 1;
        final int k2 = mSegmentsW;
        float inverseRadius = 1.0f / mRadius;

        Matrix4 flipMatrix = new Matrix4();
        flipMatrix.rotate(Vector3.Axis.Y, 180);
        Matrix4 mNormalFlipMatrix = flipMatrix.inverse();
        Matrix4 mInvPreMatrix = mPreMatrix.clone().inverse();
        Matrix4 mInvPostMatrix = mPostMatrix.clone().inverse();

        for (j = 0; j <= segment; ++j) {
            // Ring j sits at polar angle mAngle·j/segment; the j = 0 ring has radius sin 0 = 0, so
            // all of its vertices fall on the pole.
            float angle = mAngle * j / segment;
            z = mRadius * (float) Math.cos(angle);
            radius = mRadius * (float) Math.sin(angle);

            for (i = 0; i <= k2; ++i) {
                angle = 2 * PI * i / k2;
                x = radius * (float) Math.cos(angle);
                y = radius * (float) Math.sin(angle);

                Vector3 vec1 = new Vector3(x, y, z);
                mNormalFlipMatrix.rotateVector(vec1);
                mInvPostMatrix.rotateVector(vec1);
                mInvPreMatrix.rotateVector(vec1);

                // Axes are reordered when stored: the vertex becomes (x, -z, y) and the normal (x,
                // z, y) divided by the radius.
                normals[vertIndex] = (float) vec1.x * inverseRadius;
                vertices[vertIndex++] = (float) vec1.x;
                normals[vertIndex] = (float) vec1.z * inverseRadius;

                vertices[vertIndex++] = (float) -vec1.z;
                normals[vertIndex] = (float) vec1.y * inverseRadius;

                vertices[vertIndex++] = (float) vec1.y;

                // From the second vertex of the second ring on, each vertex closes a quad with its
                // left neighbour and the matching pair on the previous ring. a and b lie on ring
                // j, and c and d on ring j-1; for example, with 64 slices, j = 1 and i = 1 give a
                // = 66, b = 65, c = 0, d = 1. At j = 1 the previous ring collapses to the pole, so
                // one triangle per quad is enough.
                if (i > 0 && j > 0) {
                    int a = k1 * j + i;
                    int b = k1 * j + i - 1;
                    int c = k1 * (j - 1) + i - 1;
                    int d = k1 * (j - 1) + i;

                    if (j == segment) {
                        indices[index++] = a;
                        indices[index++] = b;
                        indices[index++] = c;

                        indices[index++] = a;
                        indices[index++] = c;
                        indices[index++] = d;
                    } else if (j == 1) {
                        indices[index++] = a;
                        indices[index++] = b;
                        indices[index++] = c;
                    } else {
                        indices[index++] = a;
                        indices[index++] = b;
                        indices[index++] = c;

                        indices[index++] = a;
                        indices[index++] = c;
                        indices[index++] = d;
                    }
                }
            }
        }
    }

    /**
     * Recomputes positions from the current pre/post matrices and uploads only the vertex buffer
     * from offset 0. The normals and indices filled here are discarded. The vertex count matches
     * the buffer buildSphere created as long as mAngle and mSegmentsW are unchanged.
     */
    @Override
    public void updateVertices() {
        int segment = (int) (mAngle / PI * mSegmentsW / 2);
        int numVertices = (mSegmentsW + 1) * (segment + 1);
        int numIndices = 2 * mSegmentsW * segment * 3;
        float[] vertices = new float[numVertices * 3];
        float[] normals = new float[numVertices * 3];
        int[] indices = new int[numIndices];

        fillSphereData(segment, vertices, normals, indices);

        FloatBuffer vertexBuffer;
        // A direct buffer of 4 bytes per float in native byte order, the layout GL buffer uploads
        // take.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices);

        mGeometry.changeBufferData(mGeometry.getVertexBufferInfo(), vertexBuffer, 0);
    }

    /**
     * Empty; UVs stay as buildSphere computed them.
     */
    @Override
    public void updateUVs() {
    }

    private void fillUVs(int segment, float[] textureCoords) {
        computeUVs(segment, textureCoords);
    }

    /**
     * Rebuilds each unit-sphere point in the same ring and slice order as fillSphereData but
     * before any matrix, so theta is the angle from the pole and fi is the azimuth minus mRotation
     * degrees. theta scales linearly to a texture radius, reaching mCircleRadius at the rim where
     * theta = mAngle. The point (r·cos fi + width/2, r·sin fi + height/2) is then divided by width
     * and height. For example, with width = height = 512 and mCircleRadius = 256, a rim point at
     * fi = 0 maps to (1, 0.5) and the pole maps to (0.5, 0.5).
     */
    private void computeUVs(int segment, float[] textureCoords) {
        double x, y, z, angle, zaxis;
        int i, j;
        int index = 0;
        Vector3 vec2;
        for (j = 0; j <= segment; ++j) {
            angle = mAngle * ((double) j / (double) segment);
            z = Math.cos(angle);
            zaxis = Math.sin(angle);
            for (i = 0; i <= mSegmentsW; ++i) {
                angle = 2 * PI * ((double) i / (double) mSegmentsW);

                x = Math.cos(angle) * (zaxis);
                y = Math.sin(angle) * (zaxis);
                vec2 = new Vector3(x, y, z);

                double theta = Math.atan2(Math.sqrt(vec2.x * vec2.x + vec2.y * vec2.y), vec2.z);
                double fi = Math.atan2(vec2.y, vec2.x) - Math.toRadians(mRotation);
                double r = theta / mAngle * mCircleRadius;

                double v = r * Math.cos(fi) + mWidth / 2.0;
                double w = r * Math.sin(fi) + mHeight / 2.0;

                textureCoords[index++] = (float) v / mWidth;
                textureCoords[index++] = (float) w / mHeight;
            }
        }
    }
}
