package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's media manager interface (the SDK is not served by any registry):
 * what the render wrapper (setMediaManager) asks of the app to play the audio and video that an
 * effect package uses. init returns the id of a new decoder; the other calls take that id, and
 * player events reach the listener added for it.
 */
public interface IHBKMediaManager {

    int init(String source, String renderInputName, String extraParams);

    void play(int decoderId, int repeatCount);

    void pause(int decoderId);

    void resume(int decoderId);

    void stop(int decoderId);

    void uninit(int decoderId);

    void seek(int decoderId, long valueMs);

    long getMediaDuration(int decoderId);

    int getVideoWidth(int decoderId);

    int getVideoHeight(int decoderId);

    void setVolume(int decoderId, int volume);

    void addMediaListener(int decoderId, HBKCallback2 callback);

    void removeMediaListener(int decoderId);
}
