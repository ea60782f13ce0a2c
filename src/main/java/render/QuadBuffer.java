/*
 * Manages a textured quad held in two GL array buffers that start with identical vertex data, plus
 * an untouched copy of the vertices. setCrop and setFrameSize store offsets, crops and sizes, and
 * set dirty only when a value actually changes. updateVertices then rebuilds the vertices from the
 * copy, shifts the texture-coordinate entries, and uploads the result into the front buffer only.
 * The back buffer keeps the initial vertices.
 */
package render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class QuadBuffer {
    public Vbo frontBuffer = null;
    public Vbo backBuffer = null;
    public float [] vertexData = null;
    public int frameWidth = 1;
    public int frameHeight = 1;
    public int viewHeight = 1;
    public int offsetY = 0;
    public int offsetX = 0;
    public int cropY = 0;
    public int cropX = 0;
    public boolean dirty = false;
    public QuadBuffer(float[] vertices) {

        // The copy is kept so that every update starts from the original coordinates instead of
        // adding onto earlier adjustments.
        vertexData = new float[vertices.length];
        System.arraycopy(vertices, 0, vertexData, 0, vertices.length);
        // GL reads client vertex data from a direct buffer in native byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * Float.BYTES);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        frontBuffer = new Vbo(GLES20.GL_ARRAY_BUFFER, vertices.length * Float.BYTES, vertexBuffer, GLES20.GL_DYNAMIC_DRAW);
        backBuffer = new Vbo(GLES20.GL_ARRAY_BUFFER, vertices.length * Float.BYTES, vertexBuffer, GLES20.GL_DYNAMIC_DRAW);
    }
    public void bindFront() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, frontBuffer.getId());
    }
    public void bindBack() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, backBuffer.getId());
    }
    public void release() {
        frontBuffer.delete();
        backBuffer.delete();
    }
    public int getViewHeight() {
        return viewHeight;
    }
    public int getFrameWidth() {
        return frameWidth;
    }
    /**
     * Note the argument order: cropY comes before cropX.
     */
    public void setCrop(int offsetX, int offsetY, int cropY, int cropX) {
        if (offsetX != this.offsetX ||
            offsetY != this.offsetY ||
            cropY != this.cropY ||
            cropX != this.cropX) {
            this.offsetY = offsetY;
            this.offsetX = offsetX;
            this.cropY = cropY;
            this.cropX = cropX;
            dirty = true;
        }
    }
    public void setFrameSize(int frameWidth, int frameHeight, int viewHeight) {
        if (frameWidth != this.frameWidth ||
            frameHeight != this.frameHeight ||
            viewHeight != this.viewHeight) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.viewHeight = viewHeight;
            dirty = true;
        }
    }
    public void unbind() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
    public void updateVertices() {
        if (dirty) {
            dirty = false;
            // Requires at least 20 floats; the adjusted entries 3/4, 8/9, 13/14 and 18/19 are the
            // last two floats of each five-float vertex.
            float [] data = new float[vertexData.length];
            System.arraycopy(vertexData, 0, data, 0, vertexData.length);

            // Entries 3 and 8 are shifted; for example offsetX 64 with frameWidth 1280 adds 0.05.
            // Entries 13 and 18 are overwritten rather than added to: viewHeight 720 and offsetY
            // 80 give 640 / 1280 = 0.5, because this step also divides by frameWidth.
            data[3] += offsetX * 1.0f / frameWidth;
            data[8] += offsetX * 1.0f / frameWidth;
            data[13] = (viewHeight - offsetY) * 1.0f / frameWidth;
            data[18] = (viewHeight - offsetY) * 1.0f / frameWidth;

            // Crop values are divided by frameHeight: cropY 36 with frameHeight 720 subtracts 0.05
            // from entries 4 and 19, and cropX is added to entries 9 and 14.
            data[4] -= cropY * 1.0f / frameHeight;
            data[9] += cropX * 1.0f / frameHeight;
            data[14] += cropX * 1.0f / frameHeight;
            data[19] -= cropY * 1.0f / frameHeight;
            ByteBuffer bb = ByteBuffer.allocateDirect(data.length * Float.BYTES);
            bb.order(ByteOrder.nativeOrder());
            FloatBuffer vertexBuffer = bb.asFloatBuffer();
            vertexBuffer.put(data);
            vertexBuffer.position(0);
            // Only the front buffer receives the adjusted vertices.
            frontBuffer.updateData(GLES20.GL_ARRAY_BUFFER, data.length * Float.BYTES, vertexBuffer);
        }
    }
}
