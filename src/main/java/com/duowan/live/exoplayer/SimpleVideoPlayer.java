/*
 * Wraps a SimpleExoPlayer for a single URI. A caller builds the object with a context, binds a
 * PlayerView and a loading TextView, sets the URI, and then calls preparePlayer. That method
 * builds the player through LivePlayerFactory, attaches it to the view and prepares one media
 * source. Player state callbacks drive the loading view and the listener callbacks. While playing,
 * a runnable posted on the shared main handler reports position and duration once per
 * progressIntervalMs. release saves play-when-ready and the resume window and position, so the
 * next preparePlayer seeks back to that point.
 */
package com.duowan.live.exoplayer;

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

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import player2.LivePlayerFactory;

/**
 * Plays one URI through a SimpleExoPlayer shown in a bound PlayerView. The context and listener
 * are held weakly, so this object never keeps them alive. player is non-null from preparePlayer
 * until release; a null player means released or never prepared.
 */
public class SimpleVideoPlayer implements Player.EventListener, PlayerControlView.VisibilityListener {
    public static final String TAG = "SimpleVideoPlayer";

    public WeakReference<Context> contextRef;
    public PlayerView playerView;
    public TextView loadingView;

    /**
     * Builds both the player, through createTrackSelector, and the media sources used in
     * preparePlayer.
     */
    public LivePlayerFactory playerFactory;

    public SimpleExoPlayer player;

    public Uri videoUri;
    /**
     * Passed to setPlayWhenReady when a player is created. release overwrites it with the player's
     * current flag, so a re-prepared player comes back in the same play or pause state.
     */
    public boolean autoPlay = true;
    public WeakReference<SimpleVideoPlayerListener> listenerRef;

    /**
     * Read by preparePlayer to decide whether to seek. It starts at -1 through resetResumeState,
     * and saveResumePosition fills it during release.
     */
    public int resumeWindow;
    public long resumePosition;

    /**
     * Progress tick period in milliseconds. updateProgress2 aligns ticks to multiples of this
     * value.
     */
    public long progressIntervalMs = 250;

    /**
     * Loops through updateProgress2 while playing. It is removed at the start of each update and
     * in release, so ticks do not pile up on the main handler.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress2(true);
        }
    };

    /**
     * Creates the factory right away but no player; preparePlayer creates the player.
     */
    public SimpleVideoPlayer(Context context) {
        this.contextRef = new WeakReference<>(context);
        playerFactory = new LivePlayerFactory(context);
        resetResumeState();
    }

    /**
     * Must run before preparePlayer, which returns early while playerView is null. If loadingView
     * is given, its background must be an AnimationDrawable, because setLoadingVisible casts it.
     */
    public void bindViews(PlayerView playerView, TextView loadingView) {
        this.playerView = playerView;
        this.loadingView = loadingView;

        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setListener(SimpleVideoPlayerListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
    }

    /**
     * Returns 0 when there is no player. Otherwise it returns whatever ExoPlayer reports, which
     * can be its unset-time marker before the duration is known.
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Reports the play-when-ready flag, not whether frames are advancing, so a buffering player
     * with the flag set counts as playing.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    /**
     * Returns null, not a zeroed object, when no player exists, so callers must check.
     */
    public ProgressInfo getProgress() {
        ProgressInfo info = null;
        if (player != null) {
            info = new ProgressInfo();
            info.duration = player.getDuration();
            info.position = player.getCurrentPosition();
        }
        return info;
    }

    /**
     * Returns without doing anything if the context was collected, no view is bound, or a player
     * already exists; a second call leaves the current player untouched.
     */
    public void preparePlayer() {
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null || playerView == null || player != null) {
            return;
        }

        // The player is attached to the view and stored before the URI is checked, so a null URI
        // still leaves a live but unprepared player.
        SimpleExoPlayer exoPlayerInstance = playerFactory.createTrackSelector(context);
        exoPlayerInstance.addListener(this);
        playerView.setPlayer(exoPlayerInstance);
        exoPlayerInstance.setPlayWhenReady(autoPlay);
        player = exoPlayerInstance;

        Uri uri = videoUri;
        if (uri != null) {
            // Single-element arrays with an empty extension. The loop builds one source and only
            // index 0 is used.
            Uri[] uris = {uri};
            String[] extensions = {""};

            if (listenerRef != null) {
                SimpleVideoPlayerListener listener = listenerRef.get();
                // If the listener starts a permission request, the unprepared player is detached
                // and released, so a later call can create and prepare a new one.
                if (listener != null && listener.maybeRequestReadExternalStoragePermission(uris)) {
                    player = null;
                    playerView.setPlayer(null);
                    exoPlayerInstance.release();
                    return;
                }
            }

            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i] = playerFactory.createMediaSource(uris[i], extensions[i]);
            }

            MediaSource mediaSource = mediaSources[0];

            // -1 means no saved window index
            boolean haveResumePosition = resumeWindow != -1;
            // A saved window means seek first, then prepare with resetPosition false. For example,
            // after a release at window 0 and 12000 ms, the new player seeks to (0, 12000) and
            // keeps that point; the third argument, false, leaves the player's state unreset.
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }

            player.prepare(mediaSource, !haveResumePosition, false);
        } else {
            L.error(TAG, "播放视频异常");
        }
    }

    public boolean isPlayerReleased() {
        return player == null;
    }

    /**
     * Cancels any pending tick first, then reads play-when-ready and the resume point while the
     * player is still live, and only then releases it. The view and listener stay bound, so
     * preparePlayer or setPlayWhenReady can build a fresh player later.
     */
    public void release() {
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            saveResumePosition();
            player.release();
            player = null;
        }
    }

    /**
     * Callbacks into the host. Each call is skipped if the listener was never set or has been
     * collected.
     */
    public interface SimpleVideoPlayerListener {

        /**
         * Returning true makes preparePlayer detach and release the new player and stop; a later
         * preparePlayer call builds a new one.
         */
        boolean maybeRequestReadExternalStoragePermission(Uri[] uris);

        /**
         * Called on each transition into the ready state, with the width and height from the
         * current video format.
         */
        void onVideoReady(boolean playWhenReady, int width, int height);

        void onVideoPlayEnd();

        /**
         * Called on each progress tick and when the player becomes ready, using the player's
         * millisecond position and duration.
         */
        void updateProgress(long position, long duration);

        /**
         * Called just before the loading view changes, and only when a loading view is bound.
         */
        void onLoadingVisible(boolean visible);
    }

    /**
     * Snapshot taken by getProgress; it is not updated afterwards.
     */
    public class ProgressInfo {
        public long duration;
        public long position;
    }

    /**
     * Notifies the listener, toggles visibility, and starts or stops the background animation so
     * it does not run while hidden.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingView == null) {
            return;
        }
        if (listenerRef != null) {
            SimpleVideoPlayerListener listener = listenerRef.get();
            if (listener != null) {
                listener.onLoadingVisible(visible);
            }
        }

        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        AnimationDrawable ad = (AnimationDrawable) loadingView.getBackground();
        if (visible) {
            ad.start();
        } else {
            ad.stop();
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean var1) {

    }

    @Override
    public void onRepeatModeChanged(int var1) {

    }

    @Override
    public void onLoadingChanged(boolean var1) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException var1) {

    }

    @Override
    public void onPositionDiscontinuity(int var1) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters var1) {

    }

    /**
     * Acts only when the player exposes a video format, so no loading or ready callbacks fire
     * until that format is known. The numeric cases are ExoPlayer's Player state values.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (player == null) {
            return;
        }
        Format videoFormat = player.getVideoFormat();
        L.info(TAG, "onPlayerStateChanged playbackState %d,playWhenReady %s", playbackState, playWhenReady);
        if (videoFormat != null) {
            switch (playbackState) {
                case 2: // buffering
                    setLoadingVisible(true);
                    break;
                case 3: // ready
                    // Restarts the progress loop on ready. With playWhenReady false it reports
                    // once and schedules no tick.
                    updateProgress2(playWhenReady);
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
            }
        }
    }

    /**
     * Reports position and duration. It reschedules itself only when the state is neither idle nor
     * ended and playWhenReady was passed as true. The delay aligns the next tick to the interval:
     * at 1130 ms with a 250 ms interval, the delay is 250 - 130 = 120, so the next report lands
     * near 1250. When the player is not ready and playing, it falls back to a flat 250 ms.
     */
    private void updateProgress2(boolean playWhenReady) {
        // Clears any queued tick first, so a state-change call and a timer call never leave two
        // loops running.
        ArkValue.gMainHandler.removeCallbacks(progressRunnable);

        if (player == null) {
            return;
        }

        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        long delayMs;
        int playbackState = player.getPlaybackState();
        // 1 = idle, 4 = ended, 3 = ready
        if (playbackState != 1 && playbackState != 4) {
            if (playWhenReady) {
                if (player != null && player.getPlayWhenReady() && playbackState == 3) {
                    delayMs = progressIntervalMs - (position % progressIntervalMs);
                } else {
                    delayMs = progressIntervalMs;
                }
                ArkValue.gMainHandler.postDelayed(progressRunnable, delayMs);
            }
        }
        // The listener is told even when no further tick is scheduled, so the last position before
        // a pause or stop still gets reported.
        if (listenerRef != null) {
            SimpleVideoPlayerListener listener = listenerRef.get();
            if (listener != null) {
                listener.updateProgress(position, duration);
            }
        }
    }

    @Override
    public void onVisibilityChange(int var1) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray var1, TrackSelectionArray var2) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    /**
     * Seeks within the current window to a position in milliseconds; ignored when there is no
     * player.
     */
    public void seekTo(long position) {
        L.info(TAG, "seekTo:" + position);
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * The integer becomes the ExoPlayer speed multiplier with pitch fixed at 1, so 2 plays at
     * double speed; ignored when there is no player.
     */
    public void setPlaybackSpeed(int speed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
    }

    /**
     * With no player, the argument is not stored. preparePlayer runs with autoPlay instead, which
     * holds the value saved at the last release.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        L.info(TAG, "setPlayWhenReady:" + playWhenReady);
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        } else {
            preparePlayer();
        }
    }

    /**
     * Saves the window index in every case. The position is clamped to at least 0 when the window
     * is seekable; otherwise the unset marker is stored. Because the window is still saved,
     * preparePlayer seeks to that window with the unset position.
     */
    private void saveResumePosition() {
        if (player != null) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = player.isCurrentWindowSeekable()
                    ? Math.max(0, player.getCurrentPosition())
                    : -9223372036854775807L;
        }
    }

    // -1 and -9223372036854775807L mark an unset window index and position
    private void resetResumeState() {
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
    }
}
