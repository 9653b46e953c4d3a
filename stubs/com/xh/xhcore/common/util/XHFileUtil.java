// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class XHFileUtil {
    private static File file(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExists(file(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFile(String path) {
        return isFile(file(path));
    }

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    public static boolean isDir(String path) {
        return isDir(file(path));
    }

    public static boolean isDir(File file) {
        return file != null && file.isDirectory();
    }

    /** True when the folder exists afterwards (false when a file holds the path). */
    public static boolean createOrExistsDir(String path) {
        File dir = file(path);
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /** Deletes a file or a whole folder; true when nothing is left at the path. */
    public static boolean deleteFile(String path) {
        return deleteFile(file(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** The file's text in the charset (UTF-8 when null); null when it cannot be read. */
    public static String readFile2String(String path, String charsetName) {
        File f = file(path);
        if (!isFile(f)) {
            return null;
        }
        try {
            Charset charset = charsetName == null ? StandardCharsets.UTF_8 : Charset.forName(charsetName);
            return new String(Files.readAllBytes(f.toPath()), charset);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean writeFileFromString(File file, String content, boolean append) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The last part of the path (the whole path when it has no separator). */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separator);
        return index == -1 ? path : path.substring(index + 1);
    }

    /** The path up to its last separator ("" when it has none). */
    public static String getFileParentPath(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separator);
        return index == -1 ? "" : path.substring(0, index);
    }
}
