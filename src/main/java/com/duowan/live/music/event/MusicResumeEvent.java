package com.duowan.live.music.event;

/**
 * Music playback of the music container resumed.
 */
public class MusicResumeEvent {
}
