/*
 * A Flowable that also carries a key, set once in the constructor and possibly null, beside the
 * items it emits.
 */
package app.keyed;

import io.reactivex.Flowable;

import io.reactivex.annotations.Nullable;

public abstract class KeyedResult<K, T> extends Flowable<T> {

    public final K key;

    public KeyedResult(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
