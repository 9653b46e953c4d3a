package com.zalnerex.system.mdm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app's foreground use over a queried period, as the MDM service counts it.
 */
public class AppUsage implements Parcelable {
    public String packageName;
    public long totalTimeInForeground;

    public AppUsage() {
    }

    protected AppUsage(Parcel in) {
        packageName = in.readString();
        totalTimeInForeground = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(totalTimeInForeground);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppUsage> CREATOR = new Creator<AppUsage>() {
        @Override
        public AppUsage createFromParcel(Parcel in) {
            return new AppUsage(in);
        }

        @Override
        public AppUsage[] newArray(int size) {
            return new AppUsage[size];
        }
    };

    @Override
    public String toString() {
        return "AppUsage{" + "packageName=" + packageName + ", " + "totalTimeInForeground=" + totalTimeInForeground + "}";
    }
}
