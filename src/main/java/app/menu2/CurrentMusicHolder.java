/*
 * Holds one process-wide current song: getInstance creates the holder on its first call and
 * returns that same object afterwards, and getMusic and setMusic read and replace the song.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

public class CurrentMusicHolder {
    public MusicData music;

    public static CurrentMusicHolder instance;

    public static CurrentMusicHolder getInstance() {
        if (instance == null) {
            instance = new CurrentMusicHolder();
        }
        return instance;
    }

    public MusicData getMusic() {
        return music;
    }

    public void setMusic(MusicData musicData) {
        music = musicData;
    }
}
