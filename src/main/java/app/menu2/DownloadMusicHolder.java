/*
 * Wraps one song so it can be passed as a single object.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

public class DownloadMusicHolder {
    public MusicData music;

    public DownloadMusicHolder(MusicData music) {
        this.music = music;
    }
}
