// Stand-in for the maker's com.xh.logutils library (not served by any registry): only the members this program calls.
package com.xh.logutils;

import com.xh.xhcore.common.statistic.ConstStatistics;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes crash, network-error, APM and general logs as lines to today's file of their
 * statistics folder (see ConstStatistics); the application uploads those folders.
 */
public class LogManager {
    /** Whether the library itself loops over the log folders to upload them. */
    public static boolean enableFileLooper = true;

    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void uploadCrashLog(String log) {
        write(ConstStatistics.getCRASH_LOG_PATH(), log);
    }

    public void uploadNetworkErrorLog(String log) {
        write(ConstStatistics.getNETWORK_ERROR_LOG_PATH(), log);
    }

    public void uploadAPMLog(JSONObject log) {
        write(ConstStatistics.getAPM_LOG_PATH(), log == null ? null : log.toString());
    }

    public void uploadLog(Map<String, Object> log) {
        write(ConstStatistics.STATISTICS_DIR + "timing/string", log == null ? null : new JSONObject(log).toString());
    }

    private synchronized void write(String dir, String line) {
        if (line == null) {
            return;
        }
        File file = ConstStatistics.currentFile(dir);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + line.replace('\n', ' ') + "\n");
        } catch (IOException ignored) {
        }
    }
}
