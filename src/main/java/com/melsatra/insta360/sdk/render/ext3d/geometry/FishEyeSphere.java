/*
 * Builds a sphere mesh whose texture coordinates are found by projecting each vertex direction
 * into one of two fisheye lens images, with one texture coordinate set per lens. The constructor
 * generates positions, normals, indices and optional colors once. Texture coordinates depend on
 * the current lens mode and the pre and post matrices. They can be recomputed and uploaded again
 * through updateUV or updateLens. Radius, columns and rows are fixed at construction, so new
 * coordinate arrays always match the size of the existing buffers and can overwrite them in place.
 */
package com.melsatra.insta360.sdk.render.ext3d.geometry;

import android.opengl.GLES20;

import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

public class FishEyeSphere extends Object3D {

    public static float minU = Float.MAX_VALUE;
    public static float maxU = Float.MIN_VALUE;

    /**
     * Supplies the two lenses through getLens(1) and getLens(0); only a non-null value from
     * updateLens replaces it.
     */
    private FishEyeMode lensMode;

    private float radius;
    private int columns;
    private int rows;
    private boolean useSecondTexCoord;
    private boolean useVertexColor;

    private final float PI = 3.1415927f;

    /**
     * Rotations applied to every direction before the lens mapping; the setters only store them,
     * so they take effect on the next updateUV or updateLens.
     */
    private Matrix4 preMatrix;
    private Matrix4 postMatrix;

    public FishEyeSphere(float radius, int columns, int rows, boolean useSecondTexCoord, boolean useVertexColor, FishEyeMode lensMode, Matrix4 preMatrix, Matrix4 postMatrix) {
        this.lensMode = lensMode;
        this.preMatrix = preMatrix;
        this.postMatrix = postMatrix;
        this.radius = radius;
        this.columns = columns;
        this.rows = rows;
        this.useSecondTexCoord = useSecondTexCoord;
        this.useVertexColor = useVertexColor;
        // In DEBUG the sphere is drawn as a white line strip with vertex colors and no texture
        // coordinates, whatever flags were passed.
        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            this.useSecondTexCoord = false;
            this.useVertexColor = true;
            setTransparent(false);
            setColor(0xffffff);
        }
        buildSphere();
    }

    public void setPreMatrix(Matrix4 preMatrix) {
        this.preMatrix = preMatrix;
    }

    public void setPostMatrix(Matrix4 postMatrix) {
        this.postMatrix = postMatrix;
    }

    /**
     * Defaults to both texture coordinate sets and no vertex colors.
     */
    public FishEyeSphere(float radius, int columns, int rows, FishEyeMode lensMode, Matrix4 preMatrix, Matrix4 postMatrix) {
        this(radius, columns, rows, true, false, lensMode, preMatrix, postMatrix);
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix,
                       Matrix4 vMatrix, Material overrideMaterial) {
        super.render(camera, vpMatrix, projMatrix, vMatrix, overrideMaterial);
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix,
                       Matrix4 parentMatrix, Matrix4 mvMatrix, Material overrideMaterial) {
        super.render(camera, vpMatrix, projMatrix, parentMatrix, mvMatrix, overrideMaterial);
    }

    public void updateLens(FishEyeMode lensMode) {
        // A null mode is ignored, so the previous lens and coordinates stay in use.
        if (lensMode != null) {
            this.lensMode = lensMode;
            updateUV();
        }
    }

    private void buildSphere() {
        // Example with columns 4 and rows 3: 5*4 = 20 vertices and 4*2*2*3 = 48 indices, which is
        // 4 triangles in each pole row and 8 in the middle row.
        final int vbSize = (columns + 1) * (rows + 1);
        final int ibSize = columns * 2 * (rows - 1) * 3;

        float[] vertices = new float[vbSize * 3];
        float[] normals = new float[vbSize * 3];
        float[] texcoords = null;
        float[] texcoords2 = null;
        float[] colors = null;
        int[] indices = new int[ibSize];

        // Generate vertices
        int vertIndex = 0;
        int indexIndex = 0;
        float scaleNormalFactor = 1.0f / radius;
        // Row 0 has pitch 0, so py is -radius and the stored y is +radius (top pole); row rows is
        // the bottom pole.
        for (int row = 0; row <= rows; row++) {
            float pitchAngle = PI * (float) row / (float) rows;
            float py = -radius * (float) Math.cos(pitchAngle);
            float sin = (float) Math.sin(pitchAngle);
            for (int col = 0; col <= columns; col++) {
                // Column 0 and column columns land on the same position but stay separate
                // vertices, so each row has columns+1 entries.
                float yawAngle = 2 * PI * (float) col / (float) columns;
                float pz = (float) Math.cos(yawAngle) * (radius * sin);
                float px = (float) Math.sin(yawAngle) * (radius * sin);
                // Components are stored as (pz, -py, px); dividing by radius makes each normal the
                // unit outward direction.
                normals[vertIndex] = pz * scaleNormalFactor;
                vertices[vertIndex++] = pz;
                normals[vertIndex] = -py * scaleNormalFactor;
                vertices[vertIndex++] = -py;
                normals[vertIndex] = px * scaleNormalFactor;
                vertices[vertIndex++] = px;
                // Two triangles per quad, a single one in the rows touching the poles
                if ((col > 0) && (row > 0)) {
                    int a = (columns + 1) * row + col;
                    int b = (columns + 1) * row + col - 1;
                    int c = (columns + 1) * (row - 1) + col - 1;
                    int d = (columns + 1) * (row - 1) + col;
                    // In the bottom row a and b are both pole vertices, and in row 1 c and d are
                    // both top-pole vertices, so only the non-degenerate triangle of each quad is
                    // emitted.
                    if (row == rows) {
                        indices[indexIndex++] = a;
                        indices[indexIndex++] = c;
                        indices[indexIndex++] = d;
                    } else if (row == 1) {
                        indices[indexIndex++] = a;
                        indices[indexIndex++] = b;
                        indices[indexIndex++] = c;
                    } else {
                        indices[indexIndex++] = a;
                        indices[indexIndex++] = b;
                        indices[indexIndex++] = c;
                        indices[indexIndex++] = a;
                        indices[indexIndex++] = c;
                        indices[indexIndex++] = d;
                    }
                }
            }
        }

        if (useSecondTexCoord) {
            // One (u, v) pair per vertex in the same row and column order as the positions.
            int uvSize = (rows + 1) * (columns + 1) * 2;
            texcoords = new float[uvSize];
            texcoords2 = new float[uvSize];
            computeTexCoords(texcoords, texcoords2);
        }

        if (useVertexColor) {
            int size = vbSize * 4;
            colors = new float[size];
            // Opaque white, four floats per vertex.
            for (int i = 0; i < size; i += 4) {
                colors[i] = 1.0f;
                colors[i + 1] = 1.0f;
                colors[i + 2] = 1.0f;
                colors[i + 3] = 1.0f;
            }
        }

        setData(vertices, normals, texcoords, texcoords2, colors, indices, true);

    }

    /**
     * Builds fresh arrays and uploads them over the current texture coordinate buffers without
     * rebuilding positions or indices.
     */
    public void updateUV() {
        int uvSize = (rows + 1) * (columns + 1) * 2;
        float[] newTexcoords = new float[uvSize];
        float[] newTexcoords2 = new float[uvSize];
        computeTexCoords(newTexcoords, newTexcoords2);
        uploadTexCoords(newTexcoords, newTexcoords2);
    }

    private void computeTexCoords(float[] cosTextures, float[] sinTextures) {
        // Lens 1 fills the first texture coordinate set. Lens 0 fills the second after prMatrix is
        // turned 180 degrees about Z, so the second lens sees each direction turned half a turn
        // first.
        IFishEyeLens cosLens = lensMode.getLens(1);
        Matrix4 prMatrix = new Matrix4();
        fillLensCoords(prMatrix, cosLens, cosTextures);
        IFishEyeLens sinLens = lensMode.getLens(0);
        prMatrix.rotate(Vector3.Axis.Z, 180);
        fillLensCoords(prMatrix, sinLens, sinTextures);
    }


    /**
     * Copies each array into a direct native-order buffer, 4 bytes per float, and replaces the
     * matching buffer from offset 0.
     */
    protected void uploadTexCoords(float[] newTexcoords, float[] newTexcoords2) {
        FloatBuffer frontBuffer = ByteBuffer.allocateDirect(newTexcoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        frontBuffer.put(newTexcoords);
        mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo(), frontBuffer, 0);
        FloatBuffer backBuffer = ByteBuffer.allocateDirect(newTexcoords2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        backBuffer.put(newTexcoords2);
        mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo2(), backBuffer, 0);
    }

    private void fillLensCoords(Matrix4 prMatrix, IFishEyeLens fishLens, float[] targetCoords) {
        // Undoes the lens orientation, with yaw, pitch and roll negated, after a fixed -90 degree
        // turn about Y.
        Matrix4 cameraRotateMatrix = new Matrix4();
        cameraRotateMatrix.rotate(Vector3.Y, -90); //让X轴正方向对着鱼眼镜头的0
        cameraRotateMatrix.rotate(Vector3.Y, -fishLens.getPitchAngle());
        cameraRotateMatrix.rotate(Vector3.Z, -fishLens.getYawAngle());
        cameraRotateMatrix.rotate(Vector3.X, -fishLens.getRollAngle());
        int index = 0;
        for (int lat = 0; lat <= rows; lat++) {
            // The unit-sphere direction here uses z as its pole axis, with lat and lon matching
            // the row and column order of the vertices.
            double theta = (double) lat / rows * PI;
            double cosTheta = Math.cos(theta); //z轴
            double r2 = Math.sin(theta); //z半径
            for (int lon = 0; lon <= columns; lon++) {
                double phi = (double) lon / columns * (2 * PI);
                double x2y2 = Math.cos(phi) * r2;
                double yp = Math.sin(phi) * r2;
                Vector3 vector = new Vector3(x2y2, yp, cosTheta);  //对应球半径为1的位置
                // Applied in the order pre, post, prMatrix, lens rotation; rotations do not
                // commute, so changing this order changes the mapping.
                preMatrix.rotateVector(vector);
                postMatrix.rotateVector(vector);
                prMatrix.rotateVector(vector);
                cameraRotateMatrix.rotateVector(vector);
                // newTheta is the angle from the lens axis (+z), from 0 to pi, and phi2 is the
                // angle around that axis.
                double newTheta = Math.atan2(Math.sqrt(vector.x * vector.x + vector.y * vector.y), vector.z);
                double phi2 = Math.atan2(vector.y, vector.x); //x轴与y轴夹角
                double degree = newTheta / Math.PI * 180;
                // The ratio equals 1 when degree is half the field of view, so a direction at the
                // edge of the field lands exactly centerR pixels from the lens centre; larger
                // angles fall outside that circle.
                double image_r = fishLens.map(degree) / fishLens.map(fishLens.getFieldOfView() / 2) * fishLens.getCenterR();
                double image_x = image_r * Math.cos(phi2) + fishLens.getCenterX();
                double image_y = image_r * Math.sin(phi2) + fishLens.getCenterY();

                // Dividing by the source image size turns pixel positions into texture coordinates
                // relative to the full image.
                targetCoords[index++] = (float) image_x / fishLens.getOriginWidth();
                targetCoords[index++] = (float) image_y / fishLens.getOriginHeight();
            }
        }

    }

}
