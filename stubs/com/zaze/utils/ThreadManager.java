// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Holds the library's worker pools (none are started by this program). */
public class ThreadManager {
    private static volatile ThreadManager instance;
    private final List<ExecutorService> executors = new ArrayList<>();

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public synchronized void shutdownAll() {
        for (ExecutorService executor : executors) {
            executor.shutdownNow();
        }
        executors.clear();
    }
}
