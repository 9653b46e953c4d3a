/*
 * Keeps data version numbers in a version table keyed by a type string, through the dataVersionDao
 * inherited from the base class. Each public getter reads the row for its fixed key and falls back
 * to 0 when no row exists. Each updater writes a new entity with that key through updateVersion.
 * Getter and updater for one feature must use the same key string, or reads will keep returning 0.
 */
package com.zalnerex.launcher.data.source.local;

import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;
import com.zalnerex.launcher.data.source.VersionDataSource;
import com.zalnerex.launcher.db.room.entities.DataVersion;

public class VersionLocalDataSource extends BaseLocalDataSource implements VersionDataSource.Local {
    @SuppressWarnings("ConstantConditions")
    private DataVersion getVersion(String type) {
        DataVersion version = dataVersionDao().getVersion(type);
        // A missing row is not inserted here; it is only reported as version 0.
        if (version == null) {
            version = new DataVersion(type, 0L);
        }
        return version;
    }

    private void updateVersion(String type, long version) {
        dataVersionDao().updateVersion(new DataVersion(type, version));
    }

    @Override
    public long getAppSecurityVersion() {
        return getVersion("AppSecurityVersion").getVersion();
    }

    @Override
    public void updateAppSecurityVersion(long version) {
        updateVersion("AppSecurityVersion", version);
    }

    @Override
    public long getMessageListVersion() {
        return getVersion("message_version").getVersion();
    }

    @Override
    public void updateMessageListVersion(Long version) {
        // A null version writes nothing and leaves the stored message version unchanged; only a
        // debug line is logged.
        if (version == null) {
            MyLog.d("[Lc]::Debug", "接口无更新");
            return;
        }
        updateVersion("message_version", version);
    }

    @Override
    public long getFirewallConfigVersion() {
        return getVersion("FirewallConfigVersion").getVersion();
    }

    @Override
    public void updateFirewallConfigVersion(long version) {
        updateVersion("FirewallConfigVersion", version);
    }

    @Override
    public long getFirewallRulesVersion() {
        return getVersion("FirewallRulesVersion").getVersion();
    }

    @Override
    public void updateFirewallRulesVersion(long version) {
        updateVersion("FirewallRulesVersion", version);
    }
}
