/*
 * Process-wide enum singleton that queues display log entries for upload in insertion order.
 * putLog adds one entry and stamps lastAddLogTime, getOnePage hands out up to maxPageSize entries,
 * and removeAll drops the entries that were sent.
 */
package com.dordeno.common.retrofitlib.api.expose;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public enum VideoDisplayCacher {
    INSTANCE;
    private int maxPageSize = 60;
    private long lastAddLogTime = 0;
    private List<LogEntry> setToUpload = new LinkedList<>();

    public Collection<LogEntry> getAllLog() {
        return setToUpload;
    }

    public long getLastAddLogTime() {
        return lastAddLogTime;
    }

    /**
     * With 75 entries queued and a page size of 60, the first 60 are copied into a new list. With
     * 60 or fewer, the live queue itself is returned, so entries added later appear in it.
     */
    public Collection<LogEntry> getOnePage() {
        if (setToUpload == null) {
            return new HashSet<>();
        }
        if (setToUpload.size() > maxPageSize) {
            return new ArrayList<>(setToUpload.subList(0, maxPageSize));
        } else {
            return setToUpload;
        }
    }

    public int getSize() {
        return setToUpload == null ? 0 : setToUpload.size();
    }

    public boolean isEmpty() {
        return setToUpload == null || setToUpload.isEmpty();
    }

    /**
     * Unlike putLog, this does not update lastAddLogTime.
     */
    public void putAllLog(Collection<LogEntry> collection) {
        if (setToUpload == null) {
            setToUpload = new LinkedList<>();
        }
        setToUpload.addAll(collection);
    }

    public void putLog(LogEntry logEntry) {
        if (setToUpload == null) {
            setToUpload = new LinkedList<>();
        }
        setToUpload.add(logEntry);
        lastAddLogTime = System.currentTimeMillis();
    }

    /**
     * LogEntry does not override equals, so only the same instances handed out earlier are
     * removed. An entry rebuilt with an equal key and json stays queued.
     */
    public boolean removeAll(Collection<? extends LogEntry> collection) {
        if (setToUpload == null) {
            return false;
        }
        return setToUpload.removeAll(collection);
    }

    public void setLastAddLogTime(long lastAddLogTime) {
        this.lastAddLogTime = lastAddLogTime;
    }

    public void setMaxPageSize(int maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

    /**
     * For id "v1", from "home" and cda "c", the key is "v1|home|c" and the json wraps ext under
     * the id, as {"v1":ext}. ext is inserted as is, so it must already be JSON text.
     */
    public void putLog(String id, String from, String category, String cda, String ext) {
        putLog(new LogEntry(id + "|" + from + "|" + cda, "{\"" + id + "\":" + ext + "}"));
    }

    public class LogEntry {
        public String key;
        public String json;

        public LogEntry(String key, String json) {
            this.key = key;
            this.json = json;
        }
    }
}
