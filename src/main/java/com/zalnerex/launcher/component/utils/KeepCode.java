package com.zalnerex.launcher.component.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 保存在 keep 目录下的一个码（文件 dir/name），清除应用数据后仍保留。
 */
public class KeepCode {
    private final File file;

    public KeepCode(String dir, String name) {
        this.file = new File(dir, name);
    }

    /**
     * @return 保存的码；没有保存过或读取失败时为空串
     */
    public synchronized String getCode() {
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * @return 是否保存成功
     */
    public synchronized boolean updateCode(String code) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write((code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
