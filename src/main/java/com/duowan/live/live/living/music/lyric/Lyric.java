package com.duowan.live.live.living.music.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a song's lyric in time order; each line starts at fromTime (ms from the start of
 * the song) and lasts until the next one starts.
 */
public class Lyric {

    public static class Sentence {
        public final long fromTime;
        public final String content;

        public Sentence(long fromTime, String content) {
            this.fromTime = fromTime;
            this.content = content;
        }
    }

    public final List<Sentence> sentenceList = new ArrayList<>();
}
