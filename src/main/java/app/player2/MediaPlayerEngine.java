/*
 * Drives playback on a MediaPlayerView through the player-engine interface and passes player
 * events on to the registered listeners. attachPlayer has to run first: it creates the view's
 * MediaPlayer and hooks the prepared, completion and error callbacks, which start playback and
 * notify each listener. startPlayer then sets layering and looping and hands the path to the view.
 * pause, resume and isPlaying act only when a player exists, while destroy and detachPlayer both
 * release the view.
 */
package app.player2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.dallevex.videoedit.selector.engine.VideoPlayerEngine;
import com.dallevex.videoedit.selector.entity.LocalMedia;
import com.dallevex.videoedit.selector.interfaces.OnPlayerListener;
import com.dallevex.videoedit.selector.widget.MediaPlayerView;

import java.util.concurrent.CopyOnWriteArrayList;

import sb0.ConfigManager;
import sb0.MediaTypeChecks;

/**
 * 使用{@link MediaPlayer}实现功能
 */
public class MediaPlayerEngine implements VideoPlayerEngine<MediaPlayerView> {

    /**
     * Copy-on-write, so each callback loop walks a snapshot; a listener may remove itself inside
     * onPlayComplete without breaking the loop.
     */
    public final CopyOnWriteArrayList<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public View createPlayerView(Context context) {
        return new MediaPlayerView(context);
    }

    @Override
    public void addPlayListener(OnPlayerListener l) {
        // A listener that is already present is skipped, so each one is notified once per event.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void removePlayListener(OnPlayerListener l) {
        // A null argument clears every listener rather than being ignored.
        if (l != null) {
            listeners.remove(l);
        } else {
            listeners.clear();
        }
    }

    @Override
    public void destroy(MediaPlayerView view) {
        view.release();
    }

    @Override
    public boolean isPlaying(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pause(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void attachPlayer(MediaPlayerView view) {
        MediaPlayer mPlayer = view.initMediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Playback starts as soon as preparation finishes, before the listeners hear
                // onPlayerReady.
                player.start();
                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerReady();
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Reset returns the player to its idle state before the listeners run and the
                // surface is cleared.
                player.reset();
                for (OnPlayerListener listener : listeners) {
                    listener.onPlayComplete();
                }
                view.clearSurface();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerError();
                }
                // Returning false makes MediaPlayer also call the completion listener, so an error
                // is followed by reset, onPlayComplete and clearSurface.
                return false;
            }
        });
    }

    @Override
    public void detachPlayer(MediaPlayerView view) {
        view.release();
    }

    @Override
    public void resume(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void startPlayer(MediaPlayerView view, LocalMedia media) {
        String path = media.getPlayPath();
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        // Remote paths put the surface on top of the window; local paths keep the normal order.
        // Call this after attachPlayer so the view already holds the player that setLooping is
        // applied to.
        view.getSurfaceView().setZOrderOnTop(MediaTypeChecks.isRemotePath(path));
        mediaPlayer.setLooping(ConfigManager.getInstance().getConfig().loopAutoPlay);
        view.play(path);
    }
}
