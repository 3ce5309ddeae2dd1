/*
 * Holds the maximum and minimum selection durations as shared constants.
 */
package app.music.select;

public class MusicConfig {
    public static final int MAX_DURATION_MS = 10000;
    public static final int MIN_DURATION_MS = 3000;
}
