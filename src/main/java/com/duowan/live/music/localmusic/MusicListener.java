/*
 * Callback for a tap on a local music entry, with its list position.
 */
package com.duowan.live.music.localmusic;

public interface MusicListener {
    void onMusicClick(LocalMusicInfo musicInfo, int position);
}
