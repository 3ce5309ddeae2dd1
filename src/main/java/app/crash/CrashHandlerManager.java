package app.crash;

import android.app.Application;

/**
 * The process's uncaught-exception handler. init installs it once; each uncaught exception goes to
 * the handler set with setHandler, and on to the handler that was there before unless that handler
 * answers true (caught).
 */
public class CrashHandlerManager implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandlerManager instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Handler handler;

    public interface Handler {
        boolean handleException(Thread t, Throwable e);
    }

    public static CrashHandlerManager getInstance() {
        if (instance == null) {
            synchronized (CrashHandlerManager.class) {
                if (instance == null) {
                    instance = new CrashHandlerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Handler current = handler;
        boolean caught = false;
        try {
            caught = current != null && current.handleException(t, e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (!caught && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
