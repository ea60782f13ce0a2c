package app.encode.mediacodec;

import app.detect.DetectFrame;
import log.MintLogFacade;

/**
 * The async hardware encoder without the frame copy: each frame goes to the encoder thread as it
 * is, and that thread draws the caller's texture through the shared context.
 */
public class AsyncHardVideoEncoder extends AsyncHardVideoEncoder2 {

    @Override
    public void drainData(DetectFrame frame) {
        if (handler == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder", "drainData, mHandler == null");
            return;
        }
        // 2 is the drain message of the encoder thread.
        handler.sendMessage(handler.obtainMessage(2, frame));
    }
}
