/*
 * Empty callback interface that declares no methods to implement.
 */
package com.duowan.live.music.callback;

public interface SubMusicCallbacks {
}
