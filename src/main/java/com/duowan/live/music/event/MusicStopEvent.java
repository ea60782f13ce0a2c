package com.duowan.live.music.event;

/**
 * Music playback of the music container stopped.
 */
public class MusicStopEvent {
}
