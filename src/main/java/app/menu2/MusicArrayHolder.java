/*
 * Wraps an ArrayList of songs so it can be passed as one object.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

import java.util.ArrayList;

public class MusicArrayHolder {
    public ArrayList<MusicData> musicList;

    public MusicArrayHolder(ArrayList<MusicData> musicList) {
        this.musicList = musicList;
    }
}
