/*
 * Carries two songs together as one object, in the fields first and second.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

public class MusicPair {
    public MusicData first;
    public MusicData second;

    public MusicPair(MusicData first, MusicData second) {
        this.first = first;
        this.second = second;
    }
}
