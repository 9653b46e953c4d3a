// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/** Key/value settings kept in a java.util.Properties file; each call reads or writes the file. */
public class ConfigHelper {
    private final File file;

    private ConfigHelper(File file) {
        this.file = file;
    }

    public static ConfigHelper newInstance(String filePath) {
        return new ConfigHelper(new File(filePath));
    }

    public static ConfigHelper newInstance(File file) {
        return new ConfigHelper(file);
    }

    /** The file's current properties (empty when it is missing or unreadable). */
    public synchronized Properties load() {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ignored) {
            }
        }
        return properties;
    }

    public String getProperty(String key) {
        return key == null ? null : load().getProperty(key);
    }

    public synchronized boolean setProperty(String key, String value) {
        if (key == null) {
            return false;
        }
        Properties properties = load();
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        return store(properties);
    }

    public synchronized boolean setProperty(Map<String, String> values) {
        Properties properties = load();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                if (entry.getValue() == null) {
                    properties.remove(entry.getKey());
                } else {
                    properties.setProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        return store(properties);
    }

    private boolean store(Properties properties) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
