package com.melsatra.insta360.sdk.render.player;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * holds the renderer's media player (none for a camera texture). Without a player nothing plays:
 * no duration, no gyro data.
 */
public class PlayerDelegate {
    public interface OnPreparedListener {
    }

    public interface OnCompletionListener {
    }

    public interface OnSeekCompleteListener {
    }

    public interface OnErrorListener {
    }

    public interface OnStateChangedListener {
    }

    private IPlayer player;

    public void setPlayer(IPlayer player) {
        this.player = player;
    }

    public IPlayer getPlayer() {
        return player;
    }

    public long getDuration() {
        return 0L;
    }

    public boolean isPlaying() {
        return false;
    }

    public void stop() {
    }

    public void destroy() {
        if (player != null) {
            player.destroy();
        }
    }

    public Object getGyro() {
        return null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
    }
}
