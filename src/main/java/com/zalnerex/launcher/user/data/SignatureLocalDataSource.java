/*
 * Keeps the device signature status as an enum constant name in a text file under the app's files
 * directory. Two related values, an ignore counter and a tip timestamp, go through DAOs from the
 * base class. saveSignatureInfo turns a SignatureInfo into a status and writes it through
 * saveSignatureStatus. getSignatureStatus reads the file back and falls back to NO_STATUS when the
 * file is missing, empty or unreadable, or holds a name that is not a constant.
 */
package com.zalnerex.launcher.user.data;

import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;
import com.zalnerex.launcher.data.entity.SignatureInfo;
import com.zalnerex.launcher.db.room.entities.Counting;
import com.zalnerex.launcher.db.room.entities.DataVersion;
import com.zaze.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;

public class SignatureLocalDataSource extends BaseLocalDataSource implements SignatureDataSource.Local {
    /**
     * The path is resolved once, at class load, so the application instance must exist before this
     * class is first used.
     */
    private static final String SIGNATURE_PATH = BaseApplication.Companion.getInstance().getFilesDir()
            .getAbsolutePath() + "/signature.ini";

    @Override
    public void saveSignatureInfo(SignatureInfo info) {
        // A device receipt wins and gives FINISH_SIGNATURE. Otherwise the status is
        // NEEDLESS_SIGNATURE if login without a receipt is allowed, and NOT_SIGNATURE if not.
        saveSignatureStatus(
                info.isDeviceReceipt() ? SignatureInfo.SignatureStatus.FINISH_SIGNATURE :
                        (info.allowLoginUnReceipt() ?
                                SignatureInfo.SignatureStatus.NEEDLESS_SIGNATURE :
                                SignatureInfo.SignatureStatus.NOT_SIGNATURE));
    }

    @Override
    public SignatureInfo.SignatureStatus getSignatureStatus() {
        File file = new File(SIGNATURE_PATH);
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                Object content = FileUtil.readByBytes(in);
                String data = content.toString();
                // valueOf throws IllegalArgumentException for text that is not a constant name,
                // and the catch below turns that into NO_STATUS.
                return TextUtils.isEmpty(data) ?
                        SignatureInfo.SignatureStatus.NO_STATUS : SignatureInfo.SignatureStatus.valueOf(data);
            } catch (Exception e) {
                return SignatureInfo.SignatureStatus.NO_STATUS;
            }
        }
        return SignatureInfo.SignatureStatus.NO_STATUS;
    }

    @Override
    public void saveSignatureStatus(SignatureInfo.SignatureStatus status) {
        // Stores name() so that valueOf in getSignatureStatus can map the text back to the same
        // constant.
        FileUtil.writeToFile(SIGNATURE_PATH, status.name());
    }

    @Override
    public void updateSignIgnoreCount(long count) {
        // The key must match the one in getSignIgnoreCount, or the count written here is never
        // read.
        countingDao().updateCounting(new Counting("updateSignIgnoreCount", count));
    }

    @Override
    public Counting getSignIgnoreCount() {
        Counting counting = countingDao().loadCounting("updateSignIgnoreCount");
        // With no row yet, a zero count under the same key is returned, so callers never get null.
        if (counting == null) {
            counting = new Counting("updateSignIgnoreCount", 0L);
        }
        return counting;
    }

    @Override
    public void updateSignIgnoreTipDate(long currentTimeMillis) {
        dataVersionDao().updateVersion(new DataVersion("signIgnoreTipDate", currentTimeMillis));
    }

    @Override
    public long getSignIgnoreTipDate() {
        DataVersion dataVersion = dataVersionDao().getVersion("signIgnoreTipDate");
        // Returns 0 when no tip date has been recorded.
        return dataVersion == null ? 0 : dataVersion.getVersion();
    }
}
