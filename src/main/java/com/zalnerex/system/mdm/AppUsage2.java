package com.zalnerex.system.mdm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One foreground session of an app (v2 usage report), as the MDM service records it.
 */
public class AppUsage2 implements Parcelable {
    public String packageName;
    public long startTime;
    public long endTime;
    /** Time in the foreground within the asked period (ms). */
    public long usedTime;
    /** When the app was last in the foreground (ms). */
    public long lastTimeUsed;

    public AppUsage2() {
    }

    protected AppUsage2(Parcel in) {
        packageName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        usedTime = in.readLong();
        lastTimeUsed = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(usedTime);
        dest.writeLong(lastTimeUsed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppUsage2> CREATOR = new Creator<AppUsage2>() {
        @Override
        public AppUsage2 createFromParcel(Parcel in) {
            return new AppUsage2(in);
        }

        @Override
        public AppUsage2[] newArray(int size) {
            return new AppUsage2[size];
        }
    };

    @Override
    public String toString() {
        return "AppUsage2{" + "packageName=" + packageName + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + "}";
    }
}
