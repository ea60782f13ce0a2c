/*
 * Holds the frame count and play count of an animation control chunk, filled by readBody after the
 * chunk header has been read, or set directly by the two-argument constructor.
 */
package app.apng;

import com.dallevex.component.png.ApngDataSupplier;

public class ActlChunk extends ParsedChunk {

    public int frameCount;

    public int playCount;

    public ActlChunk() {
    }


    @Override
    public void readBody(ApngDataSupplier supplier) {
        frameCount = supplier.readInt();
        playCount = supplier.readInt();
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public ActlChunk(int frameCount, int playCount) {
        this.frameCount = frameCount;
        this.playCount = playCount;
    }
}
