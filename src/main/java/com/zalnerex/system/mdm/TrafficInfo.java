package com.zalnerex.system.mdm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic of one network type (or of one app, when queried by uid) over a period, in bytes, as the MDM service counts it.
 */
public class TrafficInfo implements Parcelable {
    public long totalData;

    public TrafficInfo() {
    }

    protected TrafficInfo(Parcel in) {
        totalData = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrafficInfo> CREATOR = new Creator<TrafficInfo>() {
        @Override
        public TrafficInfo createFromParcel(Parcel in) {
            return new TrafficInfo(in);
        }

        @Override
        public TrafficInfo[] newArray(int size) {
            return new TrafficInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TrafficInfo{" + "totalData=" + totalData + "}";
    }
}
