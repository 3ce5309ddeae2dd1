package com.dordeno.engine.component.vvc.vvcsdk.model;

/**
 * A time range in ms: where it starts and how long it is.
 */
public class VeRange {

    private int mPosition;
    private int mTimeLength;

    public VeRange(int position, int timeLength) {
        this.mPosition = position;
        this.mTimeLength = timeLength;
    }

    public int getmPosition() {
        return mPosition;
    }

    public int getmTimeLength() {
        return mTimeLength;
    }
}
