package com.dallevex.live.link.multilink.ui.sound;

/**
 * One linked anchor's row in the link sound setting: volume is 0..100.
 */
public class SoundItem {
    public final long uid;
    public final String nickName;
    public int volume;

    public SoundItem(long uid, String nickName, int volume) {
        this.uid = uid;
        this.nickName = nickName;
        this.volume = volume;
    }
}
