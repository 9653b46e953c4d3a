// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.statistic;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/** Collects bury events and appends them, one JSON line each, to today's bury file. */
public class DataCollectionUtil {
    private static final int FLUSH_COUNT = 10;
    private static final List<BuryEvent> PENDING = new ArrayList<>();
    private static final Gson GSON = new Gson();

    public static void setBury(BuryEvent event) {
        if (event == null) {
            return;
        }
        boolean flush;
        synchronized (PENDING) {
            PENDING.add(event);
            flush = PENDING.size() >= FLUSH_COUNT;
        }
        if (flush) {
            dumpBury();
        }
    }

    public static void setBury(int type, String name) {
        setBury(new BuryEvent(type, name, null, System.currentTimeMillis()));
    }

    public static void setBury(int type, String name, String data) {
        setBury(new BuryEvent(type, name, data, System.currentTimeMillis()));
    }

    /** Writes the collected events out now. */
    public static void dumpBury() {
        List<BuryEvent> events;
        synchronized (PENDING) {
            if (PENDING.isEmpty()) {
                return;
            }
            events = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        File file = ConstStatistics.currentFile(ConstStatistics.getBURY_LOG_PATH());
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        synchronized (DataCollectionUtil.class) {
            try (Writer writer = new FileWriter(file, true)) {
                for (BuryEvent event : events) {
                    writer.write(GSON.toJson(event));
                    writer.write('\n');
                }
            } catch (IOException ignored) {
            }
        }
    }
}
