/*
 * Bounded, sorted blocking queue of upload items. Every insert goes through offer, which evicts
 * from the tail once 20 items are held, appends the new item and re-sorts the list by the items'
 * natural order, so the head is always the first item in that order. One ReentrantLock guards the
 * backing list, and an AtomicInteger mirrors its size so size, peek and poll can read it without
 * locking. Consumers remove from the head through poll, take or drainTo; take and timed poll wait
 * on the notEmpty condition, which offer signals. Inserts never block and never fail for lack of
 * room.
 */
package com.dordeno.mobile.component.oss;

import androidx.annotation.NonNull;

import com.dordeno.mobile.base.upload.UploadItem;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class UploadBlockQueue
        extends AbstractQueue<UploadItem>
        implements BlockingQueue<UploadItem>, Serializable {

    private static final long serialVersionUID = 3072246696301008977L;

    /**
     * Hard cap on held items; offer evicts rather than rejects when this is reached, so
     * remainingCapacity can reach zero without inserts failing.
     */
    private static final int MAX_QUEUE_SIZE = 20;

    /**
     * Backing list kept sorted by offer; every read and write happens under lock, and every
     * mutation updates count in the same lock hold, so its length matches count whenever the lock
     * is free.
     */
    private ArrayList<UploadItem> dataList = new ArrayList<>();

    /**
     * Number of elements in the queue.
     */
    private final AtomicInteger count = new AtomicInteger();

    /**
     * Main lock guarding all access
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Condition for waiting takes
     */
    private final Condition notEmpty = lock.newCondition();

    /**
     * Discards the list and count restored by defaultReadObject and rebuilds the queue from the
     * element stream written by writeObject, reading until the null sentinel; each item goes
     * through add and so through offer, which re-sorts and re-caps the restored queue.
     */
    private void readObject(ObjectInputStream s)
            throws java.io.IOException, ClassNotFoundException {
        // Read in size, and any hidden stuff
        s.defaultReadObject();

        final ReentrantLock lock = this.lock;
        lock.lock();
        count.set(0);
        dataList = new ArrayList<>();
        lock.unlock();

        // Read in all elements and place in queue
        for (; ; ) {
            @SuppressWarnings("unchecked")
            UploadItem item = (UploadItem) s.readObject();
            if (item == null) {
                break;
            }
            add(item);
        }
    }

    /**
     * Holds the lock for the whole write so the count read here matches the list; elements are
     * written head first, followed by a null that readObject treats as the end.
     */
    private void writeObject(java.io.ObjectOutputStream s)
            throws java.io.IOException {
        // Write out element count, and any hidden stuff
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            s.defaultWriteObject();
            int size = count.get();
            for (int i = 0; i < size; i++) {
                s.writeObject(dataList.get(i));
            }

            // Use trailing null as sentinel
            s.writeObject(null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            dataList.clear();
            count.getAndSet(0);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(Object o) {
        if (o == null) return false;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return dataList.contains(o);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(@NonNull Collection<? super UploadItem> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    /**
     * Moves items from the head into c in queue order under one lock hold; passing the queue
     * itself is refused, and a non-positive limit returns 0 without locking.
     */
    @Override
    public int drainTo(@NonNull Collection<? super UploadItem> c, int maxElements) {
        Objects.requireNonNull(c);
        if (c == this){
            throw new IllegalArgumentException();
        }
        if (maxElements <= 0){
            return 0;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Example: with 5 items and maxElements 3, n is 3 and the first three items move, each
            // removal at index 0 shifting the rest left; the one-argument overload passes
            // Integer.MAX_VALUE, so it takes all.
            int n = Math.min(maxElements, count.get());
            for (int i = 0; i < n; i++) {
                c.add(dataList.remove(0));
                count.getAndDecrement();
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns an iterator over the elements in this queue in proper sequence.
     * The elements will be returned in order from first (head) to last (tail).
     *
     * @return an iterator over the elements in this queue in proper sequence
     */
    @Override
    public Iterator<UploadItem> iterator() {
        // Iterates over a copy taken under the lock, so later inserts or removals never affect an
        // iteration in progress.
        return new SnapshotIterator(toArray());
    }

    @Override
    public boolean offer(UploadItem e) {
        if (e == null){
            return false;
        }
        final ReentrantLock lock = this.lock;
        final AtomicInteger count = this.count;
        lock.lock();
        try {
            // 如果队列已经满了，删除队尾
            while (count.get() >= MAX_QUEUE_SIZE){
                dataList.remove(count.get() - 1);
                count.getAndDecrement();
            }

            dataList.add(e);
            // Relies on UploadItem's natural ordering and keeps at index 0 the item consumers
            // receive next.
            Collections.sort(dataList);
            count.getAndIncrement();
            notEmpty.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The timeout is ignored: offer never waits, because a full queue evicts instead.
     */
    @Override
    public boolean offer(UploadItem e, long timeout, @NonNull TimeUnit unit) {
        return offer(e);
    }

    @Override
    public UploadItem peek() {
        int c = count.get();
        // Unlocked fast path: an empty count returns null without taking the lock.
        if (c == 0) {
            return null;
        }

        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Re-checked under the lock because another thread may have emptied the queue after
            // the unlocked read.
            return (count.get() > 0) ? dataList.get(0) : null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public UploadItem poll() {
        final AtomicInteger count = this.count;
        int c = count.get();
        if (c == 0) {
            return null;
        }
        UploadItem x = null;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (count.get() > 0) {
                x = dataList.remove(0);
                // getAndDecrement returns the prior count, so a value above 1 means items remain
                // and another waiting consumer is woken to take them.
                if (count.getAndDecrement() > 1){
                    notEmpty.signal();
                }

            }
        } finally {
            lock.unlock();
        }
        return x;
    }

    @Override
    public UploadItem poll(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        final AtomicInteger count = this.count;
        UploadItem x = null;
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            // Loops because a wakeup does not guarantee an item is still present when the lock is
            // regained; once the remaining nanos reach 0 the call returns null.
            while (count.get() == 0) {
                if (nanos <= 0){
                    return null;
                }
                // awaitNanos returns the time still left, so repeated wakeups share one overall
                // timeout rather than restarting it.
                nanos = notEmpty.awaitNanos(nanos);
            }
            x = dataList.remove(0);
            if (count.getAndDecrement() > 1){
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }
        return x;
    }

    /**
     * Never blocks, since offer evicts when full; a null item is dropped by offer without an
     * exception.
     */
    @Override
    public void put(@NonNull UploadItem e) {
        offer(e);
    }

    @Override
    public int remainingCapacity() {
        return MAX_QUEUE_SIZE - count.get();
    }

    @Override
    public boolean remove(Object o) {
        if (o == null){
            return false;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        boolean removed;
        try {
            removed = dataList.remove(o);
            if (removed) {
                count.getAndDecrement();
            }
        } finally {
            lock.unlock();
        }
        return removed;
    }

    /**
     * Deletes every item whose uniqueKey equals the given key, not only the first; a null or empty
     * key returns without locking.
     */
    public void removeByUniqueKey(String uniqueKey){
        if (uniqueKey == null || uniqueKey.equals("")){
            return;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int i = 0;
            while (i < count.get()) {
                if (dataList.get(i).uniqueKey.equals(uniqueKey)) {
                    dataList.remove(i);
                    count.getAndDecrement();
                    // The index is not advanced after a removal because later items shift left;
                    // e.g. keys [a,b,b,c] with key b remove index 1 twice, leaving [a,c].
                    continue;
                }
                i++;
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        return count.get();
    }

    /**
     * Waits without a timeout until an item exists, re-checking the count after each wakeup;
     * interruption while acquiring the lock or waiting throws InterruptedException.
     */
    @NonNull
    @Override
    public UploadItem take() throws InterruptedException {
        final AtomicInteger count = this.count;
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            while (count.get() == 0) {
                notEmpty.await();
            }
            UploadItem res = dataList.remove(0);
            count.getAndDecrement();
            return res;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object[] toArray() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Object[] a = new Object[count.get()];
            int k = 0;
            for (UploadItem item: dataList) {
                a[k++] = item;
            }
            return a;
        } finally {
            lock.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] toArray(@NonNull T[] a) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int size = count.get();
            // A too-short array is replaced by a new one of the same component type and exact
            // size; a longer one gets a null just after the last item to mark the end.
            if (a.length < size){
                a = (T[])java.lang.reflect.Array.newInstance(
                        a.getClass().getComponentType(), size);
            }

                int k = 0;
                for (UploadItem item: dataList) {
                    a[k++] = (T)item;
                }
                if (a.length > k){
                    a[k] = null;
                }
            return a;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Snapshot iterator that works off copy of underlying q array.
     */
    public final class SnapshotIterator implements Iterator<UploadItem> {
        public final Object[] snapshot;
        public int cursor;
        /**
         * Index of the item last returned by next, or -1 before the first next and right after a
         * remove, when remove throws.
         */
        public int lastIndex = -1;
        public SnapshotIterator(Object[] list) {
            snapshot = list;
            cursor = 0;
        }
        @Override
        public boolean hasNext() {
            return cursor < snapshot.length;
        }
        @SuppressWarnings("unchecked")
        @Override
        public UploadItem next() {
            int i = cursor;
            if (i >= snapshot.length){
                throw new NoSuchElementException();
            }
            lastIndex = i;
            cursor = i + 1;
            return (UploadItem) snapshot[i];
        }
        @Override
        public void remove() {
            int i = lastIndex;
            if (i < 0){
                throw new IllegalStateException();
            }
            // Removes the first equal item from the live queue; the snapshot is unchanged, so
            // iteration continues over the copied items.
            UploadBlockQueue.this.remove(snapshot[i]);
            lastIndex = -1;
        }
    }
}
