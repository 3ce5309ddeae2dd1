/*
 * Holds five in-memory, size-capped logs of timestamped text lines (engine, event, extra info, use
 * time, main stack) in one shared instance from getInstance. Each add method ignores blank input.
 * Otherwise it drops the oldest entries until the queue is below its limit, then appends a line
 * stamped with the current time from dateFormat. The get*LogText methods join a queue's lines with
 * newlines, and the get*Queue methods hand out the live queues. Limits can change at any time and
 * apply from the next add.
 */
package app.crash.log;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventLogManager {

    private static final String TAG = "EventLogMgr";
    public static final int DEFAULT_EVENT_LOG_LIMIT = 30;
    public static final int DEFAULT_ENGINE_LOG_LIMIT = 30;
    public static final int DEFAULT_EXTRA_LOG_LIMIT = 50;
    public static final int DEFAULT_USE_TIME_LOG_LIMIT = 50;
    public static final int DEFAULT_MAIN_STACK_LOG_LIMIT = 50;
    /**
     * Lazily created singleton. Volatile, together with the double-checked lock in getInstance,
     * ensures one instance is built and that all threads see it.
     */
    private static volatile EventLogManager instance;

    private int eventLogLimit = DEFAULT_EVENT_LOG_LIMIT;
    /**
     * ConcurrentLinkedQueue keeps insertion order, so poll removes the oldest line first.
     */
    private Queue<String> eventQueue = new ConcurrentLinkedQueue<>();
    private int engineLogLimit = DEFAULT_ENGINE_LOG_LIMIT;
    private Queue<String> engineQueue = new ConcurrentLinkedQueue<>();
    private int extraInfoLogLimit = DEFAULT_EXTRA_LOG_LIMIT;
    private Queue<String> extraInfoQueue = new ConcurrentLinkedQueue<>();

    private int useTimeLogLimit = DEFAULT_USE_TIME_LOG_LIMIT;
    private Queue<String> useTimeQueue = new ConcurrentLinkedQueue<>();

    public int mainStackInfoLogLimit = DEFAULT_MAIN_STACK_LOG_LIMIT;
    public Queue<String> mainStackInfoQueue = new ConcurrentLinkedQueue<>();

    /**
     * Shared formatter that stamps every entry written by the add methods, with millisecond
     * precision.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    public static EventLogManager getInstance() {
        if (instance == null) {
            synchronized (EventLogManager.class) {
                if (instance == null) {
                    instance = new EventLogManager();
                }
            }
        }
        return instance;
    }

    public String getEngineLogText() {
        String info = "[logEngine] size: " + engineQueue.size();
        StringBuilder logText = new StringBuilder();
        // Iterates in insertion order, oldest first. Each line ends with a newline, and an empty
        // queue yields an empty string.
        for (String s : engineQueue) {
            logText.append(s).append("\n");
        }
        return logText.toString();
    }

    /**
     * Returns the live queue itself, so lines added through it directly skip the timestamp and the
     * limit check.
     */
    public Queue<String> getEngineQueue() {
        return engineQueue;
    }

    public String getEventLogText() {
        String info = "[logBehavior] size: " + eventQueue.size();
        StringBuilder logText = new StringBuilder();
        for (String s : eventQueue) {
            logText.append(s).append("\n");
        }
        return logText.toString();
    }

    public Queue<String> getEventQueue() {
        return eventQueue;
    }

    public String getExtraInfoLogText() {
        String info = "[extraInfoLog] size: " + extraInfoQueue.size();
        StringBuilder logText = new StringBuilder();
        for (String s : extraInfoQueue) {
            logText.append(s).append("\n");
        }
        return logText.toString();
    }

    public Queue<String> getExtraInfoQueue() {
        return extraInfoQueue;
    }

    public String getMainStackInfoLogText() {
        String info = "[mainStackInfoLo] size: " + mainStackInfoQueue.size();
        StringBuilder logText = new StringBuilder();
        for (String s : mainStackInfoQueue) {
            logText.append(s).append("\n");
        }
        return logText.toString();
    }

    public String getUseTimeLogText() {
        String info = "[useTimeLog] size: " + useTimeQueue.size();
        StringBuilder logText = new StringBuilder();
        for (String s : useTimeQueue) {
            logText.append(s).append("\n");
        }
        return logText.toString();
    }

    public Queue<String> getUseTimeQueue() {
        return useTimeQueue;
    }

    public void addEngineLog(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        // Trims before adding so the queue ends no larger than the limit: with limit 30 and 30
        // lines, one oldest line is dropped and the new one brings it back to 30. If the limit is
        // zero or negative, the isEmpty check ends the loop once the queue is empty, leaving just
        // the new line.
        while (engineQueue.size() >= engineLogLimit && !engineQueue.isEmpty()) {
            engineQueue.poll();
        }
        engineQueue.add(dateFormat.format(new Date()) + " " + log);
    }

    public void addEventLog(String eventId, Map<String, String> args) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        while (eventQueue.size() >= eventLogLimit && !eventQueue.isEmpty()) {
            eventQueue.poll();
        }
        try {
            String curTime = dateFormat.format(new Date());
            // Params is the map's toString form, for example {k=v}; a null map is written as null.
            eventQueue.add(curTime + " EventId: " + eventId + " Params: " + args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addExtraInfoLog(String log) {
        try {
            if (TextUtils.isEmpty(log)) {
                return;
            }
            while (extraInfoQueue.size() >= extraInfoLogLimit && !extraInfoQueue.isEmpty()) {
                extraInfoQueue.poll();
            }
            String curTime = dateFormat.format(new Date());
            extraInfoQueue.add(curTime + ": " + log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addMainStackInfoLog(String stack) {
        try {
            if (TextUtils.isEmpty(stack)) {
                return;
            }
            while (mainStackInfoQueue.size() >= mainStackInfoLogLimit && !mainStackInfoQueue.isEmpty()) {
                mainStackInfoQueue.poll();
            }
            String curTime = dateFormat.format(new Date());
            mainStackInfoQueue.add(curTime + ": " + stack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addUseTimeLog(String key, long costTime) {
        try {
            // Zero durations are kept; only negative ones and empty keys are dropped.
            if (TextUtils.isEmpty(key) || costTime < 0) {
                return;
            }
            while (useTimeQueue.size() >= useTimeLogLimit && !useTimeQueue.isEmpty()) {
                useTimeQueue.poll();
            }
            String curTime = dateFormat.format(new Date());
            // No space separates the timestamp from the brace, so a line reads like <time>{key:
            // 120}.
            useTimeQueue.add(curTime + "{" + key + ": " + costTime + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the new cap. Existing lines beyond it are removed on the next addEngineLog call,
     * not now.
     */
    public void setEngineLogLimit(int engineErrorLogLimit) {
        engineLogLimit = engineErrorLogLimit;
    }

    public void setEventLogLimit(int eventLogLimit) {
        this.eventLogLimit = eventLogLimit;
    }

    public void setExtraInfoLogLimit(int extraInfoLogLimit) {
        this.extraInfoLogLimit = extraInfoLogLimit;
    }

    /**
     * Sets all five caps at once. As with the single setters, each queue is trimmed only when its
     * next line is added.
     */
    public void setLogLimits(
            int eventLogLimit,
            int engineErrorLogLimit,
            int extraInfoLogLimit,
            int useTimeLogLimit,
            int mainStackInfoLogLimit) {
        this.eventLogLimit = eventLogLimit;
        this.engineLogLimit = engineErrorLogLimit;
        this.extraInfoLogLimit = extraInfoLogLimit;
        this.useTimeLogLimit = useTimeLogLimit;
        this.mainStackInfoLogLimit = mainStackInfoLogLimit;
    }

    public void setUseTimeLogLimit(int useTimeLogLimit) {
        this.useTimeLogLimit = useTimeLogLimit;
    }

    public void setMainStackInfoLogLimit(int mainStackInfoLogLimit) {
        this.mainStackInfoLogLimit = mainStackInfoLogLimit;
    }
}
