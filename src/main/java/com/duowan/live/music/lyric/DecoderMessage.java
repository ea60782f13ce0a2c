/*
 * Parses an LRC file line by line. The run of time tags at the start of each line is turned into
 * milliseconds, and each tag gets its own Line carrying the text that follows the run. The lines
 * are then sorted by time, so a chorus tagged several times on one line lands in each of its
 * places.
 */
package com.duowan.live.music.lyric;

import com.duowan.auk.util.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an LRC lyric file ("[mm:ss.xx]text", several time tags per line allowed) into a
 * CodecWrapper. A missing or unreadable file gives a lyric with no lines.
 */
public class DecoderMessage {

    /**
     * Minutes and seconds are required and the fraction after '.' or ':' is optional, so '[01:02]'
     * and '[01:02:50]' both match, while metadata tags such as '[ar:x]' do not.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    public static CodecWrapper decode(File file) {
        CodecWrapper lyric = new CodecWrapper();
        if (file == null || !file.isFile()) {
            return lyric;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME_TAG.matcher(line);
                int textStart = 0;
                java.util.List<Long> times = new java.util.ArrayList<>();
                // Only tags that follow one another from the line's start count; a tag later in
                // the text ends the run and stays part of the text.
                while (m.find() && m.start() == textStart) {
                    // For example, '[01:02.34]' gives 60000 + 2000 + 340 = 62340, and '[00:05.5]'
                    // gives 5500.
                    long ms = Long.parseLong(m.group(1)) * 60000L + Long.parseLong(m.group(2)) * 1000L;
                    String fraction = m.group(3);
                    if (fraction != null) {
                        // "xx" is hundredths, "xxx" thousandths.
                        ms += fraction.length() >= 3 ? Long.parseLong(fraction.substring(0, 3)) : Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : 10);
                    }
                    times.add(ms);
                    textStart = m.end();
                }
                String text = line.substring(textStart).trim();
                for (Long time : times) {
                    lyric.lines.add(new CodecWrapper.Line(time, text));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A number too long for a long also lands here; lines read before it are kept and
            // still sorted.
            L.error("DecoderMessage", e);
        }
        // The sort is stable, so lines with the same time keep their file order; a line with no
        // leading tag added nothing.
        Collections.sort(lyric.lines, new Comparator<CodecWrapper.Line>() {
            @Override
            public int compare(CodecWrapper.Line a, CodecWrapper.Line b) {
                return Long.compare(a.startTime, b.startTime);
            }
        });
        return lyric;
    }
}
