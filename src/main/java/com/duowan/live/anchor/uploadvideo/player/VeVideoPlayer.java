/*
 * Wraps an ExoPlayer SimpleExoPlayer built by LivePlayerFactory, shows it in a PlayerView with a
 * loading indicator, and reports readiness, progress, loading and end of playback to one listener.
 * Callers attach the views, set the listener and uri, call initPlayer and then call startPlayback.
 * releasePlayer frees the player but keeps the window, position and playWhenReady, so the next
 * initPlayer and startPlayback resume from there. Progress is polled on ArkValue.gMainHandler
 * through progressRunnable, which schedules itself again while playback is neither idle nor ended.
 * Context and listener are held in WeakReferences, so this wrapper does not keep them alive.
 */
package com.duowan.live.anchor.uploadvideo.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.source.MediaSource;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import java.lang.ref.WeakReference;

import player2.LivePlayerFactory;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VeVideoPlayer implements Player.EventListener, PlayerControlView.VisibilityListener {

    public static final String TAG = "VeVideoPlayer";

    /**
     * Snapshot returned by getProgress, holding the player's duration and current position in
     * milliseconds.
     */
    public class PlayerProgress {
        public long durationMs;
        public long positionMs;
    }

    /**
     * If maybeRequestReadExternalStoragePermission returns true, startPlayback stops before any
     * media is prepared.
     */
    public interface SimpleVideoPlayerListener {
        void onVideoReady(boolean playWhenReady, int videoWidth, int videoHeight);

        void updateProgress(long position, long duration);

        void onLoadingVisible(boolean visible);

        void onVideoPlayEnd();

        boolean maybeRequestReadExternalStoragePermission(Uri[] uri);
    }

    public LivePlayerFactory playerFactory;

    public PlayerView playerView;
    public TextView loadingView;

    public SimpleExoPlayer player;

    public Uri uri;
    public WeakReference<SimpleVideoPlayerListener> listenerRef;

    public boolean playWhenReady;
    public int savedWindowIndex;
    public long savedPosition;

    public WeakReference<Context> contextRef;

    /**
     * Period between progress callbacks, in milliseconds.
     */
    public long progressIntervalMs = 250;
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            postProgressUpdate(true);
        }
    };

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Starts with playWhenReady true and with no saved position.
     */
    public VeVideoPlayer(Context context) {
        contextRef = new WeakReference(context);
        playerFactory = new LivePlayerFactory(context);
        playWhenReady = true;
        resetState();
    }

    public void attachViews(PlayerView playerView, TextView loadingView) {
        this.playerView = playerView;
        this.loadingView = loadingView;
        this.playerView.setControllerVisibilityListener(this);
        this.playerView.requestFocus();
    }

    /**
     * Does nothing if the context has been collected, no view is attached yet, or a player already
     * exists, so repeated calls are harmless; attachViews must run first.
     */
    public void initPlayer() {

        Context context = contextRef != null ? contextRef.get() : null;

        if (context == null || playerView == null || this.player != null) {
            return;
        }

        SimpleExoPlayer player = playerFactory.createTrackSelector(context);
        player.addListener(this);
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        this.player = player;
    }

    public void startPlayback() {
        if (player == null) {
            L.error(TAG, "请先初始化播放器");
            return;
        }

        if (uri == null) {
            L.error(TAG, "播放视频异常");
            return;
        }

        Uri uri = this.uri;

        // Parallel single-element arrays of uri and empty extension; only the first media source
        // built from them is prepared.
        Uri[] uris = {uri};
        String[] extensions = {""};

        if (listenerRef != null) {
            SimpleVideoPlayerListener listener = listenerRef.get();
            // A true return makes startPlayback return without preparing anything, so it has to be
            // called again later.
            if (listener != null && listener.maybeRequestReadExternalStoragePermission(uris)) {
                return;
            }
        }

        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
            mediaSources[i] = playerFactory.createMediaSource(uris[i], extensions[i]);
        }

        MediaSource mediaSource = mediaSources[0];
        // -1 means no saved window index
        boolean haveStartPosition = this.savedWindowIndex != -1;
        // With a saved window, the player seeks first, and passing resetPosition false keeps that
        // seek; otherwise prepare starts from the default position.
        if (haveStartPosition) {
            player.seekTo(savedWindowIndex, savedPosition);
        }
        player.prepare(mediaSource, !haveStartPosition, false);
    }

    public void releasePlayer() {
        // Cancels any pending progress tick before the player goes away, which ends the polling
        // loop.
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            // Captures playWhenReady and the position before release, so the next initPlayer and
            // startPlayback can restore them.
            playWhenReady = player.getPlayWhenReady();
            saveState();
            player.release();
            player = null;
        }
    }

    /**
     * This callback and the other empty EventListener callbacks ignore their events; only
     * onPlayerStateChanged drives the UI and the listener.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isInAudioFocus) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline,
                   Object manifest, int reason) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (player == null) {
            return;
        }
        Format videoFormat = player.getVideoFormat();

        L.info(TAG, "onPlayerStateChanged playbackState %d,playWhenReady %s", playbackState, playWhenReady);

        // Until the player reports a video format, every state change is ignored, including
        // buffering and ended; the ready branch needs the format for its width and height.
        if (videoFormat == null) {
            return;
        }

        switch (playbackState) {
            // These numbers are ExoPlayer's Player states: 1 idle, 2 buffering, 3 ready, 4 ended.
            case 2: // buffering
                setLoadingVisible(true);
                break;
            case 1: // idle
                break;
            case 3: // ready
                // Repeating ticks start only when playWhenReady is true; a paused player in the
                // ready state gets a single update.
                postProgressUpdate(playWhenReady);
                setLoadingVisible(false);

                if (listenerRef != null) {
                    SimpleVideoPlayerListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onVideoReady(playWhenReady, videoFormat.width, videoFormat.height);
                    }
                }
                break;
            case 4: // ended
                setLoadingVisible(false);

                if (listenerRef != null) {
                    SimpleVideoPlayerListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onVideoPlayEnd();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPositionDiscontinuity(int playbackState) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onVisibilityChange(int reason) {

    }

    /**
     * Index -1 means there is no saved position, which is what startPlayback checks. The position
     * becomes Long.MIN_VALUE + 1, the same value saveState stores for an unseekable window.
     */
    public void resetState() {
        savedWindowIndex = -1;
        savedPosition = -9223372036854775807L;
    }

    public void setListener(SimpleVideoPlayerListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * When a player exists, this forwards the flag; when none exists, it creates one through
     * initPlayer, which applies the stored playWhenReady field.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        L.info(TAG, "setPlayWhenReady:" + playWhenReady);
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        } else {
            initPlayer();
        }
    }

    public void seekTo(long value) {
        L.info(TAG, "seekTo:" + value);
        if (player != null) {
            player.seekTo(value);
        }
    }

    /**
     * Returns null when no player exists, so callers must check the result.
     */
    public PlayerProgress getProgress() {
        PlayerProgress progress = null;
        if (player != null) {
            progress = new PlayerProgress();
            progress.durationMs = player.getDuration();
            progress.positionMs = player.getCurrentPosition();
        }
        return progress;
    }

    /**
     * When loadingView is null, this returns before the listener is notified. The view's
     * background must be an AnimationDrawable, because it is cast without a check.
     */
    public final void setLoadingVisible(boolean visible) {
        if (loadingView == null) return;

        if (listenerRef != null) {
            SimpleVideoPlayerListener listener = listenerRef.get();
            if (listener != null) {
                listener.onLoadingVisible(visible);
            }
        }

        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        AnimationDrawable anim = (AnimationDrawable) loadingView.getBackground();
        if (visible) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    public final void postProgressUpdate(boolean forceSchedule) {
        // Removing the pending callback first keeps at most one tick queued on the handler.
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);

        if (this.player == null) {
            return;
        }

        long durationMs = this.player.getDuration();
        long position = this.player.getCurrentPosition();
        int playbackState = this.player.getPlaybackState();

        // 1 = idle, 4 = ended
        if (playbackState != 1 && playbackState != 4) {
            if (forceSchedule) {
                long delayMs;
                // While playing in the ready state, the delay places the next tick on a multiple
                // of 250 ms of media time: at position 1130 the delay is 250 - 130 = 120, so the
                // next tick comes near 1250. In any other state the delay is a plain 250 ms.
                if (this.player != null && this.player.getPlayWhenReady() && playbackState == 3) {
                    long mediaTimeUs = position;
                    delayMs = progressIntervalMs - (mediaTimeUs % progressIntervalMs);
                } else {
                    delayMs = progressIntervalMs;
                }
                ArkValue.gMainHandler.postDelayed(progressRunnable, delayMs);
            }
        }

        // The listener gets the position and duration on every call, even when no further tick is
        // scheduled.
        if (listenerRef != null) {
            SimpleVideoPlayerListener listener = listenerRef.get();
            if (listener != null) {
                listener.updateProgress(position, durationMs);
            }
        }
    }

    public final void saveState() {
        if (player != null) {
            savedWindowIndex = player.getCurrentWindowIndex();
            // A seekable window stores its position with negative values clamped to 0; an
            // unseekable one stores Long.MIN_VALUE + 1 instead.
            savedPosition =
                    player.isCurrentWindowSeekable()
                            ? Math.max(0, player.getCurrentPosition())
                            : -9223372036854775807L;
        }
    }
}
