package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;

/**
 * Listener of a video edit panel (BaseVideoEditView and its subclasses): playback state, edits
 * and the panel's track events. Panels check for richer sub-interfaces (sticker, music) by
 * instanceof.
 */
public interface BaseVideoListener {

    void onPlayStateChanged(boolean isPlaying, boolean fromUser);

    void onEdited();

    void onTrackTouch();

    void onClipTrimmed(double startClip, boolean isHeaderClip);

    void onTrackSelected(int startTrackIndex);

    void onTrackDataChanged(TrackData trackData, int index, boolean isTail);

    void onTrackDataSelected(TrackData trackData);
}
