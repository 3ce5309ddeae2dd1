package com.dordeno.dorritro.wiget.discretescroll;

/**
 * The way a discrete scroll moves: towards the start (negative distances) or the end.
 */
public enum Direction {
    START {
        @Override
        public int applyTo(int distance) {
            return -distance;
        }
    },
    END {
        @Override
        public int applyTo(int distance) {
            return distance;
        }
    };

    public abstract int applyTo(int distance);
}
