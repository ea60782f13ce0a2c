package com.dallevex.svkit.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.svkit.drawable.CaptionTask;
import com.dallevex.svkit.edit.SvAudioPlayer;

/**
 * Stand-in for the video-edit engine's audio player thread handler (SvKit, no registry serves it):
 * hands each message to the player and wakes a caller waiting on it.
 */
public class AudioPlayHandler extends Handler {
    public final SvAudioPlayer player;

    public AudioPlayHandler(SvAudioPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            player.handleMessage(msg);
        } finally {
            if (msg.arg1 == 1 && msg.obj instanceof CaptionTask) {
                CaptionTask task = (CaptionTask) msg.obj;
                synchronized (task.lock) {
                    task.lock.notifyAll();
                }
            }
        }
    }
}
