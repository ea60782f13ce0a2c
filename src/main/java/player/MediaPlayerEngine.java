/*
 * Adapts Android's MediaPlayer, hosted in a MediaPlayerView, to the picture library's video engine
 * interface. bindPlayer must run before startPlayer: it creates the view's player and attaches the
 * prepared, completion and error callbacks, and startPlayer then fetches that player and calls
 * play. Registered listeners are told when playback is ready, ends or fails. The copy-on-write
 * list iterates over a snapshot, so listeners may add or remove listeners during a callback.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.dallevex.picture.lib.engine.VideoPlayerEngine;
import com.dallevex.picture.lib.entity.LocalMedia;
import com.dallevex.picture.lib.interfaces.OnPlayerListener;
import com.dallevex.picture.lib.widget.MediaPlayerView;

import java.util.concurrent.CopyOnWriteArrayList;

import picture.MediaTypeUtils;
import picture.PictureConfigManager;

public class MediaPlayerEngine implements VideoPlayerEngine<MediaPlayerView> {
    public final CopyOnWriteArrayList<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();

    public MediaPlayerEngine() {
    }

    @Override
    public View createPlayerView(Context context) {
        return new MediaPlayerView(context);
    }

    @Override
    public void addPlayerListener(OnPlayerListener onPlayerListener) {
        // The contains check stops the same listener from being registered twice, which would make
        // it receive each event twice.
        if (!listeners.contains(onPlayerListener)) {
            listeners.add(onPlayerListener);
        }
    }

    @Override
    public void removePlayerListener(OnPlayerListener onPlayerListener) {
        // Passing null removes every listener, not just one.
        if (onPlayerListener != null) {
            listeners.remove(onPlayerListener);
        } else {
            listeners.clear();
        }
    }

    @Override
    public void stopPlayer(MediaPlayerView playerView) {
        // Stopping and releasing both release the view's player, so a later play needs a fresh
        // bindPlayer.
        playerView.release();
    }

    @Override
    public boolean isPlaying(MediaPlayerView playerView) {
        MediaPlayer mediaPlayer = playerView.getMediaPlayer();
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pausePlayer(MediaPlayerView playerView) {
        MediaPlayer mediaPlayer = playerView.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    @Override
    public void bindPlayer(final MediaPlayerView playerView) {
        MediaPlayer mediaPlayer = playerView.createMediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Playback starts on its own once preparation finishes, before listeners hear
                // onPlayerReady.
                player.start();

                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerReady();
                }

            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Reset returns the player to its idle state before listeners are told, and then
                // the view itself is reset.
                player.reset();

                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerEnd();
                }

                playerView.resetView();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerError();
                }

                // Returning false makes MediaPlayer also call the completion listener, so an error
                // ends with a reset, onPlayerEnd and a view reset after onPlayerError.
                return false;
            }
        });
    }

    @Override
    public void releasePlayer(MediaPlayerView playerView) {
        playerView.release();
    }

    @Override
    public void resumePlayer(MediaPlayerView playerView) {
        MediaPlayer mediaPlayer = playerView.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

    }

    @Override
    public void startPlayer(MediaPlayerView playerView, LocalMedia media) {
        String path = media.getPlayPath();
        MediaPlayer mediaPlayer = playerView.getMediaPlayer();
        // Z-order is chosen from the media path before play. Looping comes from the global picture
        // config, so every video follows the same setting.
        playerView.getSurfaceView().setZOrderOnTop(MediaTypeUtils.needsZOrderOnTop(path));
        mediaPlayer.setLooping(PictureConfigManager.getInstance().getConfig().loopPlay);
        playerView.play(path);
    }
}
