package com.duowan.live.live.living.music.localmusic;

public interface MusicListener {
    void onClickUpload(LocalMusicInfo musicInfo, int position);
}
