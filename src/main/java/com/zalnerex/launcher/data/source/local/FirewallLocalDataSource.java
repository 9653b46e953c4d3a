/*
 * Stores and queries firewall rosters, rules and configs in a local greenDAO database, fetching
 * each DAO from the session on every call. Roster saves reuse the row id of any stored roster with
 * the same key, so insertOrReplaceInTx overwrites that row instead of adding a second one; the
 * versioned save also stamps every incoming roster with one version. Readers filter rosters by
 * status, firewall type or package name, and the highest stored version serves as the latest
 * roster version. Rules are saved or wiped as a whole, and configs are read after the DAO's cached
 * entities are cleared.
 */
package com.zalnerex.launcher.data.source.local;

import com.zalnerex.greendao.FirewallConfigDao;
import com.zalnerex.greendao.FirewallRosterDao;
import com.zalnerex.greendao.FirewallRuleDao;
import com.zalnerex.launcher.common.constants.anno.FirewallType;
import com.zalnerex.launcher.common.data.entity.FirewallConfig;
import com.zalnerex.launcher.common.data.entity.FirewallRoster;
import com.zalnerex.launcher.common.data.entity.FirewallRule;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;
import com.zalnerex.launcher.data.source.FirewallDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirewallLocalDataSource extends BaseLocalDataSource implements FirewallDataSource.Local {

    private FirewallRosterDao firewallRosterDao() {
        return getDaoSession().getFirewallRosterDao();
    }

    private FirewallRuleDao firewallRuleDao() {
        return getDaoSession().getFirewallRuleDao();
    }

    private FirewallConfigDao firewallConfigDao() {
        return getDaoSession().getFirewallConfigDao();
    }

    @Override
    public void saveFirewallRoster(ArrayList<FirewallRoster> firewallRosters) {
        // Null or empty input returns without touching the database.
        if (firewallRosters == null || firewallRosters.isEmpty()) {
            return;
        }
        // Builds a key-to-id map from every stored roster, then gives each incoming roster with a
        // matching key that id, so insertOrReplace overwrites the existing row. For example, a
        // stored key "a" with id 5 makes an incoming "a" replace row 5, while an unmatched key
        // keeps whatever id it arrived with. If two stored rows share a key, the later one in
        // query order wins the map.
        List<FirewallRoster> allFirewallRoster = firewallRosterDao().queryBuilder().list();
        HashMap<String, Long> map = new HashMap<>();
        for (FirewallRoster roster : allFirewallRoster) {
            map.put(roster.getKey(), roster.getId());
        }
        for (FirewallRoster firewallRoster : firewallRosters) {
            String key = firewallRoster.getKey();
            if (map.containsKey(key)) {
                firewallRoster.setId(map.get(key));
            }
        }
        firewallRosterDao().insertOrReplaceInTx(firewallRosters);
    }

    @Override
    public void saveFirewallRoster(ArrayList<FirewallRoster> firewallRosters, long version) {
        // Same id-matching as the unversioned save, plus a version stamp on each incoming roster.
        if (firewallRosters == null || firewallRosters.isEmpty()) {
            return;
        }
        List<FirewallRoster> allFirewallRoster = firewallRosterDao().queryBuilder().list();
        HashMap<String, Long> map = new HashMap<>();
        for (FirewallRoster roster : allFirewallRoster) {
            map.put(roster.getKey(), roster.getId());
        }
        for (FirewallRoster firewallRoster : firewallRosters) {
            String key = firewallRoster.getKey();
            if (map.containsKey(key)) {
                firewallRoster.setId(map.get(key));
            }
            // Every incoming roster gets this version, whether it replaces a row or is new.
            firewallRoster.setVersion(version);
        }
        firewallRosterDao().insertOrReplaceInTx(firewallRosters);
    }

    @Override
    public List<FirewallRoster> getAllFirewallRoster() {
        return firewallRosterDao().queryBuilder().list();
    }

    @Override
    public List<FirewallRoster> getAppInterfaceLevelFirewallRoster() {
        int intType = FirewallType.AppInterfaceLevel.INSTANCE.getType();
        return firewallRosterDao().queryBuilder()
                .where(FirewallRosterDao.Properties.FirewallType.eq(intType)).list();
    }

    @Override
    public List<FirewallRoster> getUsefulFirewallRoster() {
        return firewallRosterDao().queryBuilder().where(FirewallRosterDao.Properties.Status.eq(1)).list();
    }

    @Override
    public List<FirewallRoster> getDeleteFirewallRoster() {
        return firewallRosterDao().queryBuilder().where(FirewallRosterDao.Properties.Status.eq(0)).list();
    }

    @Override
    public FirewallRoster getFirewallRoster(String packageName) {
        // Sorts newest version first and keeps one row, so when several rosters share a package
        // name the one with the highest version is returned; null when none match.
        List<FirewallRoster> rostersList = firewallRosterDao().queryBuilder()
                .where(FirewallRosterDao.Properties.PackageName.eq(packageName))
                .orderDesc(FirewallRosterDao.Properties.Version)
                .limit(1)
                .list();
        if (rostersList.isEmpty()) {
            return null;
        }
        return rostersList.get(0);
    }

    @Override
    public long getFirewallRosterLatestVersion() {
        List<FirewallRoster> rosterList = firewallRosterDao().queryBuilder()
                .orderDesc(FirewallRosterDao.Properties.Version)
                .limit(1)
                .list();
        // An empty roster table reports version 0.
        if (rosterList.isEmpty()) {
            return 0;
        }
        return rosterList.get(0).getVersion();
    }

    @Override
    public void saveFirewallRules(ArrayList<FirewallRule> rules) {
        // Unlike the roster and config saves, this method makes no null or empty check before
        // writing.
        firewallRuleDao().insertOrReplaceInTx(rules);
    }

    @Override
    public List<FirewallRule> getFirewallRules() {
        return firewallRuleDao().queryBuilder().list();
    }

    @Override
    public void deleteAllFirewallRules() {
        firewallRuleDao().deleteAll();
    }

    @Override
    public void saveFirewallConfigs(ArrayList<FirewallConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        firewallConfigDao().insertOrReplaceInTx(configs);
    }

    @Override
    public List<FirewallConfig> getFirewallConfigs() {
        // detachAll clears the DAO's identity scope, so the query builds fresh entities from the
        // database instead of handing back cached instances.
        firewallConfigDao().detachAll();
        return firewallConfigDao().queryBuilder().where(
                FirewallConfigDao.Properties.Status.eq(0),
                FirewallConfigDao.Properties.Deleted.eq(0)
        ).list();
    }

    @Override
    public List<FirewallRoster> getComponentNameFirewallRoster() {
        // Uses the same type filter as getAppInterfaceLevelFirewallRoster, narrowed to rows whose
        // status is 1, the same status getUsefulFirewallRoster selects.
        int intType = FirewallType.AppInterfaceLevel.INSTANCE.getType();
        return firewallRosterDao().queryBuilder()
                .where(FirewallRosterDao.Properties.Status.eq(1),
                       FirewallRosterDao.Properties.FirewallType.eq(intType)).list();
    }
}
