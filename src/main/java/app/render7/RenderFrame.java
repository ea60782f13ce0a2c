/*
 * Carries one frame's metadata and pixels between decoding and rendering: format, size, rotation,
 * timestamps, crop rectangle, stride and slice height, plus either a ByteBuffer or up to two
 * byte-array planes.
 */
package app.render7;

import java.nio.ByteBuffer;

public class RenderFrame {

    public int format;
    public int width;
    public int height;
    public int rotation;
    public long ptsInMs;
    public long originPts;
    public long streamId;

    public long decodeTime;



    public boolean keyFrame;
    public int cropLeft;
    public int cropTop;
    public int cropWidth;
    public int cropHeight;
    public int stride;
    public int sliceHeight;
    public int planeCount;
    public ByteBuffer buffer;
    public byte[] dataPlane0;
    public byte[] dataPlane1;



    public RenderFrame() {
        // format -1 marks a frame whose format hasn't been set, and every data reference starts
        // null.
        this.format = -1;
        this.keyFrame = false;

        this.buffer = null;
        this.dataPlane0 = null;
        this.dataPlane1 = null;
    }

    @Override
    public String toString() {
        // Prints only the format, size, timestamps and stream id; crop, stride and pixel data are
        // left out.
        return ("HYRRenderFrame{"
            + "mFormat=" + format
            + ", mWidth=" + width
            + ", mHeight=" + height
            + ", mPtsInMs=" + ptsInMs
            + ", mOriginPts=" + originPts
            + ", mStreamId=" + streamId
            + "}");
    }
}
