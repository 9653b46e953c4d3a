// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.statistic;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;

public class XHEnvironment {
    /**
     * The storage root the library writes to: shared external storage before Android 10, the
     * application's own external files folder (or its files folder) from Android 10 on.
     */
    public static File getExternalStorageDirectory() {
        Context context = XhBaseApplication.mContext;
        if (Build.VERSION.SDK_INT < 29 || context == null) {
            return Environment.getExternalStorageDirectory();
        }
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
