package com.dordeno.engine.component.vvc.vvcsdk.model;

/**
 * A time range of the VVC SDK: its start and its length, in ms.
 */
public class VeRange {
    private int mPosition;
    private int mTimeLength;

    public VeRange(int position, int timeLength) {
        mPosition = position;
        mTimeLength = timeLength;
    }

    public int getmPosition() {
        return mPosition;
    }

    public int getmTimeLength() {
        return mTimeLength;
    }
}
