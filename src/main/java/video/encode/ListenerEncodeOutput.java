/*
 * Adapts an IEncodeCore.Listener to IEncodeOutput. Each encoded chunk goes to onEncodeResult,
 * while start, stop and format changes are ignored, so the listener never sees a MediaFormat.
 */
package video.encode;

import android.media.MediaFormat;

import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;
import com.dallevex.mint.encode.hard.video.encodeOutput.IEncodeOutput;

public class ListenerEncodeOutput implements IEncodeOutput
{
    public final IEncodeCore.Listener listener;

    public ListenerEncodeOutput(IEncodeCore.Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void start(EncodeConfig encodeConfig) {}

    @Override
    public void writeEncodedData(EncodeData encodeData)
    {
        // A null listener makes writes do nothing instead of throwing.
        if (this.listener != null) {
            this.listener.onEncodeResult(encodeData);
        }
    }

    @Override
    public void stop() {}

    @Override
    public void onFormatChanged(MediaFormat mediaFormat) {}
}
