/*
 * Holds either one non-null value or nothing, in the style of java.util.Optional: of rejects null,
 * ofNullable maps null to the single shared empty instance, and get throws NoSuchElementException
 * when empty.
 */
package com.zalnerex.launcher.data.util;

import android.os.Build;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class ZOptional<T> {
    /**
     * Common instance for {@code empty()}.
     */
    private static final ZOptional<?> EMPTY = new ZOptional<>();

    private final T value;

    private ZOptional() {
        this.value = null;
    }


    /**
     * The unchecked cast holds because EMPTY stores no value of any type.
     */
    public static <T> ZOptional<T> empty() {
        @SuppressWarnings("unchecked")
        ZOptional<T> t = (ZOptional<T>) EMPTY;
        return t;
    }

    private ZOptional(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
    }

    public static <T> ZOptional<T> of(T value) {
        return new ZOptional<>(value);
    }

    /**
     * The null check comes first, so of's NullPointerException is never reached from here.
     */
    public static <T> ZOptional<T> ofNullable(T value) {
        return value == null ? empty() : of(value);
    }

    /**
     * 获取Value
     *
     * @return 当Optional创建时Value不为null时，Value，否则抛出异常
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ZOptional)) {
            return false;
        }

        ZOptional<?> other = (ZOptional<?>) obj;
        // Both branches give the same result; the second avoids java.util.Objects, which appeared
        // in API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(value, other.value);
        } else {
            return (value == other.value) || (value != null && value.equals(other.value));
        }
    }

    @Override
    public int hashCode() {
        // An empty instance hashes to 0, consistent with equals treating any two empty instances
        // as equal.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints e.g. Optional[42], or Optional.empty when no value is held.
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
