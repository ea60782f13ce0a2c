/*
 * Carries one song with an int position and an int count, stored exactly as passed.
 */
package app.menu2;

import com.duowan.live.music.MusicData;

public class MusicWithPosition {
    public int count;
    public MusicData music;
    public int position;

    public MusicWithPosition(MusicData music, int position, int count) {
        this.music = music;
        this.position = position;
        this.count = count;
    }
}
