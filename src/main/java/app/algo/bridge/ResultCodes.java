/*
 * State constants use small values and error codes run from 10001 to 10003, so the two sets never
 * overlap.
 */
package app.algo.bridge;

public class ResultCodes {

    public static final int stateIdle = 0;
    public static final int stateRunning = 1;
    public static final int stateDone = 4;
    public static final int stateCancelled = 5;

    public static final int errorInitFailed = 10001;
    public static final int errorParamInvalid = 10002;
    public static final int errorTimeout = 10003;
}
