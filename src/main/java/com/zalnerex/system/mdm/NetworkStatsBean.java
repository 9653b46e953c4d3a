package com.zalnerex.system.mdm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app's traffic since boot, split into mobile and Wi-Fi, as the MDM service counts it.
 */
public class NetworkStatsBean implements Parcelable {
    public int uid;
    public String packageName;
    public long mobileRxBytes;
    public long mobileTxBytes;
    public long wifiRxBytes;
    public long wifiTxBytes;

    public NetworkStatsBean() {
    }

    protected NetworkStatsBean(Parcel in) {
        uid = in.readInt();
        packageName = in.readString();
        mobileRxBytes = in.readLong();
        mobileTxBytes = in.readLong();
        wifiRxBytes = in.readLong();
        wifiTxBytes = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(packageName);
        dest.writeLong(mobileRxBytes);
        dest.writeLong(mobileTxBytes);
        dest.writeLong(wifiRxBytes);
        dest.writeLong(wifiTxBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NetworkStatsBean> CREATOR = new Creator<NetworkStatsBean>() {
        @Override
        public NetworkStatsBean createFromParcel(Parcel in) {
            return new NetworkStatsBean(in);
        }

        @Override
        public NetworkStatsBean[] newArray(int size) {
            return new NetworkStatsBean[size];
        }
    };

    @Override
    public String toString() {
        return "NetworkStatsBean{" + "uid=" + uid + ", " + "packageName=" + packageName + ", " + "mobileRxBytes=" + mobileRxBytes + ", " + "mobileTxBytes=" + mobileTxBytes + ", " + "wifiRxBytes=" + wifiRxBytes + ", " + "wifiTxBytes=" + wifiTxBytes + "}";
    }
}
