/*
 * Collects the set of storage paths that may be cleared for one app. loadEnableClearPath merges
 * ApplicationManager's storage set with the paths from loadAndCopyConfig and the app's update save
 * directory. loadAndCopyConfig copies a "<package>.clear" asset out of the app's own resources and
 * parses the copy with load. load turns each line into a path, either under the launcher's
 * per-school file base for $/ lines or under external storage for /sdcard/ lines, after replacing
 * the user and school placeholders from Key. Paths that contain "." or ".." segments are dropped.
 */
package com.zalnerex.launcher.application.util;

import android.os.Environment;
import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zaze.utils.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClearConfigLoader {
    private static final String TAG = "ClearConfigLoader";
    private static final String ROOT_PATH = FilePath.BASE_PATH;
    /**
     * Tested with matches(), so only a line made of optional whitespace and "//" alone is caught
     * here; longer comment lines go on to the other patterns and match neither.
     */
    private static final Pattern annoPattern = Pattern.compile("^(\\s*//)");// 注释行
    /**
     * Group 2 is the text after "$/", so "$/cache/&usId&" gives "cache/&usId&".
     */
    private static final Pattern appPattern = Pattern.compile("^(\\s*\\$/(.+))");// 应用私有路径 $/evsdf/sdfwe/sdfwe/.*
    /**
     * Group 2 is everything after "/sdcard/", group 3 its first segment and group 4 the optional
     * rest starting with "/"; "/sdcard/zalnerex/logs" gives "zalnerex/logs", "zalnerex" and
     * "/logs".
     */
    private static final Pattern sdcardPattern = Pattern.compile("^(\\s*/sdcard/(([^/]+)(/.*)?))");// sdCard路径 分为主路径是否含*和是否有子路径
    /**
     * First segments that may not be cleared as a whole; such a path is accepted only with a
     * subpath other than "*".
     */
    private static final Set<String> illegalSet = new HashSet<>();

    static {
        illegalSet.add("zalnerex");
    }

    /**
     * The returned set is the one ApplicationManager returns, with the config paths and the update
     * save directory added to it.
     */
    public static HashSet<String> loadEnableClearPath(Set<String> reduceList, String packageName) {
        HashSet<String> appStorageFileSet = ApplicationManager.getAppStorageFileSet(reduceList, packageName);
        appStorageFileSet.addAll(loadAndCopyConfig(packageName));
        appStorageFileSet.add(AppUpdateTask.getAppSaveDir(packageName));
        return appStorageFileSet;
    }

    private static HashSet<String> loadAndCopyConfig(String packageName) {
        // sourceDir only decides whether a copy is attempted; the asset itself is read through the
        // app's resources.
        String sourceDir = ApplicationManager.getAppShortcut(packageName).getSourceDir();
        final String assetFile = packageName + ".clear";

        // 从应用 assets 中拷贝清理配置
        File targetFile = new File(FilePath.KEEP_DIR + "/clear/" + packageName + ".clear");
        if (!TextUtils.isEmpty(sourceDir)) {
            try {
                // Overwrites the kept copy on each call; if opening or writing fails, the
                // exception is ignored and any copy already on disk is still parsed below.
                FileUtil.writeToFile(targetFile, BaseApplication.Companion.getInstance().getPackageManager().getResourcesForApplication(packageName).getAssets().open(assetFile));
                MyLog.i("[Lc]::Debug", "load clear config success : " + packageName);
            } catch (Exception e1) {
            }
        }

        HashSet<String> path = new HashSet<>();
        // Adds the cache folder under school 0 and under the current school, so school 42 gives
        // ROOT_PATH/0/filebases/<package>/cache and ROOT_PATH/42/filebases/<package>/cache.
        path.add(String.format("%s/%s/filebases/%s/cache", ROOT_PATH, 0, packageName));
        path.add(String.format("%s/%s/filebases/%s/cache", ROOT_PATH, SessionData.getSchoolId(), packageName));

        if (targetFile.exists()) {
            try {
                path.addAll(load(new FileInputStream(targetFile), packageName, SessionData.getSchoolId(), SessionData.getUserId()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * @param inputStream 输入流
     * @param packageName 应用包名
     * @param schoolId    学校ID
     * @return 匹配到的路径
     */
    public static Set<String> load(InputStream inputStream, String packageName, long schoolId) {
        // Without a user id, the &usId& placeholder becomes "-1".
        return load(inputStream, packageName, schoolId, -1);
    }

    /**
     * @param inputStream 输入流
     * @param packageName 应用包名
     * @param schoolId    学校ID
     * @param userId      用户ID
     * @return 匹配到的路径
     */
    public static Set<String> load(InputStream inputStream, String packageName, long schoolId, long userId) {
        // Each line is tried as a comment, then an app path, then an sdcard path, and the first
        // match wins; other lines are skipped. A read error ends parsing but keeps the paths found
        // so far, and the stream is closed in finally.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        HashSet<String> paths = new HashSet<>();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // 处理注释行
                if (matchAnnotation(line)) {
                    MyLog.w(TAG, "Matched Anno Line : " + line);
                    continue;
                }
                // 处理应用私有路径
                if (matchAppPath(line, packageName, schoolId, userId, paths)) {
                    MyLog.i(TAG, "Matched App Line : " + line);
                    continue;
                }
                // 处理sd卡路径
                if (matchSdcard(line, schoolId, userId, paths)) {
                    MyLog.i(TAG, "Matched SD Line : " + line);
                    continue;
                }
            }
        } catch (Exception e) {
            MyLog.e(TAG, "parser error", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    /**
     * 注释行
     *
     * @param line 文本
     * @return true : 是注释行
     */
    private static boolean matchAnnotation(String line) {
        Matcher appMatch = annoPattern.matcher(line);
        return appMatch.matches();
    }

    /**
     * sd 卡路径拼接
     *
     * @param line     文本
     * @param schoolId 学校ID
     * @param userId   用户ID
     * @param paths    路径容器
     * @return true : 匹配
     */
    private static boolean matchSdcard(String line, long schoolId, long userId, Set<String> paths) {
        Matcher appMatch = sdcardPattern.matcher(line);
        // find() with the ^ anchor matches only at the start of the line, and any trailing text
        // stays in the groups.
        if (!appMatch.find()) {
            return false;
        }
        if (appMatch.groupCount() < 4) {
            return false;
        }
        String path = appMatch.group(2);
        if (path == null) {
            return false;
        }
        // Placeholders are replaced in the full path only, so user 7 turns "data/&usId&" into
        // "data/7"; mainPath below comes from the unreplaced group 3.
        path = path.replaceAll(Key.KEY_USER_ID, String.valueOf(userId));
        path = path.replaceAll(Key.KEY_SCHOOL_ID, String.valueOf(schoolId));
        if (hasRelativeSegment(path)) {
            return false;
        }
        // 处理第一部分（不包含*） 和第二部分（包含子路径）
        String mainPath = appMatch.group(3);
        if (mainPath == null) {
            return false;
        }
        String subPath = appMatch.group(4);
        if (subPath != null && subPath.startsWith("/")) {
            subPath = subPath.substring(1);
        }
        if (mainPath.contains("*") || ((TextUtils.isEmpty(subPath) || "*".equals(subPath)) && illegalSet.contains(mainPath))) {
            return false;
        }
        // Built on the external storage directory, not on the literal "/sdcard".
        paths.add(Environment.getExternalStorageDirectory() + "/" + path);
        return true;
    }

    /**
     * 应用私有路径
     *
     * @param line        文本
     * @param packageName 应用包名
     * @param schoolId    学校ID
     * @param userId      用户ID
     * @param paths       路径容器
     * @return true : 匹配
     */
    private static boolean matchAppPath(String line, String packageName, long schoolId, long userId, Set<String> paths) {
        // Returns true for any $/ line even when no path is added, so such a line is never retried
        // as an sdcard path.
        Matcher appMatch = appPattern.matcher(line);
        if (!appMatch.find()) {
            return false;
        }
        // 取 $/ 之后的相对路径
        if (appMatch.groupCount() >= 2) {
            String endPath = appMatch.group(2);
            if (endPath != null) {
                endPath = endPath.replaceAll(Key.KEY_USER_ID, String.valueOf(userId));
                endPath = endPath.replaceAll(Key.KEY_SCHOOL_ID, String.valueOf(schoolId));
                if (!TextUtils.isEmpty(endPath) && !hasRelativeSegment(endPath)) {
                    // For example "$/cache/&usId&" with school 5, user 9 and package p gives
                    // ROOT_PATH/5/filebases/p/cache/9.
                    paths.add(String.format("%s/%s/filebases/%s", ROOT_PATH, schoolId, packageName) + "/" + endPath);
                }
            }
        }
        return true;
    }

    /**
     * Compares whole segments, so "a/../b" and "./x" are caught, but a name such as "..data" is
     * not.
     */
    private static boolean hasRelativeSegment(String path) {
        for (String segment : path.split("/")) {
            if (".".equals(segment) || "..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used as regex patterns in replaceAll; neither token contains a regex metacharacter, so both
     * match literally.
     */
    static class Key {
        public static final String KEY_USER_ID = "&usId&";
        public static final String KEY_SCHOOL_ID = "&scId&";
    }
}
