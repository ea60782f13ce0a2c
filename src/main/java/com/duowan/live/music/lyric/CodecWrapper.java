package com.duowan.live.music.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * The lyric of a song: its lines in time order, each with the time (ms from the song's start) at
 * which it begins.
 */
public class CodecWrapper {

    public List<Line> lines = new ArrayList<>();

    public static class Line {
        public long startTime;
        public String text;

        public Line(long startTime, String text) {
            this.startTime = startTime;
            this.text = text;
        }
    }
}
