package com.privatra.xiaoying.common.model;

/**
 * A time range: a start and a length (ms). A negative length runs to the end.
 */
public class Range {

    public int start;
    public int length;

    public Range(int start, int length) {
        this.start = start;
        this.length = length;
    }

    /**
     * True when time lies in the range, both ends included.
     */
    public boolean contains(int time) {
        return time >= start && (length < 0 || time <= start + length);
    }
}
