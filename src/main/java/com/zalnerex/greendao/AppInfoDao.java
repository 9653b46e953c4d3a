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
 * DAO for table "APP_INFO".
*/
public class AppInfoDao extends AbstractDao<AppInfo, Long> {

    public static final String TABLENAME = "APP_INFO";

    /**
     * Properties of entity AppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property VersionName = new Property(3, String.class, "versionName", false, "VERSION_NAME");
        public final static Property VersionCode = new Property(4, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property DownloadUrl = new Property(5, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        public final static Property Show = new Property(7, boolean.class, "show", false, "SHOW");
        public final static Property NeedUpdate = new Property(8, boolean.class, "needUpdate", false, "NEED_UPDATE");
        public final static Property UpdatedAt = new Property(9, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property AppId = new Property(10, String.class, "appId", false, "APP_ID");
        public final static Property TaskId = new Property(11, String.class, "taskId", false, "TASK_ID");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property Network = new Property(13, int.class, "network", false, "NETWORK");
        public final static Property Order = new Property(14, int.class, "order", false, "ORDER");
        public final static Property OrderV2 = new Property(15, int.class, "orderV2", false, "ORDER_V2");
        public final static Property ProgramType = new Property(16, int.class, "programType", false, "PROGRAM_TYPE");
        public final static Property UpdateLevel = new Property(17, int.class, "updateLevel", false, "UPDATE_LEVEL");
        public final static Property IgnoreCondition = new Property(18, int.class, "ignoreCondition", false, "IGNORE_CONDITION");
        public final static Property DisplaySize = new Property(19, int.class, "displaySize", false, "DISPLAY_SIZE");
        public final static Property BeautifyIcon = new Property(20, String.class, "beautifyIcon", false, "BEAUTIFY_ICON");
        public final static Property CampusIcon = new Property(21, String.class, "campusIcon", false, "CAMPUS_ICON");
        public final static Property LayoutAppType = new Property(22, int.class, "layoutAppType", false, "LAYOUT_APP_TYPE");
        public final static Property LayoutAppWeight = new Property(23, int.class, "layoutAppWeight", false, "LAYOUT_APP_WEIGHT");
        public final static Property LayoutAppDisplaySize = new Property(24, int.class, "layoutAppDisplaySize", false, "LAYOUT_APP_DISPLAY_SIZE");
        public final static Property FontColor = new Property(25, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property BackgroundColor = new Property(26, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property MarkFirstDownLoad = new Property(27, boolean.class, "markFirstDownLoad", false, "MARK_FIRST_DOWN_LOAD");
        public final static Property AppThemes = new Property(28, String.class, "appThemes", false, "APP_THEMES");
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
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"VERSION_NAME\" TEXT," + // 3: versionName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 4: versionCode
                "\"DOWNLOAD_URL\" TEXT," + // 5: downloadUrl
                "\"MD5\" TEXT," + // 6: md5
                "\"SHOW\" INTEGER NOT NULL ," + // 7: show
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 8: needUpdate
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 9: updatedAt
                "\"APP_ID\" TEXT," + // 10: appId
                "\"TASK_ID\" TEXT," + // 11: taskId
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"NETWORK\" INTEGER NOT NULL ," + // 13: network
                "\"ORDER\" INTEGER NOT NULL ," + // 14: order
                "\"ORDER_V2\" INTEGER NOT NULL ," + // 15: orderV2
                "\"PROGRAM_TYPE\" INTEGER NOT NULL ," + // 16: programType
                "\"UPDATE_LEVEL\" INTEGER NOT NULL ," + // 17: updateLevel
                "\"IGNORE_CONDITION\" INTEGER NOT NULL ," + // 18: ignoreCondition
                "\"DISPLAY_SIZE\" INTEGER NOT NULL ," + // 19: displaySize
                "\"BEAUTIFY_ICON\" TEXT," + // 20: beautifyIcon
                "\"CAMPUS_ICON\" TEXT," + // 21: campusIcon
                "\"LAYOUT_APP_TYPE\" INTEGER NOT NULL ," + // 22: layoutAppType
                "\"LAYOUT_APP_WEIGHT\" INTEGER NOT NULL ," + // 23: layoutAppWeight
                "\"LAYOUT_APP_DISPLAY_SIZE\" INTEGER NOT NULL ," + // 24: layoutAppDisplaySize
                "\"FONT_COLOR\" TEXT," + // 25: fontColor
                "\"BACKGROUND_COLOR\" TEXT," + // 26: backgroundColor
                "\"MARK_FIRST_DOWN_LOAD\" INTEGER NOT NULL ," + // 27: markFirstDownLoad
                "\"APP_THEMES\" TEXT);"); // 28: appThemes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO\"";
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
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(4, versionName);
        }
        stmt.bindLong(5, entity.getVersionCode());
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
        stmt.bindLong(8, entity.getShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getNeedUpdate() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdatedAt());
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(12, taskId);
        }
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getNetwork());
        stmt.bindLong(15, entity.getOrder());
        stmt.bindLong(16, entity.getOrderV2());
        stmt.bindLong(17, entity.getProgramType());
        stmt.bindLong(18, entity.getUpdateLevel());
        stmt.bindLong(19, entity.getIgnoreCondition());
        stmt.bindLong(20, entity.getDisplaySize());
 
        String beautifyIcon = entity.getBeautifyIcon();
        if (beautifyIcon != null) {
            stmt.bindString(21, beautifyIcon);
        }
 
        String campusIcon = entity.getCampusIcon();
        if (campusIcon != null) {
            stmt.bindString(22, campusIcon);
        }
        stmt.bindLong(23, entity.getLayoutAppType());
        stmt.bindLong(24, entity.getLayoutAppWeight());
        stmt.bindLong(25, entity.getLayoutAppDisplaySize());
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(26, fontColor);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(27, backgroundColor);
        }
        stmt.bindLong(28, entity.getMarkFirstDownLoad() ? 1L: 0L);
 
        List<AppThemeDTO> appThemes = entity.getAppThemes();
        if (appThemes != null) {
            stmt.bindString(29, appThemesConverter.convertToDatabaseValue(appThemes));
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
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(4, versionName);
        }
        stmt.bindLong(5, entity.getVersionCode());
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
        stmt.bindLong(8, entity.getShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getNeedUpdate() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdatedAt());
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(12, taskId);
        }
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getNetwork());
        stmt.bindLong(15, entity.getOrder());
        stmt.bindLong(16, entity.getOrderV2());
        stmt.bindLong(17, entity.getProgramType());
        stmt.bindLong(18, entity.getUpdateLevel());
        stmt.bindLong(19, entity.getIgnoreCondition());
        stmt.bindLong(20, entity.getDisplaySize());
 
        String beautifyIcon = entity.getBeautifyIcon();
        if (beautifyIcon != null) {
            stmt.bindString(21, beautifyIcon);
        }
 
        String campusIcon = entity.getCampusIcon();
        if (campusIcon != null) {
            stmt.bindString(22, campusIcon);
        }
        stmt.bindLong(23, entity.getLayoutAppType());
        stmt.bindLong(24, entity.getLayoutAppWeight());
        stmt.bindLong(25, entity.getLayoutAppDisplaySize());
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(26, fontColor);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(27, backgroundColor);
        }
        stmt.bindLong(28, entity.getMarkFirstDownLoad() ? 1L: 0L);
 
        List<AppThemeDTO> appThemes = entity.getAppThemes();
        if (appThemes != null) {
            stmt.bindString(29, appThemesConverter.convertToDatabaseValue(appThemes));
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
        entity.setVersionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionCode(cursor.getInt(offset + 4));
        entity.setDownloadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShow(cursor.getShort(offset + 7) != 0);
        entity.setNeedUpdate(cursor.getShort(offset + 8) != 0);
        entity.setUpdatedAt(cursor.getLong(offset + 9));
        entity.setAppId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTaskId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setNetwork(cursor.getInt(offset + 13));
        entity.setOrder(cursor.getInt(offset + 14));
        entity.setOrderV2(cursor.getInt(offset + 15));
        entity.setProgramType(cursor.getInt(offset + 16));
        entity.setUpdateLevel(cursor.getInt(offset + 17));
        entity.setIgnoreCondition(cursor.getInt(offset + 18));
        entity.setDisplaySize(cursor.getInt(offset + 19));
        entity.setBeautifyIcon(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCampusIcon(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLayoutAppType(cursor.getInt(offset + 22));
        entity.setLayoutAppWeight(cursor.getInt(offset + 23));
        entity.setLayoutAppDisplaySize(cursor.getInt(offset + 24));
        entity.setFontColor(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBackgroundColor(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMarkFirstDownLoad(cursor.getShort(offset + 27) != 0);
        entity.setAppThemes(cursor.isNull(offset + 28) ? null : appThemesConverter.convertToEntityProperty(cursor.getString(offset + 28)));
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
