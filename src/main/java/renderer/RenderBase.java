package renderer;

import android.os.Handler;

import com.dallevex.anchor.gles.DecoderMessage;

/**
 * One render drawn into the content on the GL thread: started with its PropData, asked to draw
 * each frame while enabled, and released at the end.
 */
public abstract class RenderBase {
    /** Handed to the players it starts: true asks them to favour speed over quality. */
    public boolean performanceMode;
    /** The handler of the thread that owns the render, for work posted to it (null until set). */
    public Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public abstract void startRender(PropData propData);

    public abstract void drawFrame(DecoderMessage globalMessage, DecoderMessage localMessage, int width, int height);

    public boolean isEnabled() {
        return true;
    }

    /** Told when what the render shows could not be loaded. */
    public void onLoadFailed(String msg) {
    }

    public void release() {
    }
}
