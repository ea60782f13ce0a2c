package com.duowan.live.music.musicvolume;

/**
 * The music volume dialog as its presenter holds it.
 */
public interface IMusicVolumeView {
}
