package app.menu2;

import com.duowan.live.music.MusicData;

/**
 * Wraps one song to play; the field is public and mutable.
 */
public class PlayMusicHolder {
    public MusicData music;

    public PlayMusicHolder(MusicData music) {
        this.music = music;
    }
}
