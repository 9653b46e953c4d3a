/*
 * Stores and queries app notifications in the greenDAO table as the local side of
 * NotificationDataSource. Every method fetches the DAO again through getDaoSession, so after
 * clearDbSession the next call works on the reopened database of the current user. The
 * query-builder methods treat HasRead equal to 0 as unread. The two per-package reports instead
 * run raw SQL through the session's database and swallow any exception, returning whatever they
 * had collected.
 */
package com.zalnerex.launcher.data.source;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalnerex.greendao.AppNotificationDao;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;
import com.zaze.utils.ZStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class NotificationLocalDataSource extends BaseLocalDataSource implements NotificationDataSource.Local {

    private AppNotificationDao notificationDao() {
        return getDaoSession().getAppNotificationDao();
    }

    @Override
    public long save(AppNotification appNotification) {
        // insertOrReplace overwrites a row that has the same key and returns that row's id.
        return notificationDao().insertOrReplace(appNotification);
    }

    @Override
    public void saveNotifications(ArrayList<AppNotification> appNotifications) {
        notificationDao().insertOrReplaceInTx(appNotifications);
    }

    @Override
    public AppNotification search(long appId) {
        // Matches against the Id column; unique gives null when no row matches.
        return notificationDao().queryBuilder().where(AppNotificationDao.Properties.Id.eq(appId)).unique();
    }

    @Override
    public void deleteById(long id) {
        notificationDao().deleteByKey(id);
    }

    @Override
    public List<AppNotification> getNoRead(String pageName, int limit) {
        QueryBuilder<AppNotification> builder = notificationDao().queryBuilder().where(AppNotificationDao.Properties.HasRead.eq(0));
        // A null or empty package name means all packages, and a limit of 0 or less means no
        // limit.
        if (!TextUtils.isEmpty(pageName)) {
            builder.where(AppNotificationDao.Properties.PackageName.eq(pageName));
        }
        builder.orderDesc(AppNotificationDao.Properties.Time);
        if (limit > 0) {
            builder.limit(limit);
        }
        return builder.list();
    }

    @Override
    public List<AppNotification> getSortedNotificationList(String pageName, int limit) {
        // Sorting HasRead in ascending order puts unread (0) before read, and rows within each
        // group run newest first; unlike getNoRead, the package and limit are applied as given,
        // without checks.
        return notificationDao().queryBuilder()
                .where(AppNotificationDao.Properties.PackageName.eq(pageName))
                .orderAsc(AppNotificationDao.Properties.HasRead)
                .orderDesc(AppNotificationDao.Properties.Time)
                .limit(limit)
                .list();
    }

    @Override
    public AppNotification getLatelyAppNotification() {
        List<AppNotification> list = notificationDao().queryBuilder()
                .where(AppNotificationDao.Properties.HasRead.eq(0)).orderDesc(AppNotificationDao.Properties.Time).limit(1).list();
        // Gives the single newest unread notification, or null when there is none.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public AppNotification getNotification(String pageName, long notifyId) {
        List<AppNotification> list = notificationDao().queryBuilder()
                .where(AppNotificationDao.Properties.NotifyId.eq(notifyId))
                .where(AppNotificationDao.Properties.PackageName.eq(pageName))
                .limit(1)
                .list();
        // Null when no notification with this notifyId exists for this package.
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public Map<String, Integer> getNoReadCountGroupByPackageName() {
        Map<String, Integer> map = new HashMap<>();
        try {
            // Counts rows with HasRead below 1 for each package; for example two unread for one
            // package and one for another give a map holding 2 and 1, and packages with no unread
            // rows are absent from the map.
            String sql = ZStringUtil.format("select count(%s), %s  from %s WHERE %s < 1  group by %s",
                    AppNotificationDao.Properties.Id.columnName,
                    AppNotificationDao.Properties.PackageName.columnName,
                    notificationDao().getTablename(),
                    AppNotificationDao.Properties.HasRead.columnName,
                    AppNotificationDao.Properties.PackageName.columnName
            );
            Cursor cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                String packageName = cursor.getString(1);
                MyLog.d("[Lc]::Db", "package：" + packageName + "," + "未读消息数：" + count);
                map.put(packageName, count);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public List<AppNotification> getLatelyMessageGroupByPackageName() {
        ArrayList<AppNotification> list = new ArrayList<>();
        try {
            AppNotificationDao dao = notificationDao();
            // Groups rows by package and keeps only groups whose time column equals that group's
            // maximum time.
            String sql = ZStringUtil.format("select * from %s group by %s having %s = max(%s)",
                    dao.getTablename(),
                    AppNotificationDao.Properties.PackageName.columnName,
                    AppNotificationDao.Properties.Time.columnName,
                    AppNotificationDao.Properties.Time.columnName
            );
            Cursor cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // readEntity maps from column 0 onward, which fits because select * returns the
                // table's columns in the order the DAO reads them.
                AppNotification appNotification = dao.readEntity(cursor, 0);
                list.add(appNotification);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public long getNoReadCount() {
        // Counts unread rows across all packages, using the same condition as getNoRead but with
        // no package filter or limit.
        return notificationDao().queryBuilder().where(AppNotificationDao.Properties.HasRead.eq(0)).count();
    }
}
