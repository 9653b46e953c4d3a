package com.zalnerex.launcher.common.config;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings kept in a properties file on shared storage, so they outlive a clearing of the app's data
 * (the account's purpose, switches the user module keeps).
 */
public class KeepConfig {
    public static final String FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnerex/launcher/keep_config.properties";
    private static final String KEY_PURPOSE = "purpose";

    private static final KeepConfig INSTANCE = new KeepConfig();

    public static KeepConfig getInstance() {
        return INSTANCE;
    }

    private KeepConfig() {
    }

    public synchronized String getProperty(String key) {
        return load().getProperty(key);
    }

    public synchronized void setProperty(String key, String value) {
        Properties properties = load();
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        File file = new File(FILE_PATH);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException ignored) {
            // Shared storage not writable: the value is not kept.
        }
    }

    public String getPurpose() {
        return getProperty(KEY_PURPOSE);
    }

    public void savePurpose(String purpose) {
        setProperty(KEY_PURPOSE, purpose);
    }

    private Properties load() {
        Properties properties = new Properties();
        File file = new File(FILE_PATH);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ignored) {
                // Unreadable file: no kept values.
            }
        }
        return properties;
    }
}
