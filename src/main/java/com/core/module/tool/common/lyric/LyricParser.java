/*
 * Turns an LRC file into Line objects, each a time in milliseconds and a text. The file is read as
 * UTF-8 row by row and the result is sorted by time. A row may start with several time tags; each
 * tag gives its own Line with the same text. Rows with no leading tag give no lines.
 */
package com.core.module.tool.common.lyric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an LRC lyric file: each "[mm:ss.xx]text" tag gives one timed line, in time order.
 */
public class LyricParser {

    /**
     * Matches minutes, seconds and an optional fraction after a dot or colon; metadata tags such
     * as [ar:name] do not match.
     */
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    public static class Line implements Comparable<Line> {
        public final long time;
        public final String text;

        public Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(Line other) {
            return Long.compare(time, other.time);
        }
    }

    /**
     * The timed lines of the file; none when it can't be read.
     */
    public static List<Line> parse(String path) {
        List<Line> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String row;
            while ((row = reader.readLine()) != null) {
                Matcher m = TAG.matcher(row);
                List<Long> times = new ArrayList<>();
                int end = 0;
                // Only tags that follow one another from the start of the row count. The first gap
                // or text stops the scan, so a tag later in the row stays part of the text.
                while (m.find() && m.start() == end) {
                    // The fraction is padded or cut to three digits of milliseconds: .5 gives 500
                    // and .45 gives 450. For example, [01:02.45] gives 60000 + 2000 + 450 = 62450.
                    String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                    times.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(fraction));
                    end = m.end();
                }
                String text = row.substring(end).trim();
                for (long time : times) {
                    lines.add(new Line(time, text));
                }
            }
        } catch (IOException e) {
            // If opening or reading fails, the lines gathered up to then are returned as they are,
            // without the sort.
            return lines;
        }
        // The sort is stable, so lines with equal times keep their order from the file.
        Collections.sort(lines);
        return lines;
    }
}
