package com.zalnerex.launcher.common.data.entity;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A fixed key-value pair; the key may be null (an entry with nothing in it yet).
 */
public class EntryImpl<K, V> implements Map.Entry<K, V> {
    private final K key;
    private final V value;

    public EntryImpl(@Nullable K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "EntryImpl{key=" + key + ", value=" + value + '}';
    }
}
