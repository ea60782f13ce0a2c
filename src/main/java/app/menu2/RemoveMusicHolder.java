/*
 * Wraps one song so it can be passed as a single object.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

public class RemoveMusicHolder {
    public MusicData music;

    public RemoveMusicHolder(MusicData music) {
        this.music = music;
    }
}
