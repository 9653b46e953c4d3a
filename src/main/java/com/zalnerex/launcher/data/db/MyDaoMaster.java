/*
 * Points greenDAO's open helper at a caller-chosen directory on external storage instead of the
 * app's default database folder. It does this by giving the helper a ContextWrapper whose database
 * path lookup and open calls both resolve into that directory. SdCardOpenHelper is the entry
 * point: its constructor wraps the context. On any schema version change, up or down, it drops
 * every table and creates them again, so stored rows do not survive a version change.
 */
package com.zalnerex.launcher.data.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.greendao.DaoMaster;
import com.zalnerex.launcher.component.MyLog;
import com.zaze.utils.FileUtil;
import com.zaze.utils.ZStringUtil;

import java.io.File;

import org.greenrobot.greendao.database.Database;

/**
 * 自定义 DaoMaster
 */
public class MyDaoMaster extends DaoMaster {

    public MyDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    public MyDaoMaster(Database db) {
        super(db);
    }

    private static ContextWrapper getContentWrapper(Context context, String storageDirectory) {
        return new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String name) {
                // The custom directory is used only when external storage is available, the
                // directory is non-empty and the file can be created; in every other case the
                // wrapped context's default path is returned.
                if (FileUtil.isSdcardEnable()) {
                    if (!XHStringUtil.isEmpty(storageDirectory)) {
                        String dir;
                        // Avoids a doubled separator: "a/b" and "a/b/" with name "x.db" both give
                        // "a/b/x.db".
                        if (storageDirectory.endsWith(File.separator)) {
                            dir = storageDirectory + name;
                        } else {
                            dir = storageDirectory + File.separator + name;
                        }
                        try {
                            FileUtil.createFileNotExists(dir);
                            return new File(dir);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    MyLog.e("[Lc]::Error", "Sdcard不可用!!");
                }
                return super.getDatabasePath(name);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                // Mode, factory and error handler are ignored; both overloads open the file found
                // by getDatabasePath, so opening and path lookup land on the same file.
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }
        };

    }

    /**
     * 自定义 SDCard 数据库存储路径 Open Helper
     */
    public static class SdCardOpenHelper extends DaoMaster.OpenHelper {

        public SdCardOpenHelper(Context context, String storageDirectory, String name) {
            super(getContentWrapper(context, storageDirectory), name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            MyLog.i("[Lc]::Db", ZStringUtil.format("onUpgrade ->> oldVersion : %s, newVersion : %s", oldVersion, newVersion));
            // 删除所有的表
            dropAllTables(db, true);
            // 创建新的表
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MyLog.i("[Lc]::Db", ZStringUtil.format("onDowngrade ->> oldVersion : %s, newVersion : %s", oldVersion, newVersion));
            // wrap converts the platform database into the greenDAO Database type that
            // dropAllTables expects.
            dropAllTables(wrap(db), true);
            onCreate(db);
        }
    }
}
