package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.convert.AppThemeDTOConvert;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.AppThemeDTO;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "app_info" (written as greenDAO's generator writes it).
 */
public class AppInfoDao extends AbstractDao<AppInfo, Long> {

    public static final String TABLENAME = "app_info";

    /**
     * Properties of entity AppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property RealPackageName = new Property(3, String.class, "realPackageName", false, "REAL_PACKAGE_NAME");
        public final static Property VersionName = new Property(4, String.class, "versionName", false, "VERSION_NAME");
        public final static Property VersionCode = new Property(5, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property DownloadUrl = new Property(6, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Md5 = new Property(7, String.class, "md5", false, "MD5");
        public final static Property Show = new Property(8, boolean.class, "show", false, "SHOW");
        public final static Property NeedUpdate = new Property(9, boolean.class, "needUpdate", false, "NEED_UPDATE");
        public final static Property UpdatedAt = new Property(10, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property AppId = new Property(11, String.class, "appId", false, "APP_ID");
        public final static Property TaskId = new Property(12, String.class, "taskId", false, "TASK_ID");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
        public final static Property Network = new Property(14, int.class, "network", false, "NETWORK");
        public final static Property Order = new Property(15, int.class, "order", false, "ORDER");
        public final static Property OrderV2 = new Property(16, int.class, "orderV2", false, "ORDER_V2");
        public final static Property ProgramType = new Property(17, int.class, "programType", false, "PROGRAM_TYPE");
        public final static Property UpdateLevel = new Property(18, int.class, "updateLevel", false, "UPDATE_LEVEL");
        public final static Property IgnoreCondition = new Property(19, int.class, "ignoreCondition", false, "IGNORE_CONDITION");
        public final static Property DisplaySize = new Property(20, int.class, "displaySize", false, "DISPLAY_SIZE");
        public final static Property BeautifyIcon = new Property(21, String.class, "beautifyIcon", false, "BEAUTIFY_ICON");
        public final static Property CampusIcon = new Property(22, String.class, "campusIcon", false, "CAMPUS_ICON");
        public final static Property LayoutAppType = new Property(23, int.class, "layoutAppType", false, "LAYOUT_APP_TYPE");
        public final static Property LayoutAppWeight = new Property(24, int.class, "layoutAppWeight", false, "LAYOUT_APP_WEIGHT");
        public final static Property LayoutAppDisplaySize = new Property(25, int.class, "layoutAppDisplaySize", false, "LAYOUT_APP_DISPLAY_SIZE");
        public final static Property FontColor = new Property(26, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property BackgroundColor = new Property(27, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property MarkFirstDownLoad = new Property(28, boolean.class, "markFirstDownLoad", false, "MARK_FIRST_DOWN_LOAD");
        public final static Property AppThemes = new Property(29, String.class, "appThemes", false, "APP_THEMES");
    }

    private final AppThemeDTOConvert appThemesConverter = new AppThemeDTOConvert();

    public AppInfoDao(DaoConfig config) {
        super(config);
    }

    public AppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"REAL_PACKAGE_NAME\" TEXT," + // 3: realPackageName
                "\"VERSION_NAME\" TEXT," + // 4: versionName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 5: versionCode
                "\"DOWNLOAD_URL\" TEXT," + // 6: downloadUrl
                "\"MD5\" TEXT," + // 7: md5
                "\"SHOW\" INTEGER NOT NULL ," + // 8: show
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 9: needUpdate
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 10: updatedAt
                "\"APP_ID\" TEXT," + // 11: appId
                "\"TASK_ID\" TEXT," + // 12: taskId
                "\"TYPE\" INTEGER NOT NULL ," + // 13: type
                "\"NETWORK\" INTEGER NOT NULL ," + // 14: network
                "\"ORDER\" INTEGER NOT NULL ," + // 15: order
                "\"ORDER_V2\" INTEGER NOT NULL ," + // 16: orderV2
                "\"PROGRAM_TYPE\" INTEGER NOT NULL ," + // 17: programType
                "\"UPDATE_LEVEL\" INTEGER NOT NULL ," + // 18: updateLevel
                "\"IGNORE_CONDITION\" INTEGER NOT NULL ," + // 19: ignoreCondition
                "\"DISPLAY_SIZE\" INTEGER NOT NULL ," + // 20: displaySize
                "\"BEAUTIFY_ICON\" TEXT," + // 21: beautifyIcon
                "\"CAMPUS_ICON\" TEXT," + // 22: campusIcon
                "\"LAYOUT_APP_TYPE\" INTEGER NOT NULL ," + // 23: layoutAppType
                "\"LAYOUT_APP_WEIGHT\" INTEGER NOT NULL ," + // 24: layoutAppWeight
                "\"LAYOUT_APP_DISPLAY_SIZE\" INTEGER NOT NULL ," + // 25: layoutAppDisplaySize
                "\"FONT_COLOR\" TEXT," + // 26: fontColor
                "\"BACKGROUND_COLOR\" TEXT," + // 27: backgroundColor
                "\"MARK_FIRST_DOWN_LOAD\" INTEGER NOT NULL ," + // 28: markFirstDownLoad
                "\"APP_THEMES\" TEXT);"); // 29: appThemes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        String realPackageName = entity.getRealPackageName();
        if (realPackageName != null) {
            stmt.bindString(4, realPackageName);
        }
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
        stmt.bindLong(6, entity.getVersionCode());
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(7, downloadUrl);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(8, md5);
        }
        stmt.bindLong(9, entity.isShow() ? 1L: 0L);
        stmt.bindLong(10, entity.isNeedUpdate() ? 1L: 0L);
        stmt.bindLong(11, entity.getUpdatedAt());
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(12, appId);
        }
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(13, taskId);
        }
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getNetwork());
        stmt.bindLong(16, entity.getOrder());
        stmt.bindLong(17, entity.getOrderV2());
        stmt.bindLong(18, entity.getProgramType());
        stmt.bindLong(19, entity.getUpdateLevel());
        stmt.bindLong(20, entity.getIgnoreCondition());
        stmt.bindLong(21, entity.getDisplaySize());
        String beautifyIcon = entity.getBeautifyIcon();
        if (beautifyIcon != null) {
            stmt.bindString(22, beautifyIcon);
        }
        String campusIcon = entity.getCampusIcon();
        if (campusIcon != null) {
            stmt.bindString(23, campusIcon);
        }
        stmt.bindLong(24, entity.getLayoutAppType());
        stmt.bindLong(25, entity.getLayoutAppWeight());
        stmt.bindLong(26, entity.getLayoutAppDisplaySize());
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(27, fontColor);
        }
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(28, backgroundColor);
        }
        stmt.bindLong(29, entity.isMarkFirstDownLoad() ? 1L: 0L);
        List<AppThemeDTO> appThemes = entity.getAppThemes();
        if (appThemes != null) {
            stmt.bindString(30, appThemesConverter.convertToDatabaseValue(appThemes));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        String realPackageName = entity.getRealPackageName();
        if (realPackageName != null) {
            stmt.bindString(4, realPackageName);
        }
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
        stmt.bindLong(6, entity.getVersionCode());
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(7, downloadUrl);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(8, md5);
        }
        stmt.bindLong(9, entity.isShow() ? 1L: 0L);
        stmt.bindLong(10, entity.isNeedUpdate() ? 1L: 0L);
        stmt.bindLong(11, entity.getUpdatedAt());
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(12, appId);
        }
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(13, taskId);
        }
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getNetwork());
        stmt.bindLong(16, entity.getOrder());
        stmt.bindLong(17, entity.getOrderV2());
        stmt.bindLong(18, entity.getProgramType());
        stmt.bindLong(19, entity.getUpdateLevel());
        stmt.bindLong(20, entity.getIgnoreCondition());
        stmt.bindLong(21, entity.getDisplaySize());
        String beautifyIcon = entity.getBeautifyIcon();
        if (beautifyIcon != null) {
            stmt.bindString(22, beautifyIcon);
        }
        String campusIcon = entity.getCampusIcon();
        if (campusIcon != null) {
            stmt.bindString(23, campusIcon);
        }
        stmt.bindLong(24, entity.getLayoutAppType());
        stmt.bindLong(25, entity.getLayoutAppWeight());
        stmt.bindLong(26, entity.getLayoutAppDisplaySize());
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(27, fontColor);
        }
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(28, backgroundColor);
        }
        stmt.bindLong(29, entity.isMarkFirstDownLoad() ? 1L: 0L);
        List<AppThemeDTO> appThemes = entity.getAppThemes();
        if (appThemes != null) {
            stmt.bindString(30, appThemesConverter.convertToDatabaseValue(appThemes));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppInfo readEntity(Cursor cursor, int offset) {
        AppInfo entity = new AppInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersionCode(cursor.getInt(offset + 5));
        entity.setDownloadUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMd5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShow(cursor.getShort(offset + 8) != 0);
        entity.setNeedUpdate(cursor.getShort(offset + 9) != 0);
        entity.setUpdatedAt(cursor.getLong(offset + 10));
        entity.setAppId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.getInt(offset + 13));
        entity.setNetwork(cursor.getInt(offset + 14));
        entity.setOrder(cursor.getInt(offset + 15));
        entity.setOrderV2(cursor.getInt(offset + 16));
        entity.setProgramType(cursor.getInt(offset + 17));
        entity.setUpdateLevel(cursor.getInt(offset + 18));
        entity.setIgnoreCondition(cursor.getInt(offset + 19));
        entity.setDisplaySize(cursor.getInt(offset + 20));
        entity.setBeautifyIcon(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCampusIcon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLayoutAppType(cursor.getInt(offset + 23));
        entity.setLayoutAppWeight(cursor.getInt(offset + 24));
        entity.setLayoutAppDisplaySize(cursor.getInt(offset + 25));
        entity.setFontColor(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBackgroundColor(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMarkFirstDownLoad(cursor.getShort(offset + 28) != 0);
        entity.setAppThemes(cursor.isNull(offset + 29) ? null : appThemesConverter.convertToEntityProperty(cursor.getString(offset + 29)));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
