/*
 * Holds one frame's ids, timestamps, first-frame flag and mosaic status; fill writes every field
 * at once and reset zeroes them, so one item can be reused across frames.
 */
package app.render7;

/**
 * Render timing of one video frame, batched by the players and sent to the media SDK.
 */
public class VideoRenderItem {
    public long userGroupId;
    public long streamId;
    public long pts;
    public long receiveStamp;
    public long decodeStamp;
    public long renderStamp;
    public long surfaceReadyStamp;
    public boolean isFirstFrame;
    public int mosaicStatus;

    public void reset() {
        // Goes through fill, so clearing covers exactly the fields that fill sets.
        fill(0, 0, 0, 0, 0, 0, 0, false, 0);
    }

    public void fill(long userGroupId, long streamId, long pts, long receiveStamp, long decodeStamp, long renderStamp,
                     long surfaceReadyStamp, boolean isFirstFrame, int mosaicStatus) {
        this.userGroupId = userGroupId;
        this.streamId = streamId;
        this.pts = pts;
        this.receiveStamp = receiveStamp;
        this.decodeStamp = decodeStamp;
        this.renderStamp = renderStamp;
        this.surfaceReadyStamp = surfaceReadyStamp;
        this.isFirstFrame = isFirstFrame;
        this.mosaicStatus = mosaicStatus;
    }
}
