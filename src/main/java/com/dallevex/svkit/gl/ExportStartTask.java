/*
 * Runnable that stamps a new TimedTask with the current wall-clock time, sends it as message 2 to
 * the player's GL handler, and then reports state 5.
 */
package com.dallevex.svkit.gl;

import android.os.Handler;

import com.dallevex.svkit.edit.PlayerContext;

public class ExportStartTask implements Runnable {
    public final PlayerContext context;
    public final long timestamp;

    public ExportStartTask(PlayerContext context, long timestamp) {
        this.context = context;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        TimedTask task = new TimedTask(timestamp, 0L, 0L);
        task.setTimestamp(System.currentTimeMillis());
        Handler glHandler = context.mGLHandler;
        glHandler.sendMessage(glHandler.obtainMessage(2, task));
        context.onStateChange(5);
    }
}
