/*
 * Carries a song list with a timestamp and an int mode; the constructor stores its period argument
 * in mode.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

import java.util.ArrayList;

public class MusicListState {
    public ArrayList<MusicData> musicList;
    public long timestamp;

    public MusicListState(ArrayList<MusicData> musicList, long timestamp, int period) {
        this.musicList = musicList;
        this.timestamp = timestamp;
        this.mode = period;
    }

    public int mode;
}
