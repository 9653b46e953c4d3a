package com.zalnerex.launcher.component.utils;

import com.zaze.utils.FileUtil;

import java.io.File;

/**
 * A code kept in a file of its own (dir/name) in the keep directory, so that it outlives a clear
 * of the app's data. Reads give "" while nothing is kept.
 */
public class KeepCode {
    private final File file;

    public KeepCode(String dir, String name) {
        this.file = new File(dir, name);
    }

    public synchronized String getCode() {
        if (!file.exists()) {
            return "";
        }
        String code = FileUtil.readFromFile(file.getAbsolutePath());
        return code == null ? "" : code.trim();
    }

    public synchronized boolean updateCode(String code) {
        FileUtil.createParentDir(file);
        return FileUtil.writeToFile(file.getAbsolutePath(), code == null ? "" : code);
    }
}
