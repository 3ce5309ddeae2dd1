// Stand-in for the camera engine's com.selterel.mobile.engine.Output (no registry serves it): the listeners that a
// camera API hands its events to, in the order they were added.
package com.selterel.mobile.engine;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class Output<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public void register(T item) {
        items.addIfAbsent(item);
    }

    public void unRegister(T item) {
        items.remove(item);
    }
}
