/*
 * Works out total and free storage as a StorageStats. loadStorageStats starts from the data
 * partition's sizes. For a few named models it raises the total to a fixed capacity. For all other
 * models it prefers a sum over storage volumes read through hidden StorageManager methods by
 * reflection, and keeps the data partition figures if that fails. getTotalSize asks
 * StorageStatsManager for one volume's full byte count.
 */
package com.zalnerex.launcher.application.util;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.component.MyLog;
import com.zaze.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class StorageLoader {

    public static StorageStats loadStorageStats() {
        // 获得存储空间
        StorageStats storageStats = getInnerStorage();
        // 部分机型按固定容量补足总空间
        String model = Build.MODEL;
        switch (model) {
            case "SM-P355C":
            case "SM-P350":
                // Pads the total up to 16 GiB and leaves free space alone: a measured 12 GiB adds
                // 4 GiB, and a measured 17 GiB adds max(-1 GiB, 0), which is 0.
                storageStats.addTotalSpace(Math.max(16L * 1024 * 1024 * 1024/*16G*/ - storageStats.getTotalSpace(), 0));
                break;
            case "Lenovo TB-8604F":
                storageStats.addTotalSpace(Math.max(16L * 1024 * 1024 * 1024/*16G*/ - storageStats.getTotalSpace(), 0));
                break;
            case "BZT-W09":
                storageStats.addTotalSpace(Math.max(32L * 1024 * 1024 * 1024/*32G*/ - storageStats.getTotalSpace(), 0));
                break;
            default:
                // invokeStorageStats returns null on any reflection failure, and the data
                // partition figures are kept.
                StorageStats volumeStats = invokeStorageStats();
                if (volumeStats != null) {
                    storageStats = volumeStats;
                }

                break;
        }
        storageStats.log();
        return storageStats;
    }

    private static StorageStats invokeStorageStats() {
        StorageManager storageManager = (StorageManager) BaseApplication.Companion.getInstance().getSystemService(Context.STORAGE_SERVICE);
        StorageStats storageStats = new StorageStats();
        try {
            // Below API 23, each volume from getVolumeList adds its path's total and usable space;
            // getPathFile is looked up once from the first volume's class and reused.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Method method = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] storageVolumes = (StorageVolume[]) method.invoke(storageManager);
                if (storageVolumes != null) {
                    Method pathgetter = null;
                    for (StorageVolume storageVolume : storageVolumes) {
                        if (pathgetter == null) {
                            pathgetter = storageVolume.getClass().getDeclaredMethod("getPathFile");
                        }
                        File path = (File) pathgetter.invoke(storageVolume);
                        storageStats.addTotalSpace(path.getTotalSpace());
                        storageStats.addFreeSpace(path.getUsableSpace());
                    }
                }
            } else {
                Method method = StorageManager.class.getDeclaredMethod("getVolumes");
                // From API 23 the volumes come from getVolumes, and the public int field "type" is
                // looked up once from the first element's class.
                List<Object> volumeInfo = (List<Object>) method.invoke(storageManager);
                Field type = null;
                for (Object volume : volumeInfo) {
                    if (type == null) {
                        type = volume.getClass().getField("type");
                    }
                    int volumeType = type.getInt(volume);
                    MyLog.d("[Lc]::Debug", "Volume type: " + volumeType);
                    // 只统计类型为 0 和 1 的存储卷
                    if (volumeType > 1 || volumeType < 0) {
                        continue;
                    }
                    long allTotalSize = 0;
                    long allFreeSize = 0;
                    // For type 1 the total comes from StorageStatsManager on API 26 and above,
                    // where a -1 error becomes 0, or from getPrimaryStorageSize on API 25;
                    // otherwise it stays 0 here.
                    if (volumeType == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            allTotalSize = Math.max(getTotalSize((String) volume.getClass().getDeclaredMethod("getFsUuid").invoke(volume)), 0);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            allTotalSize = (long) StorageManager.class.getMethod("getPrimaryStorageSize").invoke(storageManager);
                        }
                    }

                    // For a readable mounted volume, a total still at 0 falls back to the path's
                    // total space and free is the path's free space; an unreadable volume adds its
                    // total with 0 free.
                    if ((boolean) volume.getClass().getDeclaredMethod("isMountedReadable").invoke(volume)) {
                        File pathFile = (File) volume.getClass().getDeclaredMethod("getPath").invoke(volume);
                        if (allTotalSize == 0) {
                            allTotalSize = pathFile.getTotalSpace();
                        }
                        allFreeSize = pathFile.getFreeSpace();
                    }
                    storageStats.addTotalSpace(allTotalSize);
                    storageStats.addFreeSpace(allFreeSize);
                }
            }
            storageStats.log();
        } catch (Exception e) {
            MyLog.w("[Lc]::Error", "loadStorageStats", e);
            // Any exception, including a missing hidden method or field, discards the partial sums
            // so that the caller keeps its own figures.
            storageStats = null;
        }
        return storageStats;
    }

    /**
     * 获取内部存储的总空间与剩余空间
     */
    private static StorageStats getInnerStorage() {
        StorageStats storageStats = new StorageStats();
        storageStats.addTotalSpace(FileUtil.getTotalSpace(Environment.getDataDirectory()));
        storageStats.addFreeSpace(FileUtil.getFreeSpace(Environment.getDataDirectory()));
        return storageStats;
    }

    public static long getTotalSize(String fsUuid) {
        try {
            UUID id;
            // A null fsUuid stands for the default internal storage UUID.
            if (fsUuid == null) {
                id = StorageManager.UUID_DEFAULT;
            } else {
                id = UUID.fromString(fsUuid);
            }

            StorageStatsManager stats
                    = BaseApplication.Companion.getInstance().getSystemService(StorageStatsManager.class);
            return stats.getTotalBytes(id);
        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
