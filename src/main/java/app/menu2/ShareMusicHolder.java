/*
 * Wraps one song so it can be passed as a single object.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

public class ShareMusicHolder {
    public MusicData music;

    public ShareMusicHolder(MusicData music) {
        this.music = music;
    }
}
