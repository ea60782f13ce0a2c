package com.duowan.live.music.event;

/**
 * Music playback of the music container was paused.
 */
public class MusicPauseEvent {
}
