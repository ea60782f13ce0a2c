package app.mux;

import com.dallevex.mint.client.base.MediaSender;
import com.dallevex.mint.encode.api.video.EncodeData;

/**
 * Hands each encoded video frame (parameter sets as type 7, then the frames) to the media sender
 * with its timestamps, frame type and delay stats; the upload behind the sender packs them for its
 * protocol. This one carries H.264.
 */
public class VideoMux {

    public void uploadFrame(MediaSender sender, EncodeData encodeData) {
        byte[] data = encodeData.getData();
        if (data == null) {
            return;
        }
        sender.sendVideo(data, data.length, encodeData.dts, encodeData.pts, encodeData.frameType, encodeData.videoCollect);
    }

    public String getCodecName() {
        return "H264";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getCodecName() + "}";
    }
}
