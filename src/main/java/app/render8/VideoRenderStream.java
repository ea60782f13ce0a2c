/*
 * Gives callers on any thread a way to drive a render thread. startStream creates a
 * VideoRenderThread, waits until its looper-backed VideoRenderHandler exists, and posts the effect
 * parameters. Each later call wraps its arguments in a Message with its own what code and posts it
 * to that handler, so the work runs on the render thread in posting order. All calls hold the
 * shared lock, so none can interleave with the start or teardown that replaces handler. Before
 * startStream and after stopStream the handler is null: most calls only log, while
 * setBeautyUIListener and setBeautyParams do nothing.
 */
package app.render8;

import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.filter.api.beatuty.BeautyUIListener;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;

import log.MintLogFacade;
import model.effect.params.EffectParams;

import java.util.Map;

public class VideoRenderStream
{
    /**
     * Set by startRenderThread and cleared by stopStream, which joins it before clearing.
     */
    public VideoRenderThread renderThread;

    /**
     * Null means no render thread is running. It is volatile so an unlocked read would still see
     * the latest value, though every method here reads it inside lock.
     */
    public volatile VideoRenderHandler handler;

    /**
     * Guards handler and renderThread so that start, stop and message posting run one at a time.
     */
    public final Object lock = new Object();

    public VideoRenderStream()
    {
        // Logs the caller's stack trace at construction, so the code that created each instance
        // can be found in the debug log.
        MintLogFacade.debug("VideoRenderStream", "new VideoRenderStream:" +  Log.getStackTraceString(new Throwable()));
    }

    /**
     * Blocks until the new thread has created its handler. In the code shown only startStream
     * calls it, inside lock, so other callers see handler go from null straight to a live handler.
     */
    public final void startRenderThread()
    {
        renderThread = new VideoRenderThread("VideoRenderStream");
        // ShadowThread sets the name before start. start must come before awaitReady, because only
        // the running thread sets ready.
        ShadowThread.setThreadName(renderThread, "\u200bcom.huya.mint.client.render.VideoRenderStream").start();
        renderThread.awaitReady();
        // This is non-null here, because awaitReady returns only after run has assigned the
        // handler.
        handler = renderThread.getHandler();
    }

    public void setBeautyParams(int type, float x, float y, int zType)
    {
        synchronized (lock)
        {
            if (handler != null) {
                handler.setPendingTouch(type, x, y, zType);
            }
        }
    }

    public void pushCommand(String command, String param)
    {
        synchronized (lock)
        {
            if (handler != null) {
                MintLogFacade.info("VideoRenderStream", "pushCommand " + command);
                // Code 26 carries a two-element array, so the receiver must read index 0 as the
                // command and index 1 as the param.
                Message msg = handler.obtainMessage(26);
                msg.obj = new Object[]{command, param};
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "pushCommand mHandler == null");
            }
        }
    }

    public void removeSticker(String triggerWord)
    {
        synchronized (lock)
        {
            if (handler != null) {
                MintLogFacade.infoArgs("VideoRenderStream", "removeSticker path=", triggerWord);
                // Code 22 carries the trigger word alone as obj, while setSticker and
                // updateSticker send it inside an array.
                Message msg = handler.obtainMessage(22);
                msg.obj = triggerWord;
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "removeSticker mHandler == null");
            }
        }
    }

    public void setBeautyUIListener(BeautyUIListener mBeautyUIListener)
    {
        synchronized (lock) {
            // With no handler, the listener is dropped without a log line.
            if (handler != null) {
                MintLogFacade.info("VideoRenderStream", "setBeautyUIListener");
                Message msg = handler.obtainMessage(20);
                msg.obj = mBeautyUIListener;
                msg.sendToTarget();
            }
        }
    }

    public void setDalvaNixAnimation(int imgid, String animationKey)
    {
        synchronized (lock)
        {
            if (handler != null) {
                MintLogFacade.info("VideoRenderStream", "setDalvaNixAnimation animationKey=" + animationKey);
                Message msg = handler.obtainMessage(25);
                // imgid is boxed so that both values fit in the Object array used as obj.
                msg.obj = new Object[]{Integer.valueOf(imgid), animationKey};
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "setDalvaNixAnimation mHandler == null");
            }
        }
    }

    public void setSticker(String triggerWord, Map<String, Object> stickerParams)
    {
        synchronized (lock)
        {
            if (handler != null) {
                MintLogFacade.info("VideoRenderStream", "setSticker path=" + triggerWord);
                // setSticker (21) and updateSticker (23) send the same {triggerWord,
                // stickerParams} layout and differ only in code.
                Message msg = handler.obtainMessage(21);
                msg.obj = new Object[]{triggerWord, stickerParams};
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "setSticker mHandler == null");
            }
        }
    }

    public void startPreview(Surface surface)
    {
        synchronized (lock)
        {
            if (handler != null) {
                MintLogFacade.info("VideoRenderStream", "VideoRenderStream startPreview");
                // The Surface travels in obj, and the render thread receives it only when it
                // processes code 3.
                Message msg = handler.obtainMessage(3);
                msg.obj = surface;
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "startPreview mHandler == null");
            }
        }
    }

    public void startStream(EffectParams effectParams)
    {
        synchronized (lock)
        {
            // A start happens only from a null handler. A second startStream while running only
            // logs, and its effectParams are discarded.
            if (handler == null) {
                MintLogFacade.info("VideoRenderStream", "VideoRenderStream startStream");
                // This runs while holding lock, so any other caller waits until the thread and
                // handler are ready.
                startRenderThread();
                // Code 1 is queued first on the fresh looper, so it is handled before any message
                // posted after this method releases lock.
                Message msg = handler.obtainMessage(1);
                msg.obj = effectParams;
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "startStream != null");
            }
        }
    }

    public boolean stopPreview()
    {
        synchronized (lock)
        {
            if (handler != null)
            {
                MintLogFacade.info("VideoRenderStream", "stopPreview");
                // Returns true once the message is posted. The sendEmptyMessage result is not
                // checked, and whether the preview actually stopped is not reported.
                handler.sendEmptyMessage(4);
                return true;
            }
            MintLogFacade.info("VideoRenderStream", "stopPreview mHandler == null");
        }
        return false;
    }

    public void stopStream()
    {
        // Logged before taking lock, so it appears even while another call holds the lock.
        MintLogFacade.info("VideoRenderStream", "VideoRenderStream stopStream");
        synchronized (lock)
        {
            if (handler != null)
            {
                // sendMessage returns false when the message cannot be queued. The method then
                // returns and leaves handler and renderThread as they are.
                if (!handler.sendMessage(handler.obtainMessage(2)))
                {
                    MintLogFacade.logError("VideoRenderStream", "stopStream send fail.");
                    return;
                }

                try
                {
                    // Waits at most 3000 ms for the render thread to end. Whether it ends depends
                    // on how the handler reacts to code 2.
                    renderThread.join(3000L);
                }
                catch (InterruptedException exception)
                {
                    MintLogFacade.logError("VideoRenderStream", "mThread join() was interrupted:" + Log.getStackTraceString(exception));
                }
                MintLogFacade.info("VideoRenderStream", "VideoRenderStream stopStream finish");
                // Cleared after the join whether it finished or timed out, so the next startStream
                // builds a new thread and handler.
                handler = null;
                renderThread = null;
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "stopStream mHandler == null");
            }
        }
    }

    public void updatePreviewSize(int width, int height)
    {
        synchronized (lock)
        {
            if (handler != null)
            {
                MintLogFacade.infoArgs("VideoRenderStream", "updatePreviewSize, width=%d, height=%d", Integer.valueOf(width), Integer.valueOf(height));
                // Width and height travel in arg1 and arg2, so nothing is set on obj. For example,
                // 720x1280 gives arg1 720 and arg2 1280.
                Message msg = handler.obtainMessage(5, width, height);
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "updatePreviewSize mHandler == null");
            }
        }
    }

    public void updateBkDrawItem(int imgid, DalvaNixDrawData insetData)
    {
        synchronized (lock)
        {
            if (handler != null) {
                MintLogFacade.info("VideoRenderStream", "updateBkDrawItem key=" + imgid);
                // Uses the same {Integer, data} layout as setDalvaNixAnimation, but with code 24.
                Message msg = handler.obtainMessage(24);
                msg.obj = new Object[]{Integer.valueOf(imgid), insetData};
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "updateBkDrawItem mHandler == null");
            }
        }
    }

    public void updateSticker(String triggerWord, Map<String, Object> stickerParams)
    {
        synchronized (lock)
        {
            if (handler != null) {
                MintLogFacade.info("VideoRenderStream", "updateSticker path=" + triggerWord);
                Message msg = handler.obtainMessage(23);
                msg.obj = new Object[]{triggerWord, stickerParams};
                msg.sendToTarget();
            }
            else
            {
                MintLogFacade.info("VideoRenderStream", "updateSticker mHandler == null");
            }
        }
    }
}
