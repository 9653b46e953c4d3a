/*
 * Groups RxJava Disposables under string keys in a static map, so everything registered under one
 * key can be disposed together. Entries are weak references, so a Disposable that nothing else
 * reaches can be collected and is then skipped. Each method locks the map, so registering, pruning
 * and disposing from different threads do not interleave.
 */
package com.zalnerex.launcher.data.util;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class RxUtil {
    private static final Map<String, List<WeakReference<Disposable>>> DISPOSABLE_MAP = new HashMap<>();

    /**
     * Empty keys and null Disposables are ignored, and adding the same Disposable twice stores two
     * references.
     */
    public static void addDisposable(String key, Disposable d) {
        synchronized (DISPOSABLE_MAP) {
            if (!TextUtils.isEmpty(key) && d != null) {
                List<WeakReference<Disposable>> list = DISPOSABLE_MAP.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new WeakReference<>(d));
                DISPOSABLE_MAP.put(key, list);
            }
        }
    }

    /**
     * Besides dropping d, this pass prunes references whose target was collected or already
     * disposed: a list of live a, disposed b and d becomes just a, and a key left with nothing is
     * removed.
     */
    public static void removeDisposable(String key, Disposable d) {
        synchronized (DISPOSABLE_MAP) {
            if (!TextUtils.isEmpty(key) && DISPOSABLE_MAP.containsKey(key)) {
                List<WeakReference<Disposable>> list = DISPOSABLE_MAP.get(key);
                if (list != null) {
                    // 只保留仍有效且不是 d 的引用
                    List<WeakReference<Disposable>> remaining = new ArrayList<>();
                    Disposable disposable;
                    for (WeakReference<Disposable> reference : list) {
                        disposable = reference.get();
                        if (disposable != null && !disposable.isDisposed() && disposable != d) {
                            remaining.add(reference);
                        }
                    }
                    if (remaining.isEmpty()) {
                        DISPOSABLE_MAP.remove(key);
                    } else {
                        DISPOSABLE_MAP.put(key, remaining);
                    }
                } else {
                    DISPOSABLE_MAP.remove(key);
                }
            }
        }
    }

    /**
     * Disposes each still-live entry and then drops the key, so a later call with that key does
     * nothing until new Disposables are added.
     */
    public static void disposeAll(String key) {
        synchronized (DISPOSABLE_MAP) {
            if (DISPOSABLE_MAP.containsKey(key)) {
                List<WeakReference<Disposable>> list = DISPOSABLE_MAP.get(key);
                if (list != null) {
                    for (WeakReference<Disposable> reference : list) {
                        Disposable disposable = reference.get();
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                }
                DISPOSABLE_MAP.remove(key);
            }
        }
    }
}
