/*
 * Wraps one song so it can be passed as a single object.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

public class SelectMusicHolder {
    public MusicData music;

    public SelectMusicHolder(MusicData music) {
        this.music = music;
    }
}
