// Stand-in for the maker's provider client library (com.zalnerex.provider): a notification an app asks the platform to show.
package com.zalnerex.provider.utils.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class XhNotification implements Parcelable {
    private int id;
    private String packageName;
    private String appName;
    private String title;
    private String content;
    private int smallIcon = -1;
    private Bitmap smallIconBitmap;
    private Bitmap largeIcon;
    private boolean ongoing;
    private boolean autoCancel;
    private Intent intent;
    /** 0 starts an activity, 1 sends a broadcast. */
    private int intentType;

    public XhNotification() {
    }

    protected XhNotification(Parcel in) {
        id = in.readInt();
        packageName = in.readString();
        appName = in.readString();
        title = in.readString();
        content = in.readString();
        smallIcon = in.readInt();
        smallIconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        largeIcon = in.readParcelable(Bitmap.class.getClassLoader());
        ongoing = in.readInt() != 0;
        autoCancel = in.readInt() != 0;
        intent = in.readParcelable(Intent.class.getClassLoader());
        intentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(smallIcon);
        dest.writeParcelable(smallIconBitmap, flags);
        dest.writeParcelable(largeIcon, flags);
        dest.writeInt(ongoing ? 1 : 0);
        dest.writeInt(autoCancel ? 1 : 0);
        dest.writeParcelable(intent, flags);
        dest.writeInt(intentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XhNotification> CREATOR = new Creator<XhNotification>() {
        @Override
        public XhNotification createFromParcel(Parcel in) {
            return new XhNotification(in);
        }

        @Override
        public XhNotification[] newArray(int size) {
            return new XhNotification[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getSmallIcon() { return smallIcon; }
    public void setSmallIcon(int smallIcon) { this.smallIcon = smallIcon; }
    public Bitmap getSmallIconBitmap() { return smallIconBitmap; }
    public void setSmallIconBitmap(Bitmap smallIconBitmap) { this.smallIconBitmap = smallIconBitmap; }
    public Bitmap getLargeIcon() { return largeIcon; }
    public void setLargeIcon(Bitmap largeIcon) { this.largeIcon = largeIcon; }
    public boolean isOngoing() { return ongoing; }
    public void setOngoing(boolean ongoing) { this.ongoing = ongoing; }
    public boolean isAutoCancel() { return autoCancel; }
    public void setAutoCancel(boolean autoCancel) { this.autoCancel = autoCancel; }
    public Intent getIntent() { return intent; }
    public void setIntent(Intent intent) { this.intent = intent; }
    public int getIntentType() { return intentType; }
    public void setIntentType(int intentType) { this.intentType = intentType; }
}
