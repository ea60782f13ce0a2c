/*
 * Plays through one MediaPlayer at a time. startPlayback first calls stopPlayback to stop and
 * release any current player, then sets up a new one, prepares it synchronously and stores it only
 * after it has started. When playback completes, the listener calls stopPlayback, which stops and
 * releases whatever player the field holds. Both methods lock the instance, so a new start and a
 * completion callback cannot touch mPlayer at once.
 */
package com.dallevex.sdk.live.file;

import android.media.MediaPlayer;

import com.dallevex.sdk.live.utils.YCLog;

import java.io.IOException;

/**
 * Plays a local audio file once (the playback half of the media SDK's local record and play).
 * A new startPlayback stops what this player was playing.
 */
public class FilePlayer {
    private static final String TAG = "FilePlayer";

    private final long mStreamId;
    private MediaPlayer mPlayer;

    public FilePlayer(long streamId) {
        mStreamId = streamId;
    }

    public synchronized boolean startPlayback(String fileName) {
        stopPlayback();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            player.prepare();
            player.start();
            // The field is set only after start() succeeds, so on failure it stays null, since
            // stopPlayback already cleared it.
            mPlayer = player;
            return true;
        } catch (IOException | RuntimeException e) {
            YCLog.error(TAG, "startPlayback stream %d %s failed: %s", mStreamId, fileName, e);
            // This player was never stored, so nothing else would release it.
            player.release();
            return false;
        }
    }

    public synchronized void stopPlayback() {
        if (mPlayer != null) {
            try {
                // stop() throws IllegalStateException in states where stopping is not allowed; the
                // error is logged and release still runs.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                YCLog.error(TAG, "stopPlayback: %s", e);
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
