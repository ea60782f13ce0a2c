/*
 * Wraps a song list response in a mutable holder object.
 */
package app.song;

import com.duowan.HUYA.SongListRsp;

public class SongListHolder {
    public SongListRsp songList;

    public SongListHolder(SongListRsp songList) {
        this.songList = songList;
    }
}
