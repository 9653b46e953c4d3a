/*
 * Builds one DAO per entity over a single database and makes each one reachable both by getter and
 * by entity class. The constructor takes each DAO's config from the map DaoMaster built and clones
 * it, so this session gets its own identity scope. It then creates the DAO on that clone with a
 * back-reference to the session and registers the DAO under its entity class for the base class's
 * generic entity methods. All DAOs of one session share its database and its identity scope type,
 * and clear() empties every cache at once.
 */
package com.zalnerex.greendao;

import com.zalnerex.launcher.common.data.entity.AppBlackRoster;
import com.zalnerex.launcher.common.data.entity.AppConfig;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.data.entity.AppSwitch;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.common.data.entity.AutoLogTaskData;
import com.zalnerex.launcher.common.data.entity.ClassEntity;
import com.zalnerex.launcher.common.data.entity.FirewallConfig;
import com.zalnerex.launcher.common.data.entity.FirewallRoster;
import com.zalnerex.launcher.common.data.entity.FirewallRule;
import com.zalnerex.launcher.common.data.entity.MemberEntity;
import com.zalnerex.launcher.common.data.entity.MessageEntity;
import com.zalnerex.launcher.common.data.entity.ModulePermission;
import com.zalnerex.launcher.common.data.entity.PersonalAppData;
import com.zalnerex.launcher.common.data.entity.UserEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of all entities.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-local clones of the master configs. Each one holds the identity scope in which its
     * DAO caches entities, and clear() empties these scopes.
     */
    private final DaoConfig appBlackRosterDaoConfig;
    private final DaoConfig appConfigDaoConfig;
    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig appInstalledStatusDaoConfig;
    private final DaoConfig appNotificationDaoConfig;
    private final DaoConfig appSwitchDaoConfig;
    private final DaoConfig appUpdateStatusDaoConfig;
    private final DaoConfig appUpdateTaskDaoConfig;
    private final DaoConfig autoLogTaskDataDaoConfig;
    private final DaoConfig classEntityDaoConfig;
    private final DaoConfig firewallConfigDaoConfig;
    private final DaoConfig firewallRosterDaoConfig;
    private final DaoConfig firewallRuleDaoConfig;
    private final DaoConfig memberEntityDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig modulePermissionDaoConfig;
    private final DaoConfig personalAppDataDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and returned unchanged by the getters
     * below for the life of the session.
     */
    private final AppBlackRosterDao appBlackRosterDao;
    private final AppConfigDao appConfigDao;
    private final AppInfoDao appInfoDao;
    private final AppInstalledStatusDao appInstalledStatusDao;
    private final AppNotificationDao appNotificationDao;
    private final AppSwitchDao appSwitchDao;
    private final AppUpdateStatusDao appUpdateStatusDao;
    private final AppUpdateTaskDao appUpdateTaskDao;
    private final AutoLogTaskDataDao autoLogTaskDataDao;
    private final ClassEntityDao classEntityDao;
    private final FirewallConfigDao firewallConfigDao;
    private final FirewallRosterDao firewallRosterDao;
    private final FirewallRuleDao firewallRuleDao;
    private final MemberEntityDao memberEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final ModulePermissionDao modulePermissionDao;
    private final PersonalAppDataDao personalAppDataDao;
    private final UserEntityDao userEntityDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing entry makes get
     * return null, and the following clone then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db, and every DAO built here reads and writes through it.
        super(db);

        // Cloning leaves the master's config untouched, so two sessions built from the same map
        // never share one entity cache. initIdentityScope then creates a scope of the requested
        // type on the clone only.
        appBlackRosterDaoConfig = daoConfigMap.get(AppBlackRosterDao.class).clone();
        appBlackRosterDaoConfig.initIdentityScope(type);

        appConfigDaoConfig = daoConfigMap.get(AppConfigDao.class).clone();
        appConfigDaoConfig.initIdentityScope(type);

        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);

        appInstalledStatusDaoConfig = daoConfigMap.get(AppInstalledStatusDao.class).clone();
        appInstalledStatusDaoConfig.initIdentityScope(type);

        appNotificationDaoConfig = daoConfigMap.get(AppNotificationDao.class).clone();
        appNotificationDaoConfig.initIdentityScope(type);

        appSwitchDaoConfig = daoConfigMap.get(AppSwitchDao.class).clone();
        appSwitchDaoConfig.initIdentityScope(type);

        appUpdateStatusDaoConfig = daoConfigMap.get(AppUpdateStatusDao.class).clone();
        appUpdateStatusDaoConfig.initIdentityScope(type);

        appUpdateTaskDaoConfig = daoConfigMap.get(AppUpdateTaskDao.class).clone();
        appUpdateTaskDaoConfig.initIdentityScope(type);

        // The auto_log_task_data config goes through the same clone-then-scope step, so its cache
        // is keyed by the Long value of the _id column.
        autoLogTaskDataDaoConfig = daoConfigMap.get(AutoLogTaskDataDao.class).clone();
        autoLogTaskDataDaoConfig.initIdentityScope(type);

        classEntityDaoConfig = daoConfigMap.get(ClassEntityDao.class).clone();
        classEntityDaoConfig.initIdentityScope(type);

        firewallConfigDaoConfig = daoConfigMap.get(FirewallConfigDao.class).clone();
        firewallConfigDaoConfig.initIdentityScope(type);

        firewallRosterDaoConfig = daoConfigMap.get(FirewallRosterDao.class).clone();
        firewallRosterDaoConfig.initIdentityScope(type);

        firewallRuleDaoConfig = daoConfigMap.get(FirewallRuleDao.class).clone();
        firewallRuleDaoConfig.initIdentityScope(type);

        memberEntityDaoConfig = daoConfigMap.get(MemberEntityDao.class).clone();
        memberEntityDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        modulePermissionDaoConfig = daoConfigMap.get(ModulePermissionDao.class).clone();
        modulePermissionDaoConfig.initIdentityScope(type);

        personalAppDataDaoConfig = daoConfigMap.get(PersonalAppDataDao.class).clone();
        personalAppDataDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config, and that config's identity scope, when it is constructed. Passing this lets each
        // DAO reach the session that owns it.
        appBlackRosterDao = new AppBlackRosterDao(appBlackRosterDaoConfig, this);
        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        appInstalledStatusDao = new AppInstalledStatusDao(appInstalledStatusDaoConfig, this);
        appNotificationDao = new AppNotificationDao(appNotificationDaoConfig, this);
        appSwitchDao = new AppSwitchDao(appSwitchDaoConfig, this);
        appUpdateStatusDao = new AppUpdateStatusDao(appUpdateStatusDaoConfig, this);
        appUpdateTaskDao = new AppUpdateTaskDao(appUpdateTaskDaoConfig, this);
        autoLogTaskDataDao = new AutoLogTaskDataDao(autoLogTaskDataDaoConfig, this);
        classEntityDao = new ClassEntityDao(classEntityDaoConfig, this);
        firewallConfigDao = new FirewallConfigDao(firewallConfigDaoConfig, this);
        firewallRosterDao = new FirewallRosterDao(firewallRosterDaoConfig, this);
        firewallRuleDao = new FirewallRuleDao(firewallRuleDaoConfig, this);
        memberEntityDao = new MemberEntityDao(memberEntityDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        modulePermissionDao = new ModulePermissionDao(modulePermissionDaoConfig, this);
        personalAppDataDao = new PersonalAppDataDao(personalAppDataDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        // Registering by entity class lets the base session's generic calls, such as
        // insert(entity) or load(class, key), find the DAO from the object's class. Each entity
        // class here maps to exactly one DAO, so a second registration for the same class would
        // compete for that mapping.
        registerDao(AppBlackRoster.class, appBlackRosterDao);
        registerDao(AppConfig.class, appConfigDao);
        registerDao(AppInfo.class, appInfoDao);
        registerDao(AppInstalledStatus.class, appInstalledStatusDao);
        registerDao(AppNotification.class, appNotificationDao);
        registerDao(AppSwitch.class, appSwitchDao);
        registerDao(AppUpdateStatus.class, appUpdateStatusDao);
        registerDao(AppUpdateTask.class, appUpdateTaskDao);
        registerDao(AutoLogTaskData.class, autoLogTaskDataDao);
        registerDao(ClassEntity.class, classEntityDao);
        registerDao(FirewallConfig.class, firewallConfigDao);
        registerDao(FirewallRoster.class, firewallRosterDao);
        registerDao(FirewallRule.class, firewallRuleDao);
        registerDao(MemberEntity.class, memberEntityDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(ModulePermission.class, modulePermissionDao);
        registerDao(PersonalAppData.class, personalAppDataDao);
        registerDao(UserEntity.class, userEntityDao);
    }
    
    /**
     * Empties the entity cache of every DAO in this session without touching any database rows, so
     * later loads read rows afresh. Entities already handed out keep their field values but are no
     * longer the cached instances for their keys, and a later load returns new objects.
     */
    public void clear() {
        appBlackRosterDaoConfig.clearIdentityScope();
        appConfigDaoConfig.clearIdentityScope();
        appInfoDaoConfig.clearIdentityScope();
        appInstalledStatusDaoConfig.clearIdentityScope();
        appNotificationDaoConfig.clearIdentityScope();
        appSwitchDaoConfig.clearIdentityScope();
        appUpdateStatusDaoConfig.clearIdentityScope();
        appUpdateTaskDaoConfig.clearIdentityScope();
        autoLogTaskDataDaoConfig.clearIdentityScope();
        classEntityDaoConfig.clearIdentityScope();
        firewallConfigDaoConfig.clearIdentityScope();
        firewallRosterDaoConfig.clearIdentityScope();
        firewallRuleDaoConfig.clearIdentityScope();
        memberEntityDaoConfig.clearIdentityScope();
        messageEntityDaoConfig.clearIdentityScope();
        modulePermissionDaoConfig.clearIdentityScope();
        personalAppDataDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the fixed instances from the constructor. Work done through a getter's
     * DAO and through the session's generic methods shares the same cache, so both see the same
     * object for a given key.
     */
    public AppBlackRosterDao getAppBlackRosterDao() {
        return appBlackRosterDao;
    }

    public AppConfigDao getAppConfigDao() {
        return appConfigDao;
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public AppInstalledStatusDao getAppInstalledStatusDao() {
        return appInstalledStatusDao;
    }

    public AppNotificationDao getAppNotificationDao() {
        return appNotificationDao;
    }

    public AppSwitchDao getAppSwitchDao() {
        return appSwitchDao;
    }

    public AppUpdateStatusDao getAppUpdateStatusDao() {
        return appUpdateStatusDao;
    }

    public AppUpdateTaskDao getAppUpdateTaskDao() {
        return appUpdateTaskDao;
    }

    /**
     * Returns the DAO for auto_log_task_data, bound to this session's clone of its config and so
     * to this session's cache of those rows.
     */
    public AutoLogTaskDataDao getAutoLogTaskDataDao() {
        return autoLogTaskDataDao;
    }

    public ClassEntityDao getClassEntityDao() {
        return classEntityDao;
    }

    public FirewallConfigDao getFirewallConfigDao() {
        return firewallConfigDao;
    }

    public FirewallRosterDao getFirewallRosterDao() {
        return firewallRosterDao;
    }

    public FirewallRuleDao getFirewallRuleDao() {
        return firewallRuleDao;
    }

    public MemberEntityDao getMemberEntityDao() {
        return memberEntityDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public ModulePermissionDao getModulePermissionDao() {
        return modulePermissionDao;
    }

    public PersonalAppDataDao getPersonalAppDataDao() {
        return personalAppDataDao;
    }

    /**
     * Last of the getters. An entity added to the schema needs, in this class, a config field, a
     * DAO field, the clone-and-scope step, construction, registration, a clear line and a getter,
     * in addition to its entries in DaoMaster.
     */
    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
