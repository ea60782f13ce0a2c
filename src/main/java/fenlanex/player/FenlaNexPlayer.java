/*
 * Plays video into a caller's Surface, with all GL and decoding work on a dedicated render thread.
 * setSurface starts that thread once, blocks until its handler exists, then posts the listener and
 * the surface to it. Every other call turns its arguments into a message for that handler, under
 * one lock, and is dropped with a log once the player is stopped. release asks the thread to quit,
 * waits a bounded time and clears the shared fields.
 */
package fenlanex.player;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.anchor.fenlanex.player.IFenlaNexPlayer;
import com.dallevex.anchor.fenlanex.player.PlayerListener;

import log.Logger;
import util.TagUtil;

public class FenlaNexPlayer implements IFenlaNexPlayer {

    public static final String TAG = TagUtil.create("FenlaNexPlayer");

    public RenderThread renderThread;
    public Handler renderHandler;

    public final Object lock = new Object();
    public PlayerListener listener;

    @Override
    public void setSurface(Surface surface) {
        synchronized (lock) {
            // Only the first call starts a thread; a later call while one exists is logged and its
            // surface is ignored.
            if (renderThread == null) {
                Logger.info(TAG, "init");
                renderThread = new RenderThread();
                ShadowThread.setThreadName(renderThread, "\u200bcom.huya.anchor.fenlanex.player.FenlaNexPlayer").start();

                // Blocks until the thread has created its handler, so getHandler below does not
                // return null here.
                renderThread.waitUntilReady();

                renderHandler = renderThread.getHandler();

                // Queued before MSG_INIT because the handler processes messages in order and its
                // EGL setup reads the listener.
                sendPlayerListener();

                renderHandler.sendMessage(Message.obtain(renderHandler, RenderHandler.MSG_INIT, surface));
            } else {
                Logger.error(TAG, "init, mThread has start.");
            }
        }
    }


    @Override
    public void setPlayerListener(PlayerListener listener) {
        synchronized (lock) {
            this.listener = listener;
            // While stopped, the listener is only stored here and reaches the handler on the next
            // setSurface.
            if (!isStopped()) {
                sendPlayerListener();
            }
        }
    }

    /**
     * Caller must hold lock and have a live renderHandler; a null listener is still sent, which
     * clears the handler's copy.
     */
    public final void sendPlayerListener() {
        if (listener != null) {
            Logger.info(TAG, "sendSetPlayerListener");
        }
        renderHandler.sendMessage(Message.obtain(renderHandler, RenderHandler.MSG_SET_PLAYER_LISTENER, listener));
    }

    public final boolean isStopped() {
        return renderThread == null || renderHandler == null;
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (!isStopped()) {
                Logger.info(TAG, "send release");
                renderHandler.sendEmptyMessage(RenderHandler.MSG_RELEASE);
                try {
                    // Waits at most 3000 ms; the finally block clears the fields whether or not
                    // the thread ended, so the player counts as stopped afterwards.
                    renderThread.join(3000);
                } catch (Throwable ee) {
                    Logger.infoFormat(TAG, "release, thread join error, e=%s", ee);
                    ee.printStackTrace();
                } finally {
                    Logger.info(TAG, "release finally");
                    renderThread = null;
                    renderHandler = null;
                    listener = null;
                }
            } else {
                Logger.error(TAG, "release, mThread has stop.");
            }

        }
    }

    @Override
    public void setSize(final int width, final int height) {
        synchronized (lock) {
            if (!isStopped()) {
                Logger.infoFormat(TAG, "send updateSize, width=%d, height=%d", width, height);
                // Width and height travel in arg1 and arg2, with no object.
                renderHandler.sendMessage(Message.obtain(renderHandler, RenderHandler.MSG_UPDATE_SURFACE_SIZE, width, height, null));
            } else {
                Logger.error(TAG, "updateSize, mThread has stop.");
            }
        }
    }

    @Override
    public void setLoopCount(final int loopCount) {
        synchronized (lock) {
            if (!isStopped()) {
                Logger.infoFormat(TAG, "send setLoopCount, loopCount=%d", loopCount);
                renderHandler.sendMessage(Message.obtain(renderHandler, RenderHandler.MSG_SET_LOOP_COUNT, loopCount));
            } else {
                Logger.info(TAG, "setLoopCount, mThread has stop.");
            }
        }
    }
}
