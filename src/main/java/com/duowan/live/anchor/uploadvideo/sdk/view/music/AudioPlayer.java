/*
 * Plays one MusicInfo through a single shared MediaPlayer, keeping playback inside the clip's
 * trimmed range from trimIn to trimOut. play stores the info and clears its prepared flag, and
 * resetMediaPlayer then loads the file or asset asynchronously. The prepared callback marks the
 * info ready and seeks to trimIn, because start refuses to play until that flag is set. While
 * playing, a timer posts a message every 100 ms to PlayerHandler, which reads the position, jumps
 * back to trimIn once trimOut is reached and reports progress to the OnPlayListener.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;

import com.duowan.auk.util.Utils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer {
    public final String TAG = "AudioPlayer";

    /**
     * Lazily created by getInstance; every caller of getInstance shares this one player, its
     * MediaPlayer and its listener.
     */
    public static AudioPlayer instance;

    public MediaPlayer mediaPlayer;
    public Timer progressTimer;
    public TimerTask progressTask;
    public MusicInfo musicInfo;
    public OnPlayListener playListener;
    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructs the player.
     */
    public final PlayerHandler handler = new PlayerHandler(this);

    public AudioPlayer() {
        musicInfo = null;
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the timer before releasing the player, so the timer task cannot touch the player after
     * release; pending progress messages are then dropped so the handler never reads a stale
     * position.
     */
    public void release() {
        if (mediaPlayer == null) {
            return;
        }
        stopProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * With no music set, any existing player is released and dropped; otherwise the player is
     * reused, returned to the idle state and given the new source.
     */
    public final void resetMediaPlayer(final boolean isStartPlay) {
        stopProgressTimer();
        if (musicInfo == null) {
            if (this.mediaPlayer == null) {
                return;
            } else {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "stop & release: null");
                }
                mediaPlayer = null;
                return;
            }
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The prepared and error listeners are installed only when the player is first
            // created, since they survive reset.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    L.info(TAG, " mMediaPlayer.setOnPreparedListener=");
                    if (musicInfo != null) {
                        musicInfo.setPrepare(true);
                        mediaPlayer.seekTo((int) musicInfo.getTrimIn());
                    }
                    // Playback starts automatically only when isStartPlay was requested and
                    // Utils.isForeground reports false.
                    if (!Utils.isForeground(ArkValue.gContext) && isStartPlay) {
                        start();
                    }
                }
            });
            //获取MediaPlayer没有播放成功
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    L.info(TAG, "onError i=" + i + ",i1=" + i1);
                    Toast.makeText(ArkValue.gContext,ArkValue.gContext.getString(R.string.play_error),
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

        // Installed on every reset because pause clears it. On completion the player seeks back to
        // trimIn when trimIn is above zero, and restarts when the info is prepared and
        // Utils.isForeground reports false.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (musicInfo != null) {
                    int start = (int) musicInfo.getTrimIn();
                    if (start > 0) {
                        mediaPlayer.seekTo(start);
                    }
                    if (musicInfo.isPrepare() && !Utils.isForeground(ArkValue.gContext)) {
                        start();
                    }
                }
            }
        });

        // stop then reset returns a reused player to the idle state so setDataSource is allowed;
        // on a freshly created player stop may throw, which is caught here.
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "stop & release: null");
        }

        try {
            String url = musicInfo.getFilePath();
            L.info(TAG, "resetMediaPlayer url=" + url);
            // A null file path leaves the player idle with nothing prepared, so the prepared flag
            // stays false and start does nothing.
            if (url != null) {
                if (musicInfo.isAsset()) {
                    L.info(TAG, "mCurrentMusic.isAsset() url=" + url);
                    // An asset is opened through its asset path, not the file path; the descriptor
                    // is closed right after setDataSource returns, which MediaPlayer permits.
                    AssetFileDescriptor dd = ArkValue.gContext.getAssets().openFd(musicInfo.getAssetPath());
                    try {
                        mediaPlayer.setDataSource(dd.getFileDescriptor(), dd.getStartOffset(), dd.getLength());
                    } finally {
                        dd.close();
                    }
                } else {
                    mediaPlayer.setDataSource(url);
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparation is asynchronous; the prepared listener above is where seeking to
                // trimIn and the optional start happen.
                mediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void notifyProgress(int progress) {
        if (playListener != null) {
            playListener.onProgress(progress);
        }
    }

    public void play(MusicInfo musicInfo, boolean isStartPlay) {
        if (musicInfo == null){
            return;
        }
        this.musicInfo = musicInfo;
        this.musicInfo.setPrepare(false);
        resetMediaPlayer(isStartPlay);
    }

    /**
     * Each call creates a fresh timer and task; start always calls stopProgressTimer first, so
     * only one timer runs at a time.
     */
    public final void startProgressTimer() {
        progressTimer = new ShadowTimer("\u200bcom.duowan.live.anchor.uploadvideo.sdk.view.music.AudioPlayer");
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread and only posts a message, leaving the position
                // check and seek to the handler's thread.
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        };
        // No initial delay and a 100 ms period, so progress is reported about ten times a second.
        progressTimer.schedule(progressTask, 0, 100);
    }

    /**
     * The listener's onStarted fires even when the info is not yet prepared and nothing actually
     * starts.
     */
    public void start() {
        stopProgressTimer();
        if (musicInfo == null || mediaPlayer == null) {
            return;
        }
        if (musicInfo.isPrepare()) {
            try {
                mediaPlayer.start();
                startProgressTimer();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "start Exception");
            }
        }
        if (playListener != null) {
            playListener.onStarted();
        }
    }

    public final void stopProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    /**
     * Removing the completion listener keeps a paused player from restarting itself;
     * resetMediaPlayer reinstalls it.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.setOnCompletionListener(null);
            stopProgressTimer();
            if (playListener != null) {
                playListener.onPaused();
            }
        }
    }

    public interface OnPlayListener {
        void onProgress(int progress);

        void onStarted();

        void onPaused();
    }


    /**
     * Holds the player weakly, so a queued message does nothing once the player has been
     * collected.
     */
    public static class PlayerHandler extends Handler {

        public WeakReference<AudioPlayer> playerRef;

        public PlayerHandler(AudioPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioPlayer player = playerRef.get();
            if (player == null) {
                return;
            }
            if (msg.what == 0) {
                if (player.mediaPlayer == null) {
                    return;
                }
                // For example, with trimIn 2000 and trimOut 8000, a position of 8010 seeks back to
                // 2000 and restarts the timer; the progress reported for that tick is still 8010.
                int progress = player.mediaPlayer.getCurrentPosition();
                // loop back to the trim start once the trim end is reached
                if (progress >= player.musicInfo.getTrimOut()) {
                    player.mediaPlayer.seekTo((int) player.musicInfo.getTrimIn());
                    player.start();
                }
                player.notifyProgress(progress);
            }
        }
    }
}
