// Stand-in for the native video engine's xiaoying.engine.base.QSessionState (no registry serves it).
// Status: 1 ready, 2 running, 3 paused, 4 stopped (done).
package xiaoying.engine.base;

public class QSessionState {
    public int aPrcErr;
    public int vDecErr;
    public int vPrcErr;
    public int mFps;
    public int mIntervalTime;
    private final int status;
    private final int currentTime;
    private final int duration;
    private final int errorCode;

    public QSessionState(int status, int currentTime, int duration, int errorCode) {
        this.status = status;
        this.currentTime = currentTime;
        this.duration = duration;
        this.errorCode = errorCode;
    }

    public int getStatus() {
        return status;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
