/*
 * Turns an LRC file into a Lyric. parseLyric reads the file line by line as UTF-8. parseLine turns
 * each leading run of time tags into one Sentence per tag, all sharing that line's text. The
 * collected sentences are then sorted by start time before they are added.
 */
package com.duowan.live.live.living.music.lyric;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyric files: each line holds one or more time tags [mm:ss], [mm:ss.xx] or
 * [mm:ss.xxx] followed by its text. Tags that are no time (such as [ti:title]) are skipped.
 */
public class LyricUtils {

    /**
     * Groups are the minutes, the seconds (one or two digits) and an optional fraction of up to
     * three digits after a '.' or ':'.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    /** A missing or unreadable file gives a lyric without lines. */
    public static Lyric parseLyric(File file) {
        Lyric lyric = new Lyric();
        if (file == null || !file.isFile()) {
            return lyric;
        }
        List<Lyric.Sentence> sentences = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line, sentences);
            }
        } catch (IOException e) {
            return lyric;
        }
        // Tags of one line can be far apart: [00:10][01:30]text adds 10000 and 90000 next to each
        // other. The stable sort puts them in place and keeps file order for equal times.
        Collections.sort(sentences, new Comparator<Lyric.Sentence>() {
            @Override
            public int compare(Lyric.Sentence a, Lyric.Sentence b) {
                return Long.compare(a.fromTime, b.fromTime);
            }
        });
        lyric.sentenceList.addAll(sentences);
        return lyric;
    }

    private static void parseLine(String line, List<Lyric.Sentence> out) {
        Matcher matcher = TIME_TAG.matcher(line);
        List<Long> times = new ArrayList<>();
        int textStart = 0;
        // Only tags at the start of the line, or right after the previous tag, count.
        // "[00:01]a[00:02]b" gives one sentence at 1000 with text "a[00:02]b", and a line with no
        // leading tag adds nothing.
        while (matcher.find() && matcher.start() == textStart) {
            long minutes = Long.parseLong(matcher.group(1));
            long seconds = Long.parseLong(matcher.group(2));
            long millis = 0;
            String fraction = matcher.group(3);
            if (fraction != null) {
                // "5" is 500 ms, "50" is 500 ms, "500" is 500 ms
                millis = Long.parseLong(fraction);
                for (int i = fraction.length(); i < 3; i++) {
                    millis *= 10;
                }
            }
            // For example, [01:02.5] gives (1*60+2)*1000+500 = 62500.
            times.add((minutes * 60 + seconds) * 1000 + millis);
            textStart = matcher.end();
        }
        String content = line.substring(textStart).trim();
        for (Long time : times) {
            out.add(new Lyric.Sentence(time, content));
        }
    }
}
