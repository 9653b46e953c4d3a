/*
 * Changes the system partition through root shell commands: deleteSysFile, copyFile and copyDir
 * each send one batch to ZCommand.execRootCmdForRes that first remounts /system read-write, then
 * runs chmod, cp or rm on shell-quoted paths. installSystemApp deletes any top-level /system/app
 * APK whose package name matches, then copies the new APK into place. unInstallSystemApp finds an
 * installed app's sourceDir and deletes it. Every method reports its outcome as a boolean and logs
 * the command's error message instead of throwing.
 */
package com.zalnerex.launcher.common.process;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.component.MyLog;
import com.zaze.utils.AppUtil;
import com.zaze.utils.ZCommand;
import com.zaze.utils.ZStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RootSysProcess {


    public static final String DIR_SYSTEM_APP = "/system/app/";
    public static final String DIR_SYSTEM_PRIV_APP = "/system/priv-app/";
    public static final String DIR_VENDOR_SO = "/vendor/lib/";
    public static final String DIR_SYSTEM_SO = "/system/lib/";

    /**
     * Sent first in every write batch, so the chmod, cp and rm after it can change /system.
     */
    public static final String REMOOUNT = "mount -o remount,rw /system";

    /**
     * Packages whose APK must go to a fixed path instead of the default /system/app/<package>.apk;
     * installSystemApp checks this map before copying.
     */
    private static final Map<String, String> ODEX_APP_MAP = new HashMap<>();

    static {
        // 特殊app映射
        ODEX_APP_MAP.put("com.google.android.webview",
                "/system/app/WebViewGoogle/WebViewGoogle.apk");
    }

    /**
     * 删除文件
     */
    public static boolean deleteSysFile(String file) {
        // Each guard returns false before any command runs, so an empty path, a missing file or a
        // device without root never reaches the shell.
        if (TextUtils.isEmpty(file)) {
            return false;
        } else if (!XHFileUtil.isFileExists(file)) {
            return false;
        } else if (!ZCommand.isRoot()) {
            MyLog.e("[Lc]::Debug", "设备未root, 无法删除系统文件 : " + file);
            return false;
        } else {
            MyLog.i("[Lc]::App", "准备删除文件 : " + file);
        }
        // rm -r also removes directories; success is judged for the whole batch, so a failed
        // remount or chmod fails the delete too.
        ZCommand.CommandResult result = ZCommand.execRootCmdForRes(new String[] {
                REMOOUNT,
                "chmod 755 " + shellQuote(file),
                "rm -r " + shellQuote(file)
        });
        if (ZCommand.isSuccess(result)) {
            MyLog.i("[Lc]::App", "删除文件成功 : " + file);
            return true;
        } else {
            MyLog.w("[Lc]::App",
                    ZStringUtil.format("删除文件失败(%s) : %s", result.errorMsg, file));
            return false;
        }
    }

    /**
     * 应用安装
     */
    public static boolean installSystemApp(Context context, String localPath, String packageName) {
        // Stays false when localPath does not exist, so nothing is deleted or copied in that case.
        boolean result = false;
        if (XHFileUtil.isFileExists(localPath)) {
            MyLog.i("[Lc]::Download", "----------  清除目录下相同包名文件 ---------- ");
            List<String> fileList = new ArrayList<>();
            // 清除相同包名的文件
            ZCommand.CommandResult commandResult = ZCommand.execRootCmdForRes(
                    ("ls " + DIR_SYSTEM_APP) + "*.apk");
            // Each line of ls output is one matching path; only APK files directly under
            // /system/app are listed, not those in subdirectories.
            fileList.addAll(commandResult.successList);
            for (String f : fileList) {
                if (XHFileUtil.isFileExists(f)) {
                    PackageInfo packageInfo = null;
                    // A file that cannot be parsed leaves packageInfo null and is skipped, so one
                    // bad APK does not stop the loop.
                    try {
                        packageInfo = AppUtil.getPackageArchiveInfo(context, f);
                    } catch (Throwable e) {

                    }
                    // The match ignores case, and the result of deleteSysFile is not checked, so a
                    // failed delete still goes on to the copy.
                    if (packageInfo != null && XHStringUtil.equalsIgnoreCase(packageName, packageInfo.packageName)) {
                        MyLog.i("[Lc]::App", ZStringUtil.format("正在应用卸载%s(%s)", f, packageName));
                        deleteSysFile(f);
                    }
                }
            }
            // 默认拷贝路径
            String destPath = DIR_SYSTEM_APP + packageName + ".apk";
            if (ODEX_APP_MAP.containsKey(packageName)) {
                MyLog.i("[Lc]::Download", "----------  是特殊应用，特殊处理拷贝路径 ---------- ");
                destPath = ODEX_APP_MAP.get(packageName);
            }
            MyLog.i("[Lc]::Download", "----------  拷贝apk ---------- ");
            // The method's result is the copy's result alone; the earlier deletions do not affect
            // it.
            result = copyFile(localPath, destPath);
            if (result) {
                MyLog.i("[Lc]::Download", "更新成功！");
            } else {
                MyLog.w("[Lc]::Download", "更新失败！");
            }
        }
        return result;
    }

    /**
     * 拷贝文件
     */
    public static boolean copyFile(String srcFile, String destFile) {
        MyLog.i("[Lc]::Download", " ----------  拷贝文件开始 ---------- ");
        MyLog.i("[Lc]::Download", ZStringUtil.format(" 拷贝文件(%s) 到 (%s)", srcFile, destFile));
        // Rejects directories and missing paths; directories go through copyDir.
        if (!XHFileUtil.isFile(srcFile)) {
            MyLog.w("[Lc]::Download", "请确认拷贝是一个文件\n----------  拷贝文件夹失败 ---------- ");
            return false;
        }
        // cp -p keeps the source's mode, so the final chmod 755 on the destination sets the mode
        // whatever the source had.
        ZCommand.CommandResult commandResult = ZCommand.execRootCmdForRes(new String[] {
                REMOOUNT,
                "chmod 755 " + shellQuote(srcFile),
                ZStringUtil.format("cp -rfp %s %s", shellQuote(srcFile), shellQuote(destFile)),
                "chmod 755 " + shellQuote(destFile)
        });
        if (ZCommand.isSuccess(commandResult)) {
            MyLog.i("[Lc]::Download", " ----------  拷贝文件成功 ---------- ");
            return true;
        } else {
            MyLog.w("[Lc]::Download", commandResult.errorMsg + "\n" + "----------  拷贝文件失败 ---------- ");
            return false;
        }
    }

    /**
     * 拷贝文件夹
     */
    public static boolean copyDir(String srcFile, String destDir) {
        MyLog.i("[Lc]::Download", " ----------  拷贝文件夹开始 ---------- ");
        MyLog.i("[Lc]::Download", ZStringUtil.format(" 拷贝文件夹(%s) 到 (%s)目录下", srcFile, destDir));
        if (!XHFileUtil.isDir(srcFile)) {
            MyLog.w("[Lc]::Download", "请确认拷贝是一个文件夹\n----------  拷贝文件夹失败 ---------- ");
            return false;
        }
        // destDir is removed first, so cp -r creates destDir as a copy of srcFile instead of
        // nesting srcFile inside an existing destDir.
        ZCommand.CommandResult commandResult = ZCommand.execRootCmdForRes(new String[] {
                REMOOUNT,
                "chmod -R 755 " + shellQuote(srcFile),
                "rm -r " + shellQuote(destDir),
                ZStringUtil.format("cp -r %s %s", shellQuote(srcFile), shellQuote(destDir)),
                "chmod -R 755 " + shellQuote(destDir)
        });
        if (ZCommand.isSuccess(commandResult)) {
            MyLog.i("[Lc]::Download", " ----------  拷贝文件夹成功 ---------- ");
            return true;
        } else {
            MyLog.w("[Lc]::Download", commandResult.errorMsg + "\n" + "----------  拷贝文件夹失败 ---------- ");
            return false;
        }
    }


    /**
     * 应用卸载
     */
    public static boolean unInstallSystemApp(Context context, String packageName) {
        if (!ZCommand.isRoot()) {
            return false;
        }
        MyLog.i("[Lc]::App", ZStringUtil.format("开始删除系统应用 ：%s", packageName));
        // A null info returns false; otherwise the path in sourceDir is deleted, and deleteSysFile
        // repeats the root check.
        ApplicationInfo info = AppUtil.getApplicationInfo(context, packageName);
        if (info != null) {
            return deleteSysFile(info.sourceDir);
        }
        return false;
    }

    /**
     * 将参数包装为单个 shell 参数
     */
    private static String shellQuote(String arg) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so it's becomes
        // 'it'\''s'; a null argument becomes the literal 'null'.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }


}
