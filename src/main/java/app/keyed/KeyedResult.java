package app.keyed;

import lo.j_2;

import po.f_2;

/**
 * Carries a fixed key alongside the result, readable through key or getKey.
 */
public abstract class KeyedResult<K, T> extends j_2<T> {

    public final K key;

    public KeyedResult(@f_2 K key) {
        this.key = key;
    }

    @f_2
    public K getKey() {
        return key;
    }
}
