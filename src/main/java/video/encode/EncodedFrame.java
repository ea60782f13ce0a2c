/*
 * An encoder output unit that keeps the MediaCodec BufferInfo next to the EncodeData fields. The
 * fifth argument to super is always true.
 */
package video.encode;

import android.media.MediaCodec;

import com.dallevex.mint.encode.api.video.EncodeData;

import app.stats.StatsNode;

import java.nio.ByteBuffer;

public class EncodedFrame extends EncodeData
{
    public final MediaCodec.BufferInfo bufferInfo;

    public EncodedFrame(int streamId, ByteBuffer buffer, long pts, long dts, MediaCodec.BufferInfo bufferInfo, StatsNode statsNode)
    {
        super(streamId, buffer, pts, dts, true, statsNode);
        this.bufferInfo = bufferInfo;
    }
}
