/*
 * Bundles music data with the listener to call back, plus a prepared flag that starts false and
 * can be changed later.
 */
package app.event;

import com.duowan.live.music.MusicData;
import com.duowan.live.music.MusicTrack;

public class MusicPlayRequest {
    public MusicData musicData;
    public MusicTrack.Listener listener;
    public boolean prepared = false;

    public MusicPlayRequest(MusicData musicData, MusicTrack.Listener listener) {
        this.musicData = musicData;
        this.listener = listener;
    }
}
