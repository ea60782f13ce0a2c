/*
 * Forwards IMediaClient calls to a LinkRenderHandler that runs on the looper of the handler given
 * to the constructor. Lifecycle, canvas and resize requests are posted as messages and run in call
 * order on that looper. queueLinkFrame and onFrameInfo call the handler directly on the caller's
 * thread.
 */
package app.render2;

import android.os.Handler;
import android.view.Surface;

import app.draw.DrawData;

import com.dallevex.live.zennorio.render.IMediaClient;

public class RenderMediaClient implements IMediaClient {
    public LinkRenderHandler renderHandler;

    public RenderMediaClient(Handler gameMediaHandler){
        // Sharing that looper means every posted message runs on the thread behind
        // gameMediaHandler.
        renderHandler = new LinkRenderHandler(gameMediaHandler.getLooper());
    }

    public void startStream() {
        if (renderHandler != null) {
            renderHandler.obtainMessage(LinkRenderHandler.MSG_START_STREAM).sendToTarget();
        }
    }

    public void stopStream() {
        if (renderHandler != null) {
            renderHandler.obtainMessage(LinkRenderHandler.MSG_STOP_STREAM).sendToTarget();
        }
    }

    public void queueLinkFrame(long sequence, int imageWidth, int imageHeight, int rotation, int[] dstSlice, int[] srcSlice, byte[] data, String profile) {
        if (renderHandler != null) {
            // The handler guards the frame data itself and posts its own render message.
            renderHandler.queueLinkFrame(sequence, imageWidth, imageHeight, rotation, dstSlice, srcSlice, data, profile);
        }
    }

    public void startPreview(Surface surface) {
        if (renderHandler != null) {
            renderHandler.obtainMessage(LinkRenderHandler.MSG_START_PREVIEW, surface).sendToTarget();
        }
    }

    public void stopPreview() {
        if (renderHandler != null) {
            // Set at once on the calling thread, so renders stop before the queued STOP_PREVIEW
            // message is handled. The surface is released only when that message runs.
            renderHandler.paused = true;
            renderHandler.obtainMessage(LinkRenderHandler.MSG_STOP_PREVIEW).sendToTarget();
        }

    }

    public void setCanvasSize(DrawData canvas, DrawData canvasOriginal) {
        if (renderHandler != null) {
            // Only the first canvas is sent. The handler releases whichever canvas it replaces.
            renderHandler.obtainMessage(LinkRenderHandler.MSG_SET_CANVAS, canvas).sendToTarget();
        }
    }

    public void onFrameInfo(long sequence, int textureId, int imageWidth, int imageHeight, int rotation, int mirror, String profileId) {
        if (renderHandler != null) {
            renderHandler.updateFrameInfo(sequence, textureId, imageWidth, imageHeight, rotation, mirror, profileId);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        if (renderHandler != null) {
            // Width and height travel in arg1 and arg2.
            renderHandler.obtainMessage(LinkRenderHandler.MSG_RESIZE_CANVAS, width, height).sendToTarget();
        }
    }
}
