// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    public static String getSDCardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isSdcardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getTotalSpace(File file) {
        return file == null ? 0 : file.getTotalSpace();
    }

    public static long getFreeSpace(File file) {
        return file == null ? 0 : file.getFreeSpace();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** Makes the folder that is to hold the given path. */
    public static boolean createParentDir(String path) {
        if (path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean createParentDir(File file) {
        return file != null && createParentDir(file.getAbsolutePath());
    }

    /** Makes the file (and its folders) when it is missing; true when it exists afterwards. */
    public static boolean createFileNotExists(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        createParentDir(file.getAbsolutePath());
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createFileNotExists(String path) {
        return path != null && createFileNotExists(new File(path));
    }

    public static boolean reCreateFile(String path) {
        if (path == null) {
            return false;
        }
        deleteFile(path);
        return createFileNotExists(path);
    }

    public static boolean reCreateFile(File file) {
        return file != null && reCreateFile(file.getAbsolutePath());
    }

    public static boolean reCreateDir(String path) {
        if (path == null) {
            return false;
        }
        deleteFile(path);
        return new File(path).mkdirs();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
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

    public static boolean deleteFile(String path) {
        return path == null || deleteFile(new File(path));
    }

    /** Deletes through the shell, so wildcards in the path are expanded. */
    public static boolean deleteFileByCmd(String path) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        return ZCommand.isSuccess(ZCommand.execCmdForRes("rm -rf " + path));
    }

    public static boolean move(String fromPath, String toPath) {
        File from = new File(fromPath);
        File to = new File(toPath);
        if (!from.exists()) {
            return false;
        }
        createParentDir(toPath);
        if (from.renameTo(to)) {
            return true;
        }
        try {
            if (writeToFile(to, new FileInputStream(from), false)) {
                return deleteFile(from);
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    /** Reads the whole stream and closes it; null when it fails. */
    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Reads the whole stream as UTF-8 text and closes it; "" when it fails. */
    public static String readByBytes(InputStream in) {
        byte[] bytes = readBytes(in);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The file's text (UTF-8); "" when it is missing or unreadable. */
    public static String readFromFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        try {
            return readByBytes(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    /** Copies the stream into the file (overwriting) and closes the stream. */
    public static boolean writeToFile(File file, InputStream in) {
        return writeToFile(file, in, false);
    }

    /** Copies the stream into the file, appending or overwriting, and closes the stream. */
    public static boolean writeToFile(File file, InputStream in, boolean append) {
        if (file == null || in == null) {
            closeQuietly(in);
            return false;
        }
        createParentDir(file.getAbsolutePath());
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /** Writes the text into the file, replacing what it held. */
    public static boolean writeToFile(String path, String content) {
        return path != null && writeText(new File(path), content, false);
    }

    /**
     * Appends the text to the file; when the file would grow past maxSize bytes it is
     * started afresh with this text.
     */
    public static boolean writeToFile(File file, String content, long maxSize) {
        if (file == null) {
            return false;
        }
        long add = content == null ? 0 : content.getBytes(StandardCharsets.UTF_8).length;
        boolean append = !file.exists() || file.length() + add <= maxSize;
        return writeText(file, content, append);
    }

    private static boolean writeText(File file, String content, boolean append) {
        createParentDir(file.getAbsolutePath());
        try (OutputStream out = new FileOutputStream(file, append)) {
            if (content != null) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
