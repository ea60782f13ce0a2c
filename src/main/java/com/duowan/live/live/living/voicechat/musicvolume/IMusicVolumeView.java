/*
 * Marker type for the volume dialog's view; it declares no methods.
 */
package com.duowan.live.live.living.voicechat.musicvolume;

public interface IMusicVolumeView {
}
