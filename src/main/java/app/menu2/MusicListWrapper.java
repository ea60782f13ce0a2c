/*
 * Wraps a song list of any List type so it can be passed as one object.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

import java.util.List;

public class MusicListWrapper {
    public List<MusicData> musicList;

    public MusicListWrapper(List<MusicData> musicList) {
        this.musicList = musicList;
    }
}
