package musicevent;

import com.duowan.live.music.localmusic.LocalMusicInfo;

import java.util.ArrayList;

/**
 * Result of a local music scan; musics is null when nothing was found.
 */
public class LocalMusicsResponse {
    public ArrayList<LocalMusicInfo> musics;

    public LocalMusicsResponse(ArrayList<LocalMusicInfo> musics) {
        this.musics = musics;
    }
}
