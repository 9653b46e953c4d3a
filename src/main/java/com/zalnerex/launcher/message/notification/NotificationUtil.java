/*
 * Turns stored AppNotification records and incoming XhNotification objects into NotificationEntity
 * values and shows them either as system notifications or through BannerNotification. Every path
 * ends in showNotification(Context, NotificationEntity), which returns an Observable of the
 * entity. Its filter checks run when it is called: an entity that is not effective, a disabled
 * NOTIFICATION permission, a config that forbids the package, or a case left to the app is emitted
 * unchanged and not shown. Otherwise display happens in a map on the io scheduler, so nothing
 * appears until the caller subscribes. areNotificationsEnabled chooses between system and banner
 * for showing, and again for cancel.
 */
package com.zalnerex.launcher.message.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.cache.IconCache;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.ApplicationUtil;
import com.zalnerex.launcher.data.util.TimeUtils;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.message.R;
import com.zalnerex.platform.notification.XhNotificationConfig;
import com.zalnerex.platform.notification.XhNotificationManager;
import com.zalnerex.provider.utils.notification.XhNotification;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.List;

public class NotificationUtil {
    private static final String TAG = "[Lc]::notification";
    /**
     * Used for both width and height when a remote large icon is loaded through IconCache.
     */
    private static final float ICON_SIZE = 36;

    /**
     * 显示未读的通知
     */
    public static Observable<NotificationEntity> showNoReadNotification(Context context) {
        // With system notifications available, every unread record is shown. Otherwise only the
        // single latest one goes to the banner.
        if (areNotificationsEnabled(context)) {
            return showAllNoReadNotificationBySystem(context);
        } else {
            return showLatelyNoReadNotificationByBanner(context);
        }
    }

    /**
     * 显示最新的未读通知
     */
    private static Observable<NotificationEntity> showLatelyNoReadNotificationByBanner(Context context) {
        // The query runs on the io scheduler through subscribeOn. A null result completes without
        // emitting, so nothing is shown.
        return Observable.create((ObservableOnSubscribe<AppNotification>) e -> {
            AppNotification notification = ModelFactory.getNotificationModel().getLatelyAppNotification();
            if (notification != null) {
                e.onNext(notification);
            }
            e.onComplete();
        })
                .subscribeOn(ThreadPlugins.ioScheduler())
                .concatMap(notification -> showNotificationByRx(context, notification));
    }

    /**
     * 显示所有未读的通知
     */
    private static Observable<NotificationEntity> showAllNoReadNotificationBySystem(Context context) {
        // There is no subscribeOn on this path, so getNoRead(null) runs on the subscribing thread.
        // The list is then shown one record at a time.
        return Observable.create((ObservableOnSubscribe<List<AppNotification>>) e -> {
            e.onNext(ModelFactory.getNotificationModel().getNoRead(null));
            e.onComplete();
        })
                .concatMap(list -> showNotificationsByRx(context, list));
    }

    /**
     * 显示消息
     */
    public static Observable<NotificationEntity> showNotificationsByRx(Context context, List<AppNotification> notifications) {
        // concatMap keeps list order and finishes each record's Observable before starting the
        // next. An empty list completes with no emissions.
        return Observable.fromIterable(notifications)
                .concatMap(notification -> showNotificationByRx(context, notification));
    }

    /**
     * 显示消息
     */
    public static Observable<NotificationEntity> showNotification(Context context, XhNotification notification) {
        // The package comes first from the notification, then from the intent's package, then from
        // its component. It stays null when none of them is set.
        String pkg = notification.getPackageName();
        Intent intent = notification.getIntent();
        PendingIntent pendingIntent = null;
        if (intent != null) {
            if (pkg == null) {
                pkg = intent.getPackage();
                if (pkg == null) {
                    ComponentName componentName = intent.getComponent();
                    if (componentName != null) {
                        pkg = componentName.getPackageName();
                    }
                }
            }
            // 0: Activity, 1: 广播
            switch (notification.getIntentType()) {
                // Type 0 starts an activity, which needs FLAG_ACTIVITY_NEW_TASK outside an
                // activity context. Type 1 sends a broadcast. Any other type, or a null intent,
                // leaves pendingIntent null, so the notification has no tap action.
                case 0:
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With request code 0 and FLAG_UPDATE_CURRENT, a later intent that is
                    // filterEquals-equal reuses this PendingIntent and replaces its extras.
                    pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    break;
                case 1:
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    break;
            }
        }
        // onlyBanner(true) sends these notifications to the banner even when system notifications
        // are enabled.
        return showNotification(context, new NotificationEntity.Builder()
                .copy(notification)
                .onlyBanner(true)
                .packageName(pkg)
                .contentIntent(pendingIntent)
                .build());
    }

    public static Observable<NotificationEntity> showNotificationByRx(Context context,
                                                                      AppNotification appNotification) {
        // Tap and dismiss intents are built from the record id. onlyBanner is not set here, so
        // these records may go to the system tray.
        PendingIntent contentIntent = NotificationStateChangeReceiver.Companion.createContentIntent(context,
                appNotification.getId());
        PendingIntent deleteIntent = NotificationStateChangeReceiver.Companion.createDeleteIntent(context,
                appNotification.getId());
        return NotificationUtil.showNotification(context, new NotificationEntity.Builder()
                .copy(appNotification)
                .contentIntent(contentIntent)
                .deleteIntent(deleteIntent)
                .build());
    }

    public static Observable<NotificationEntity> showNotification(Context context,
                                                                  NotificationEntity notificationEntity) {
        // Every early return hands back this same just(entity), so callers receive the entity
        // whether or not it was shown.
        Observable<NotificationEntity> result = Observable.just(notificationEntity);
        // 无效的通知不显示
        if (!notificationEntity.isEffective()) {
            return result;
        }
        if (!Permission.checkPermission(Permission.NOTIFICATION)) {
            MyLog.i(TAG, "客户端权限 Permission.NOTIFICATION 已关闭");
            return result;
        }

        final String packageName = notificationEntity.getPackageName();
        // versionCode stays 0 when no PackageInfo is found. A client-judge minimum above 0 then
        // never defers to the app.
        PackageInfo packageInfo = ApplicationUtil.getPackageInfo(packageName);
        long versionCode = 0;
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        // 判断应用的通知配置
        XhNotificationConfig notificationConfig = XhNotificationManager.getNotificationConfig(context, packageName);
        // With no config for the package, both checks are skipped and the entity keeps its own
        // defaults.
        if (notificationConfig != null) {
            // 是否禁用消息通知
            if (notificationConfig.isForbidden()) {
                // 禁用通知
                MyLog.w(TAG, "配置禁用通知: " + notificationConfig);
                return result;
            }
            // 是否由客户端判断通知
            Pair<Long, Boolean> clientJudge = notificationConfig.getClientJudge();
            // The notification is deferred only when the flag is set, the installed version is at
            // least the minimum, and the app is running. Example: with a minimum of 120, an
            // installed 125 that is running returns here; an installed 110 falls through and is
            // shown.
            if (clientJudge.second) {
                if (clientJudge.first <= versionCode && ApplicationUtil.isAppRunning(packageName)) {
                    MyLog.w(TAG, "交由应用决定是否显示通知: " + notificationConfig);
                    return result;
                }
            }
            // Config defaults replace the entity's own and later feed
            // Notification.Builder.setDefaults.
            notificationEntity.setDefaults(notificationConfig.getDefaults());
        }
        return result
                .observeOn(ThreadPlugins.ioScheduler())
                .map(new Function<NotificationEntity, NotificationEntity>() {
                    @Override
                    public NotificationEntity apply(NotificationEntity entity) throws Exception {
                        // 在小于安卓M的设备上和异常包名上用微校的图标
                        ContextWrapper mContext;
                        // packageInfo is captured from the outer call. When it is null, the entity
                        // gets the launcher mipmap and a plain wrapper, so no target-app resources
                        // are used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && packageInfo != null && packageInfo.applicationInfo != null) {
                            // Overriding getResources() to serve correct icons.
                            mContext = new ContextWrapper(context) {
                                @Override
                                public Resources getResources() {
                                    try {
                                        // Falls back to the launcher's own resources when the
                                        // target package can no longer be resolved.
                                        return context.getPackageManager().getResourcesForApplication(packageName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                    }
                                    return super.getResources();
                                }

                                @Override
                                public ApplicationInfo getApplicationInfo() {
                                    return packageInfo.applicationInfo;
                                }

                                @Override
                                public AssetManager getAssets() {
                                    // Assets follow getResources(), so they come from the target
                                    // package whenever its resources resolved.
                                    return getResources().getAssets();
                                }

                                @Override
                                public String getPackageName() {
                                    return packageName;
                                }
                            };

                            // A small bitmap already set by the caller is kept. Only a missing one
                            // is filled with the app icon.
                            if (entity.getSmallIconBmp() == null) {
                                entity.setSmallIconBmp(ApplicationManager.getAppIcon(packageName));
                            }
                        } else {
                            entity.setSmallIcon(R.mipmap.ic_launcher);
                            mContext = new ContextWrapper(context);
                        }

                        // Checked again at display time. Entities marked onlyBanner always go to
                        // the banner even when the system route is available.
                        if (areNotificationsEnabled(context) && !entity.getOnlyBanner()) {
                            // 系统通知
                            showSystemNotification(mContext, entity);
                        } else {
                            // 应用通知
                            BannerNotification.getInstance()
                                    .notify(mContext, entity);
                        }
                        return entity;
                    }
                });
    }

    private static void showSystemNotification(Context context, NotificationEntity entity) {
        MyLog.i(TAG, "显示系统通知:" + entity);
        // The layout comes from the launcher's own package rather than from context, which may be
        // the target-app wrapper, so the layout ids resolve.
        RemoteViews customContentView = new RemoteViews(BaseApplication.Companion.getInstance().getPackageName(),
                R.layout.message_notification_layout);

        Bitmap largeIcon = entity.getLargeIcon();
        // Large icon order: the entity's bitmap, then the icon URL through Glide, then the app
        // icon with a default.
        if (largeIcon == null && !TextUtils.isEmpty(entity.getIconUrl())) {
            largeIcon = loadIcon(context, entity.getIconUrl());
        }
        if (largeIcon == null) {
            largeIcon = ApplicationManager.getAppIconHasDefault(entity.getPackageName());
        }

        customContentView.setImageViewBitmap(R.id.message_notification_icon, largeIcon);
        customContentView.setTextViewText(R.id.message_notification_title, entity.getTitle());
        customContentView.setTextViewText(R.id.message_notification_content, entity.getContent());
        customContentView.setTextViewText(R.id.message_notification_arrive_time,
                TimeUtils.formatTime(entity.getTime()));

        // The count view shows only for positive counts. A count of 0 or less hides it.
        long count = entity.getCount();
        // 累计消息个数
        if (count > 0) {
            customContentView.setViewVisibility(R.id.message_notification_count, View.VISIBLE);
            customContentView.setTextViewText(R.id.message_notification_count,
                    String.valueOf(count));
        } else {
            customContentView.setViewVisibility(R.id.message_notification_count, View.GONE);
        }

        int notificationId = entity.getId();
        // PRIORITY_HIGH matters before API 26. From API 26 on, the channel importance set below
        // takes its place.
        Notification.Builder mBuilder = new Notification.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(entity.getContentIntent())
                .setDeleteIntent(entity.getDeleteIntent())
                .setDefaults(entity.getDefaults())
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(entity.getAutoCancel())
                .setOngoing(entity.getOngoing());

        // setCustomContentView needs API 24. Older devices get the same RemoteViews through
        // setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setCustomContentView(customContentView);
        } else {
            mBuilder.setContent(customContentView);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each notification id gets its own channel, for example id 42 gets channel "42",
            // named from the title and described by the content. Creating an existing channel
            // again only updates its name and description.
            String channelId = "" + notificationId;
            String channelName = "";// 频道名称
            if (!TextUtils.isEmpty(entity.getTitle())) {
                channelName = entity.getTitle();
            }
            int importance = NotificationManager.IMPORTANCE_HIGH; //设置优先级
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            String description = "";
            if (!TextUtils.isEmpty(entity.getContent())) {
                description = entity.getContent();
            }
            notificationChannel.setDescription(description);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(channelId);
        }

        // Icon objects need API 23. A small bitmap is preferred. Otherwise the resource id is
        // resolved against context, which on the wrapper path reports the target package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Bitmap smallIconBmp = entity.getSmallIconBmp();
            if (smallIconBmp != null) {
                mBuilder.setSmallIcon(Icon.createWithBitmap(smallIconBmp));
            } else {
                mBuilder.setSmallIcon(Icon.createWithResource(context, entity.getSmallIcon()));
            }
        } else {
            mBuilder.setSmallIcon(entity.getSmallIcon());
        }
        // Posting with an id that is already showing replaces that notification.
        NotificationManagerCompat.from(context)
                .notify(notificationId, mBuilder.build());
    }

    /**
     * 取消某个通知
     */
    public static void cancel(Context context, int id) {
        MyLog.d("[Lc]::Debug", "收到移除通知: " + id);
        // Only the route chosen by the current areNotificationsEnabled result is cancelled;
        // cancelAll clears both.
        if (areNotificationsEnabled(context)) {
            NotificationManagerCompat.from(context).cancel(id);
        } else {
            BannerNotification.getInstance().cancel(id);
        }
    }

    /**
     * 是否有系统通知权限
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Don't interfere xh notification
        if (SessionData.isStudentLauncher() && DeviceSupportCompat.INSTANCE.isUseXhNotificationDevice()) {
            // On student launchers using Xh notification devices this is always false, so showing
            // and cancelling use the banner there.
            return false;
        }
        return NotificationManagerCompat.from(context)
                .areNotificationsEnabled();
    }

    /**
     * 取消所有通知
     */
    public static void cancelAll(Context context) {
        // Clears both routes, since notifications may have been shown through either one.
        NotificationManagerCompat.from(context).cancelAll();
        BannerNotification.getInstance().cancelAll();
    }

    private static Bitmap loadIcon(Context context, String url) {
        return IconCache.INSTANCE.loadIconByGlide(url, ICON_SIZE, ICON_SIZE);
    }
}
