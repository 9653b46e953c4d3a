/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.zalnerex.system.mdm;
public interface MdmAidlInterface extends android.os.IInterface
{
  /** Default implementation for MdmAidlInterface. */
  public static class Default implements com.zalnerex.system.mdm.MdmAidlInterface
  {
    @Override public java.lang.String getSerialNumber() throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean installApplication(java.lang.String apkFilePath) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean uninstallApplication(java.lang.String packageName) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void activateFreeLicense() throws android.os.RemoteException
    {
    }
    @Override public void activatePayLicense(java.lang.String licenseKey) throws android.os.RemoteException
    {
    }
    @Override public boolean isFreeLicenseActivated() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isPayLicenseActivated() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean resetLocalActivateState() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isMdmSupport() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isOsVersionRemoteValid() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void openSoftUpdateView() throws android.os.RemoteException
    {
    }
    @Override public void startSoftUpdate(int type, int version) throws android.os.RemoteException
    {
    }
    @Override public boolean isDeviceAdminActivated() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean allowFactoryReset(boolean b) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean resetFactory(java.lang.String password) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean multipleUsersAllowed() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean allowMultipleUsers(boolean b) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setUsbDebuggingEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isUsbDebuggingEnabled() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setWiFiState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void setApplicationState(java.lang.String packageName, boolean state) throws android.os.RemoteException
    {
    }
    @Override public boolean isSimDisabled() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void setSimDisabled(boolean b) throws android.os.RemoteException
    {
    }
    @Override public boolean startGPS(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void setBluetoothEnable(boolean state) throws android.os.RemoteException
    {
    }
    @Override public boolean setSdCardState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setMobileDataState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setSettingsHiddenState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setDevelopHiddenState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setSettingEnabled(boolean settingEnabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setRandomMacDisabled(boolean disabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isRandomMacDisabled() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setCameraState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void setApplicationUninstalltionState(java.lang.String packageName, boolean state) throws android.os.RemoteException
    {
    }
    @Override public boolean setInputMethod(java.lang.String packageName) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setCameraShortcutEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setBixbyShortcutEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setDropMenuHiddenState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setTaskBarEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setClipboardEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isClipboardAllowed() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setScreenCapture(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setSwitchInputMethodEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean addDomainsRules(java.util.List<java.lang.String> domainList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setNetworkSpeedState(boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean addAppDomainsRules(java.util.List<java.lang.String> packageNameList, java.util.List<java.lang.String> domainList, java.util.List<java.lang.String> portList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean startTcpdump(java.lang.String s) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean stopTcpdump() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setIptablesOption(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean cleanAppDomainRules() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setApplicationComponentState(android.content.ComponentName componentName, boolean state) throws android.os.RemoteException
    {
      return false;
    }
    @Override public com.zalnerex.system.mdm.TrafficInfo queryTrafficDetailBySummary(int netType, java.lang.String subscriberID, long startTime, long endTime) throws android.os.RemoteException
    {
      return null;
    }
    @Override public com.zalnerex.system.mdm.TrafficInfo queryTrafficDetailByUid(int netType, java.lang.String subscriberID, long startTime, long endTime, int uid) throws android.os.RemoteException
    {
      return null;
    }
    @Override public long getLongSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
    {
      return 0L;
    }
    @Override public boolean putLongSettingsSystemValue(int tableName, java.lang.String name, long value) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean putFloatSettingsSystemValue(int tableName, java.lang.String name, float value) throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.lang.String getStringSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean putStringSettingsSystemValue(int tableName, java.lang.String name, java.lang.String value) throws android.os.RemoteException
    {
      return false;
    }
    @Override public int getIntSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public boolean putIntSettingsSystemValue(int tableName, java.lang.String name, int value) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setDefaultLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void lockScreen() throws android.os.RemoteException
    {
    }
    @Override public void unlockScreen() throws android.os.RemoteException
    {
    }
    @Override public void setStatusBarButtonState(java.util.Map b) throws android.os.RemoteException
    {
    }
    @Override public java.util.List<java.lang.String> getAppAlwaysRunningList() throws android.os.RemoteException
    {
      return null;
    }
    @Override public void setDefaultHome(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
    {
    }
    @Override public boolean addAppAlwaysRunningList(java.util.List<java.lang.String> runningList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean removeAppAlwaysRunningList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean stopApp(java.lang.String pkgName) throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.util.List<java.lang.String> getAppAutoRunningList() throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean addAppAutoRunningList(java.util.List<java.lang.String> runningList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean removeAppAutoRunningList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.util.List<java.lang.String> getRuntimePermissionFixAppList() throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean addRuntimePermissionFixAppList(java.util.List<java.lang.String> packageNameList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean applyRuntimePermissions(java.lang.String packageName, java.util.List<java.lang.String> permissionNameList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean removeRuntimePermissionFixAppList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean clearRuntimePermissionFixAppList() throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.util.List<java.lang.String> getIgnoreFrequentRelaunchAppList() throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean addIgnoreFrequentRelaunchAppList(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean removeIgnoreFrequentRelaunchAppList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean clearIgnoreFrequentRelaunchAppList() throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.util.List<com.zalnerex.system.mdm.NetworkStatsBean> getApplicationNetworkStats() throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.util.List<com.zalnerex.system.mdm.AppUsage> getAppUsage(long startTime, long endTime) throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.util.List<com.zalnerex.system.mdm.AppUsage2> getAppUsageV2(long startTime, long endTime) throws android.os.RemoteException
    {
      return null;
    }
    @Override public void dumpAppUsageEventsSnapshot(long startTime, long endTime) throws android.os.RemoteException
    {
    }
    @Override public boolean setEmergencyCallOnly(boolean b) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void controlChangeHome(boolean state) throws android.os.RemoteException
    {
    }
    @Override public boolean isFactoryResetAllowed() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isFirmwareRecoveryAllowed() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean allowFirmwareRecovery(boolean allow) throws android.os.RemoteException
    {
      return false;
    }
    @Override public float gettFloatSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
    {
      return 0.0f;
    }
    @Override public java.lang.String getTopAppPackageName() throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.lang.String runBugReport(java.lang.String s) throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean setKanbanEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.lang.String getDeviceMacAddress() throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean setAutomaticTime(boolean b) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setDateTimeChangeEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setTimeZone(java.lang.String s) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setSystemTime(long time) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean allowLocationService(boolean option) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void controlSettingsTopLevelMenu(java.lang.String s) throws android.os.RemoteException
    {
    }
    @Override public boolean removeDefaultLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void deactivateDevice() throws android.os.RemoteException
    {
    }
    @Override public void setPowerSavingMode(int mode) throws android.os.RemoteException
    {
    }
    @Override public boolean verifyDynamicCode(java.lang.String token, java.lang.String code, int type) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean verifyDynamicToken(java.lang.String token, int type) throws android.os.RemoteException
    {
      return false;
    }
    @Override public java.lang.String getSimSerialNumber() throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.lang.String getImei() throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean controlShowDeprecatedTarget(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean resetNetworkSetting() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean wipeRecentTasks() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void clearShuttingDownAnimation() throws android.os.RemoteException
    {
    }
    @Override public void setBootingAnimation(java.lang.String bootAnimPath, java.lang.String bootAnimName, java.lang.String bootAnimMd5, long bootAnimSize) throws android.os.RemoteException
    {
    }
    @Override public void clearBootingAnimation() throws android.os.RemoteException
    {
    }
    @Override public boolean allowOTAUpgrade(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isHardwareKeyAllow(int nKeyCode) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean allowHardwareKey(int nKeyCode, boolean allow) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean getAutomaticTime() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean allowSafeMode(boolean b) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void reboot() throws android.os.RemoteException
    {
    }
    @Override public boolean adjustStreamVolume(int stream, int direction, int flags) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setStreamVolume(int stream, int index, int flags) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void setShuttingDownAnimation(java.lang.String path, java.lang.String md5) throws android.os.RemoteException
    {
    }
    @Override public void removeDevicePassword() throws android.os.RemoteException
    {
    }
    @Override public boolean isExternalStorageEnable() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void shoutdown() throws android.os.RemoteException
    {
    }
    @Override public boolean isBluetoothEnabled() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void controlEyeMode(boolean state) throws android.os.RemoteException
    {
    }
    @Override public boolean isEyeComfortTurnedOn() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void controlAirplaneMode(boolean state) throws android.os.RemoteException
    {
    }
    @Override public void controlRingerMode(int mode) throws android.os.RemoteException
    {
    }
    @Override public boolean removeLockScreen() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean wipeApplicationData(java.lang.String packageName) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setLockScreenItems(boolean result) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setMTPEnabled(boolean enabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean isMTPAvailable() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setSpenPointImageState(boolean result) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean addFirewallAllowApps(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean addFirewallDenyApps(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean cleanFirewallApps() throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean setFileShareDisabled(boolean disabled) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean allowMultiWindowMode(boolean allow) throws android.os.RemoteException
    {
      return false;
    }
    @Override public android.os.ParcelFileDescriptor readFileFromData(java.lang.String filePath) throws android.os.RemoteException
    {
      return null;
    }
    @Override public boolean addPackageToBatteryOptimizationWhiteList(java.lang.String packageName) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean addPackagesToNotificationWhiteList(java.util.List<java.lang.String> packagesList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean removePackagesFromNotificationWhiteList(java.util.List<java.lang.String> packagesList) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean clearPackagesFromNotificationList() throws android.os.RemoteException
    {
      return false;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.zalnerex.system.mdm.MdmAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.zalnerex.system.mdm.MdmAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.zalnerex.system.mdm.MdmAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.zalnerex.system.mdm.MdmAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.zalnerex.system.mdm.MdmAidlInterface))) {
        return ((com.zalnerex.system.mdm.MdmAidlInterface)iin);
      }
      return new com.zalnerex.system.mdm.MdmAidlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_getSerialNumber:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getSerialNumber();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_installApplication:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.installApplication(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_uninstallApplication:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.uninstallApplication(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_activateFreeLicense:
        {
          data.enforceInterface(descriptor);
          this.activateFreeLicense();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_activatePayLicense:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.activatePayLicense(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isFreeLicenseActivated:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isFreeLicenseActivated();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isPayLicenseActivated:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isPayLicenseActivated();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_resetLocalActivateState:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.resetLocalActivateState();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isMdmSupport:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isMdmSupport();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isOsVersionRemoteValid:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isOsVersionRemoteValid();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_openSoftUpdateView:
        {
          data.enforceInterface(descriptor);
          this.openSoftUpdateView();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startSoftUpdate:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.startSoftUpdate(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isDeviceAdminActivated:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isDeviceAdminActivated();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_allowFactoryReset:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.allowFactoryReset(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_resetFactory:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.resetFactory(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_multipleUsersAllowed:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.multipleUsersAllowed();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_allowMultipleUsers:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.allowMultipleUsers(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setUsbDebuggingEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setUsbDebuggingEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isUsbDebuggingEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isUsbDebuggingEnabled();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setWiFiState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setWiFiState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setApplicationState:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.setApplicationState(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isSimDisabled:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isSimDisabled();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setSimDisabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setSimDisabled(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startGPS:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.startGPS(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setBluetoothEnable:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setBluetoothEnable(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setSdCardState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setSdCardState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setMobileDataState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setMobileDataState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setSettingsHiddenState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setSettingsHiddenState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setDevelopHiddenState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setDevelopHiddenState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setSettingEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setSettingEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setRandomMacDisabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setRandomMacDisabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isRandomMacDisabled:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isRandomMacDisabled();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setCameraState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setCameraState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setApplicationUninstalltionState:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.setApplicationUninstalltionState(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setInputMethod:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.setInputMethod(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setCameraShortcutEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setCameraShortcutEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setBixbyShortcutEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setBixbyShortcutEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setDropMenuHiddenState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setDropMenuHiddenState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setTaskBarEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setTaskBarEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setClipboardEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setClipboardEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isClipboardAllowed:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isClipboardAllowed();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setScreenCapture:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setScreenCapture(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setSwitchInputMethodEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setSwitchInputMethodEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addDomainsRules:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addDomainsRules(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setNetworkSpeedState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setNetworkSpeedState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addAppDomainsRules:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          java.util.List<java.lang.String> _arg1;
          _arg1 = data.createStringArrayList();
          java.util.List<java.lang.String> _arg2;
          _arg2 = data.createStringArrayList();
          boolean _result = this.addAppDomainsRules(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_startTcpdump:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.startTcpdump(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_stopTcpdump:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.stopTcpdump();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setIptablesOption:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setIptablesOption(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_cleanAppDomainRules:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.cleanAppDomainRules();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setApplicationComponentState:
        {
          data.enforceInterface(descriptor);
          android.content.ComponentName _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.ComponentName.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          boolean _result = this.setApplicationComponentState(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_queryTrafficDetailBySummary:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          long _arg3;
          _arg3 = data.readLong();
          com.zalnerex.system.mdm.TrafficInfo _result = this.queryTrafficDetailBySummary(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_queryTrafficDetailByUid:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          long _arg3;
          _arg3 = data.readLong();
          int _arg4;
          _arg4 = data.readInt();
          com.zalnerex.system.mdm.TrafficInfo _result = this.queryTrafficDetailByUid(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getLongSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _result = this.getLongSettingsSystemValue(_arg0, _arg1);
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_putLongSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          boolean _result = this.putLongSettingsSystemValue(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_putFloatSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          float _arg2;
          _arg2 = data.readFloat();
          boolean _result = this.putFloatSettingsSystemValue(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getStringSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _result = this.getStringSettingsSystemValue(_arg0, _arg1);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_putStringSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          boolean _result = this.putStringSettingsSystemValue(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getIntSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _result = this.getIntSettingsSystemValue(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_putIntSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          boolean _result = this.putIntSettingsSystemValue(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setDefaultLauncher:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          boolean _result = this.setDefaultLauncher(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_lockScreen:
        {
          data.enforceInterface(descriptor);
          this.lockScreen();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unlockScreen:
        {
          data.enforceInterface(descriptor);
          this.unlockScreen();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setStatusBarButtonState:
        {
          data.enforceInterface(descriptor);
          java.util.Map _arg0;
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          _arg0 = data.readHashMap(cl);
          this.setStatusBarButtonState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getAppAlwaysRunningList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _result = this.getAppAlwaysRunningList();
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        case TRANSACTION_setDefaultHome:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.setDefaultHome(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addAppAlwaysRunningList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addAppAlwaysRunningList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_removeAppAlwaysRunningList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.removeAppAlwaysRunningList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_stopApp:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.stopApp(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getAppAutoRunningList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _result = this.getAppAutoRunningList();
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        case TRANSACTION_addAppAutoRunningList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addAppAutoRunningList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_removeAppAutoRunningList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.removeAppAutoRunningList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getRuntimePermissionFixAppList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _result = this.getRuntimePermissionFixAppList();
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        case TRANSACTION_addRuntimePermissionFixAppList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addRuntimePermissionFixAppList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_applyRuntimePermissions:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.util.List<java.lang.String> _arg1;
          _arg1 = data.createStringArrayList();
          boolean _result = this.applyRuntimePermissions(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_removeRuntimePermissionFixAppList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.removeRuntimePermissionFixAppList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_clearRuntimePermissionFixAppList:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.clearRuntimePermissionFixAppList();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getIgnoreFrequentRelaunchAppList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _result = this.getIgnoreFrequentRelaunchAppList();
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        case TRANSACTION_addIgnoreFrequentRelaunchAppList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addIgnoreFrequentRelaunchAppList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_removeIgnoreFrequentRelaunchAppList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.removeIgnoreFrequentRelaunchAppList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_clearIgnoreFrequentRelaunchAppList:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.clearIgnoreFrequentRelaunchAppList();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getApplicationNetworkStats:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.zalnerex.system.mdm.NetworkStatsBean> _result = this.getApplicationNetworkStats();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getAppUsage:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          java.util.List<com.zalnerex.system.mdm.AppUsage> _result = this.getAppUsage(_arg0, _arg1);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getAppUsageV2:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          java.util.List<com.zalnerex.system.mdm.AppUsage2> _result = this.getAppUsageV2(_arg0, _arg1);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_dumpAppUsageEventsSnapshot:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          this.dumpAppUsageEventsSnapshot(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setEmergencyCallOnly:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setEmergencyCallOnly(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_controlChangeHome:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.controlChangeHome(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isFactoryResetAllowed:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isFactoryResetAllowed();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isFirmwareRecoveryAllowed:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isFirmwareRecoveryAllowed();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_allowFirmwareRecovery:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.allowFirmwareRecovery(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_gettFloatSettingsSystemValue:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          float _result = this.gettFloatSettingsSystemValue(_arg0, _arg1);
          reply.writeNoException();
          reply.writeFloat(_result);
          return true;
        }
        case TRANSACTION_getTopAppPackageName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getTopAppPackageName();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_runBugReport:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.runBugReport(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_setKanbanEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setKanbanEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getDeviceMacAddress:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getDeviceMacAddress();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_setAutomaticTime:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setAutomaticTime(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setDateTimeChangeEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setDateTimeChangeEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setTimeZone:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.setTimeZone(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setSystemTime:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          boolean _result = this.setSystemTime(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_allowLocationService:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.allowLocationService(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_controlSettingsTopLevelMenu:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.controlSettingsTopLevelMenu(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeDefaultLauncher:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          boolean _result = this.removeDefaultLauncher(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_deactivateDevice:
        {
          data.enforceInterface(descriptor);
          this.deactivateDevice();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPowerSavingMode:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.setPowerSavingMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_verifyDynamicCode:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          boolean _result = this.verifyDynamicCode(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_verifyDynamicToken:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          boolean _result = this.verifyDynamicToken(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getSimSerialNumber:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getSimSerialNumber();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getImei:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getImei();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_controlShowDeprecatedTarget:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.controlShowDeprecatedTarget(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_resetNetworkSetting:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.resetNetworkSetting();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_wipeRecentTasks:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.wipeRecentTasks();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_clearShuttingDownAnimation:
        {
          data.enforceInterface(descriptor);
          this.clearShuttingDownAnimation();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setBootingAnimation:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          long _arg3;
          _arg3 = data.readLong();
          this.setBootingAnimation(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearBootingAnimation:
        {
          data.enforceInterface(descriptor);
          this.clearBootingAnimation();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_allowOTAUpgrade:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.allowOTAUpgrade(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isHardwareKeyAllow:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _result = this.isHardwareKeyAllow(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_allowHardwareKey:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          boolean _result = this.allowHardwareKey(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getAutomaticTime:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.getAutomaticTime();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_allowSafeMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.allowSafeMode(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_reboot:
        {
          data.enforceInterface(descriptor);
          this.reboot();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_adjustStreamVolume:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          boolean _result = this.adjustStreamVolume(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setStreamVolume:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          boolean _result = this.setStreamVolume(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setShuttingDownAnimation:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.setShuttingDownAnimation(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeDevicePassword:
        {
          data.enforceInterface(descriptor);
          this.removeDevicePassword();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isExternalStorageEnable:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isExternalStorageEnable();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_shoutdown:
        {
          data.enforceInterface(descriptor);
          this.shoutdown();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isBluetoothEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isBluetoothEnabled();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_controlEyeMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.controlEyeMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isEyeComfortTurnedOn:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isEyeComfortTurnedOn();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_controlAirplaneMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.controlAirplaneMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_controlRingerMode:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.controlRingerMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeLockScreen:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.removeLockScreen();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_wipeApplicationData:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.wipeApplicationData(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setLockScreenItems:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setLockScreenItems(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setMTPEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setMTPEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isMTPAvailable:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isMTPAvailable();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setSpenPointImageState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setSpenPointImageState(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addFirewallAllowApps:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addFirewallAllowApps(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addFirewallDenyApps:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addFirewallDenyApps(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_cleanFirewallApps:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.cleanFirewallApps();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_setFileShareDisabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.setFileShareDisabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_allowMultiWindowMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _result = this.allowMultiWindowMode(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_readFileFromData:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.os.ParcelFileDescriptor _result = this.readFileFromData(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_addPackageToBatteryOptimizationWhiteList:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.addPackageToBatteryOptimizationWhiteList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addPackagesToNotificationWhiteList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.addPackagesToNotificationWhiteList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_removePackagesFromNotificationWhiteList:
        {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _result = this.removePackagesFromNotificationWhiteList(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_clearPackagesFromNotificationList:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.clearPackagesFromNotificationList();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.zalnerex.system.mdm.MdmAidlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public java.lang.String getSerialNumber() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getSerialNumber, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getSerialNumber();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean installApplication(java.lang.String apkFilePath) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(apkFilePath);
          boolean _status = mRemote.transact(Stub.TRANSACTION_installApplication, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().installApplication(apkFilePath);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean uninstallApplication(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_uninstallApplication, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().uninstallApplication(packageName);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void activateFreeLicense() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_activateFreeLicense, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().activateFreeLicense();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void activatePayLicense(java.lang.String licenseKey) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(licenseKey);
          boolean _status = mRemote.transact(Stub.TRANSACTION_activatePayLicense, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().activatePayLicense(licenseKey);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isFreeLicenseActivated() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isFreeLicenseActivated, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isFreeLicenseActivated();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isPayLicenseActivated() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isPayLicenseActivated, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isPayLicenseActivated();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean resetLocalActivateState() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_resetLocalActivateState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().resetLocalActivateState();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isMdmSupport() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isMdmSupport, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isMdmSupport();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isOsVersionRemoteValid() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isOsVersionRemoteValid, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isOsVersionRemoteValid();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void openSoftUpdateView() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_openSoftUpdateView, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().openSoftUpdateView();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startSoftUpdate(int type, int version) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeInt(version);
          boolean _status = mRemote.transact(Stub.TRANSACTION_startSoftUpdate, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().startSoftUpdate(type, version);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isDeviceAdminActivated() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isDeviceAdminActivated, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isDeviceAdminActivated();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean allowFactoryReset(boolean b) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((b)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowFactoryReset, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowFactoryReset(b);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean resetFactory(java.lang.String password) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(password);
          boolean _status = mRemote.transact(Stub.TRANSACTION_resetFactory, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().resetFactory(password);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean multipleUsersAllowed() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_multipleUsersAllowed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().multipleUsersAllowed();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean allowMultipleUsers(boolean b) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((b)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowMultipleUsers, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowMultipleUsers(b);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setUsbDebuggingEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setUsbDebuggingEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setUsbDebuggingEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isUsbDebuggingEnabled() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isUsbDebuggingEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isUsbDebuggingEnabled();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setWiFiState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setWiFiState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setWiFiState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setApplicationState(java.lang.String packageName, boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setApplicationState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setApplicationState(packageName, state);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isSimDisabled() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isSimDisabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isSimDisabled();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setSimDisabled(boolean b) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((b)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSimDisabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setSimDisabled(b);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean startGPS(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_startGPS, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().startGPS(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setBluetoothEnable(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setBluetoothEnable, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setBluetoothEnable(state);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean setSdCardState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSdCardState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setSdCardState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setMobileDataState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setMobileDataState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setMobileDataState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setSettingsHiddenState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSettingsHiddenState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setSettingsHiddenState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setDevelopHiddenState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDevelopHiddenState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setDevelopHiddenState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setSettingEnabled(boolean settingEnabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((settingEnabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSettingEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setSettingEnabled(settingEnabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setRandomMacDisabled(boolean disabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((disabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setRandomMacDisabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setRandomMacDisabled(disabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isRandomMacDisabled() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isRandomMacDisabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isRandomMacDisabled();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setCameraState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setCameraState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setCameraState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setApplicationUninstalltionState(java.lang.String packageName, boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setApplicationUninstalltionState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setApplicationUninstalltionState(packageName, state);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean setInputMethod(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setInputMethod, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setInputMethod(packageName);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setCameraShortcutEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setCameraShortcutEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setCameraShortcutEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setBixbyShortcutEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setBixbyShortcutEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setBixbyShortcutEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setDropMenuHiddenState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDropMenuHiddenState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setDropMenuHiddenState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setTaskBarEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setTaskBarEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setTaskBarEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setClipboardEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setClipboardEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setClipboardEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isClipboardAllowed() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isClipboardAllowed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isClipboardAllowed();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setScreenCapture(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setScreenCapture, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setScreenCapture(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setSwitchInputMethodEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSwitchInputMethodEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setSwitchInputMethodEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addDomainsRules(java.util.List<java.lang.String> domainList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(domainList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addDomainsRules, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addDomainsRules(domainList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setNetworkSpeedState(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setNetworkSpeedState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setNetworkSpeedState(state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addAppDomainsRules(java.util.List<java.lang.String> packageNameList, java.util.List<java.lang.String> domainList, java.util.List<java.lang.String> portList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packageNameList);
          _data.writeStringList(domainList);
          _data.writeStringList(portList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addAppDomainsRules, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addAppDomainsRules(packageNameList, domainList, portList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean startTcpdump(java.lang.String s) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(s);
          boolean _status = mRemote.transact(Stub.TRANSACTION_startTcpdump, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().startTcpdump(s);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean stopTcpdump() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_stopTcpdump, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().stopTcpdump();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setIptablesOption(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setIptablesOption, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setIptablesOption(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean cleanAppDomainRules() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_cleanAppDomainRules, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().cleanAppDomainRules();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setApplicationComponentState(android.content.ComponentName componentName, boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((componentName!=null)) {
            _data.writeInt(1);
            componentName.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setApplicationComponentState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setApplicationComponentState(componentName, state);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.zalnerex.system.mdm.TrafficInfo queryTrafficDetailBySummary(int netType, java.lang.String subscriberID, long startTime, long endTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.zalnerex.system.mdm.TrafficInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(netType);
          _data.writeString(subscriberID);
          _data.writeLong(startTime);
          _data.writeLong(endTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_queryTrafficDetailBySummary, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().queryTrafficDetailBySummary(netType, subscriberID, startTime, endTime);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = com.zalnerex.system.mdm.TrafficInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.zalnerex.system.mdm.TrafficInfo queryTrafficDetailByUid(int netType, java.lang.String subscriberID, long startTime, long endTime, int uid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.zalnerex.system.mdm.TrafficInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(netType);
          _data.writeString(subscriberID);
          _data.writeLong(startTime);
          _data.writeLong(endTime);
          _data.writeInt(uid);
          boolean _status = mRemote.transact(Stub.TRANSACTION_queryTrafficDetailByUid, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().queryTrafficDetailByUid(netType, subscriberID, startTime, endTime, uid);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = com.zalnerex.system.mdm.TrafficInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long getLongSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getLongSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getLongSettingsSystemValue(tableName, name);
          }
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean putLongSettingsSystemValue(int tableName, java.lang.String name, long value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          _data.writeLong(value);
          boolean _status = mRemote.transact(Stub.TRANSACTION_putLongSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().putLongSettingsSystemValue(tableName, name, value);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean putFloatSettingsSystemValue(int tableName, java.lang.String name, float value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          _data.writeFloat(value);
          boolean _status = mRemote.transact(Stub.TRANSACTION_putFloatSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().putFloatSettingsSystemValue(tableName, name, value);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getStringSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getStringSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getStringSettingsSystemValue(tableName, name);
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean putStringSettingsSystemValue(int tableName, java.lang.String name, java.lang.String value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          _data.writeString(value);
          boolean _status = mRemote.transact(Stub.TRANSACTION_putStringSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().putStringSettingsSystemValue(tableName, name, value);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getIntSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getIntSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getIntSettingsSystemValue(tableName, name);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean putIntSettingsSystemValue(int tableName, java.lang.String name, int value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          _data.writeInt(value);
          boolean _status = mRemote.transact(Stub.TRANSACTION_putIntSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().putIntSettingsSystemValue(tableName, name, value);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setDefaultLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(className);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDefaultLauncher, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setDefaultLauncher(packageName, className);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void lockScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_lockScreen, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().lockScreen();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unlockScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_unlockScreen, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unlockScreen();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setStatusBarButtonState(java.util.Map b) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeMap(b);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setStatusBarButtonState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setStatusBarButtonState(b);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.util.List<java.lang.String> getAppAlwaysRunningList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAppAlwaysRunningList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAppAlwaysRunningList();
          }
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setDefaultHome(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(className);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDefaultHome, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setDefaultHome(packageName, className);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean addAppAlwaysRunningList(java.util.List<java.lang.String> runningList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(runningList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addAppAlwaysRunningList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addAppAlwaysRunningList(runningList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean removeAppAlwaysRunningList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(removeList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeAppAlwaysRunningList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().removeAppAlwaysRunningList(removeList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean stopApp(java.lang.String pkgName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkgName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_stopApp, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().stopApp(pkgName);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<java.lang.String> getAppAutoRunningList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAppAutoRunningList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAppAutoRunningList();
          }
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addAppAutoRunningList(java.util.List<java.lang.String> runningList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(runningList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addAppAutoRunningList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addAppAutoRunningList(runningList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean removeAppAutoRunningList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(removeList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeAppAutoRunningList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().removeAppAutoRunningList(removeList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<java.lang.String> getRuntimePermissionFixAppList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getRuntimePermissionFixAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getRuntimePermissionFixAppList();
          }
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addRuntimePermissionFixAppList(java.util.List<java.lang.String> packageNameList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packageNameList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addRuntimePermissionFixAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addRuntimePermissionFixAppList(packageNameList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean applyRuntimePermissions(java.lang.String packageName, java.util.List<java.lang.String> permissionNameList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeStringList(permissionNameList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_applyRuntimePermissions, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().applyRuntimePermissions(packageName, permissionNameList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean removeRuntimePermissionFixAppList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(removeList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeRuntimePermissionFixAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().removeRuntimePermissionFixAppList(removeList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean clearRuntimePermissionFixAppList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clearRuntimePermissionFixAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().clearRuntimePermissionFixAppList();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<java.lang.String> getIgnoreFrequentRelaunchAppList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getIgnoreFrequentRelaunchAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getIgnoreFrequentRelaunchAppList();
          }
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addIgnoreFrequentRelaunchAppList(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packageNames);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addIgnoreFrequentRelaunchAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addIgnoreFrequentRelaunchAppList(packageNames);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean removeIgnoreFrequentRelaunchAppList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(removeList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeIgnoreFrequentRelaunchAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().removeIgnoreFrequentRelaunchAppList(removeList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean clearIgnoreFrequentRelaunchAppList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clearIgnoreFrequentRelaunchAppList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().clearIgnoreFrequentRelaunchAppList();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<com.zalnerex.system.mdm.NetworkStatsBean> getApplicationNetworkStats() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<com.zalnerex.system.mdm.NetworkStatsBean> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getApplicationNetworkStats, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getApplicationNetworkStats();
          }
          _reply.readException();
          _result = _reply.createTypedArrayList(com.zalnerex.system.mdm.NetworkStatsBean.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<com.zalnerex.system.mdm.AppUsage> getAppUsage(long startTime, long endTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<com.zalnerex.system.mdm.AppUsage> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(startTime);
          _data.writeLong(endTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAppUsage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAppUsage(startTime, endTime);
          }
          _reply.readException();
          _result = _reply.createTypedArrayList(com.zalnerex.system.mdm.AppUsage.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<com.zalnerex.system.mdm.AppUsage2> getAppUsageV2(long startTime, long endTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<com.zalnerex.system.mdm.AppUsage2> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(startTime);
          _data.writeLong(endTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAppUsageV2, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAppUsageV2(startTime, endTime);
          }
          _reply.readException();
          _result = _reply.createTypedArrayList(com.zalnerex.system.mdm.AppUsage2.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void dumpAppUsageEventsSnapshot(long startTime, long endTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(startTime);
          _data.writeLong(endTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_dumpAppUsageEventsSnapshot, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().dumpAppUsageEventsSnapshot(startTime, endTime);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean setEmergencyCallOnly(boolean b) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((b)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setEmergencyCallOnly, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setEmergencyCallOnly(b);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void controlChangeHome(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_controlChangeHome, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().controlChangeHome(state);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isFactoryResetAllowed() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isFactoryResetAllowed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isFactoryResetAllowed();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isFirmwareRecoveryAllowed() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isFirmwareRecoveryAllowed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isFirmwareRecoveryAllowed();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean allowFirmwareRecovery(boolean allow) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((allow)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowFirmwareRecovery, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowFirmwareRecovery(allow);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public float gettFloatSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        float _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(tableName);
          _data.writeString(name);
          boolean _status = mRemote.transact(Stub.TRANSACTION_gettFloatSettingsSystemValue, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().gettFloatSettingsSystemValue(tableName, name);
          }
          _reply.readException();
          _result = _reply.readFloat();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getTopAppPackageName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getTopAppPackageName, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getTopAppPackageName();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String runBugReport(java.lang.String s) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(s);
          boolean _status = mRemote.transact(Stub.TRANSACTION_runBugReport, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().runBugReport(s);
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setKanbanEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setKanbanEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setKanbanEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getDeviceMacAddress() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceMacAddress, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getDeviceMacAddress();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setAutomaticTime(boolean b) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((b)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setAutomaticTime, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setAutomaticTime(b);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setDateTimeChangeEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDateTimeChangeEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setDateTimeChangeEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setTimeZone(java.lang.String s) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(s);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setTimeZone, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setTimeZone(s);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setSystemTime(long time) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(time);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSystemTime, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setSystemTime(time);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean allowLocationService(boolean option) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((option)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowLocationService, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowLocationService(option);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void controlSettingsTopLevelMenu(java.lang.String s) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(s);
          boolean _status = mRemote.transact(Stub.TRANSACTION_controlSettingsTopLevelMenu, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().controlSettingsTopLevelMenu(s);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean removeDefaultLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(className);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeDefaultLauncher, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().removeDefaultLauncher(packageName, className);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void deactivateDevice() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_deactivateDevice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().deactivateDevice();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setPowerSavingMode(int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setPowerSavingMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setPowerSavingMode(mode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean verifyDynamicCode(java.lang.String token, java.lang.String code, int type) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(token);
          _data.writeString(code);
          _data.writeInt(type);
          boolean _status = mRemote.transact(Stub.TRANSACTION_verifyDynamicCode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().verifyDynamicCode(token, code, type);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean verifyDynamicToken(java.lang.String token, int type) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(token);
          _data.writeInt(type);
          boolean _status = mRemote.transact(Stub.TRANSACTION_verifyDynamicToken, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().verifyDynamicToken(token, type);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getSimSerialNumber() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getSimSerialNumber, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getSimSerialNumber();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getImei() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getImei, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getImei();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean controlShowDeprecatedTarget(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_controlShowDeprecatedTarget, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().controlShowDeprecatedTarget(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean resetNetworkSetting() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_resetNetworkSetting, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().resetNetworkSetting();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean wipeRecentTasks() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_wipeRecentTasks, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().wipeRecentTasks();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void clearShuttingDownAnimation() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clearShuttingDownAnimation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().clearShuttingDownAnimation();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setBootingAnimation(java.lang.String bootAnimPath, java.lang.String bootAnimName, java.lang.String bootAnimMd5, long bootAnimSize) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(bootAnimPath);
          _data.writeString(bootAnimName);
          _data.writeString(bootAnimMd5);
          _data.writeLong(bootAnimSize);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setBootingAnimation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setBootingAnimation(bootAnimPath, bootAnimName, bootAnimMd5, bootAnimSize);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void clearBootingAnimation() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clearBootingAnimation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().clearBootingAnimation();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean allowOTAUpgrade(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowOTAUpgrade, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowOTAUpgrade(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isHardwareKeyAllow(int nKeyCode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(nKeyCode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isHardwareKeyAllow, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isHardwareKeyAllow(nKeyCode);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean allowHardwareKey(int nKeyCode, boolean allow) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(nKeyCode);
          _data.writeInt(((allow)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowHardwareKey, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowHardwareKey(nKeyCode, allow);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean getAutomaticTime() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAutomaticTime, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAutomaticTime();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean allowSafeMode(boolean b) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((b)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowSafeMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowSafeMode(b);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void reboot() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_reboot, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().reboot();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean adjustStreamVolume(int stream, int direction, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stream);
          _data.writeInt(direction);
          _data.writeInt(flags);
          boolean _status = mRemote.transact(Stub.TRANSACTION_adjustStreamVolume, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().adjustStreamVolume(stream, direction, flags);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setStreamVolume(int stream, int index, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stream);
          _data.writeInt(index);
          _data.writeInt(flags);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setStreamVolume, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setStreamVolume(stream, index, flags);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setShuttingDownAnimation(java.lang.String path, java.lang.String md5) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(path);
          _data.writeString(md5);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setShuttingDownAnimation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setShuttingDownAnimation(path, md5);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeDevicePassword() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeDevicePassword, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().removeDevicePassword();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isExternalStorageEnable() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isExternalStorageEnable, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isExternalStorageEnable();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void shoutdown() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_shoutdown, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().shoutdown();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isBluetoothEnabled() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isBluetoothEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isBluetoothEnabled();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void controlEyeMode(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_controlEyeMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().controlEyeMode(state);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isEyeComfortTurnedOn() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isEyeComfortTurnedOn, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isEyeComfortTurnedOn();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void controlAirplaneMode(boolean state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((state)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_controlAirplaneMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().controlAirplaneMode(state);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void controlRingerMode(int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_controlRingerMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().controlRingerMode(mode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean removeLockScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeLockScreen, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().removeLockScreen();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean wipeApplicationData(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_wipeApplicationData, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().wipeApplicationData(packageName);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setLockScreenItems(boolean result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((result)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setLockScreenItems, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setLockScreenItems(result);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setMTPEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setMTPEnabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setMTPEnabled(enabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isMTPAvailable() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isMTPAvailable, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isMTPAvailable();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setSpenPointImageState(boolean result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((result)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSpenPointImageState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setSpenPointImageState(result);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addFirewallAllowApps(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packageNames);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addFirewallAllowApps, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addFirewallAllowApps(packageNames);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addFirewallDenyApps(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packageNames);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addFirewallDenyApps, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addFirewallDenyApps(packageNames);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean cleanFirewallApps() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_cleanFirewallApps, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().cleanFirewallApps();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean setFileShareDisabled(boolean disabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((disabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setFileShareDisabled, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setFileShareDisabled(disabled);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean allowMultiWindowMode(boolean allow) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((allow)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_allowMultiWindowMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().allowMultiWindowMode(allow);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public android.os.ParcelFileDescriptor readFileFromData(java.lang.String filePath) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.ParcelFileDescriptor _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(filePath);
          boolean _status = mRemote.transact(Stub.TRANSACTION_readFileFromData, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().readFileFromData(filePath);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.os.ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addPackageToBatteryOptimizationWhiteList(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addPackageToBatteryOptimizationWhiteList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addPackageToBatteryOptimizationWhiteList(packageName);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean addPackagesToNotificationWhiteList(java.util.List<java.lang.String> packagesList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packagesList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addPackagesToNotificationWhiteList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().addPackagesToNotificationWhiteList(packagesList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean removePackagesFromNotificationWhiteList(java.util.List<java.lang.String> packagesList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packagesList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removePackagesFromNotificationWhiteList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().removePackagesFromNotificationWhiteList(packagesList);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean clearPackagesFromNotificationList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clearPackagesFromNotificationList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().clearPackagesFromNotificationList();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.zalnerex.system.mdm.MdmAidlInterface sDefaultImpl;
    }
    static final int TRANSACTION_getSerialNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_installApplication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_uninstallApplication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_activateFreeLicense = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_activatePayLicense = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_isFreeLicenseActivated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_isPayLicenseActivated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_resetLocalActivateState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_isMdmSupport = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_isOsVersionRemoteValid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_openSoftUpdateView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_startSoftUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_isDeviceAdminActivated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_allowFactoryReset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_resetFactory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_multipleUsersAllowed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_allowMultipleUsers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_setUsbDebuggingEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_isUsbDebuggingEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_setWiFiState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_setApplicationState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_isSimDisabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_setSimDisabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_startGPS = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_setBluetoothEnable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_setSdCardState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_setMobileDataState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_setSettingsHiddenState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_setDevelopHiddenState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_setSettingEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_setRandomMacDisabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_isRandomMacDisabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_setCameraState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_setApplicationUninstalltionState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_setInputMethod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_setCameraShortcutEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_setBixbyShortcutEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_setDropMenuHiddenState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_setTaskBarEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_setClipboardEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_isClipboardAllowed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_setScreenCapture = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_setSwitchInputMethodEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_addDomainsRules = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    static final int TRANSACTION_setNetworkSpeedState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
    static final int TRANSACTION_addAppDomainsRules = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
    static final int TRANSACTION_startTcpdump = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
    static final int TRANSACTION_stopTcpdump = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
    static final int TRANSACTION_setIptablesOption = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
    static final int TRANSACTION_cleanAppDomainRules = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
    static final int TRANSACTION_setApplicationComponentState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
    static final int TRANSACTION_queryTrafficDetailBySummary = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
    static final int TRANSACTION_queryTrafficDetailByUid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
    static final int TRANSACTION_getLongSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
    static final int TRANSACTION_putLongSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);
    static final int TRANSACTION_putFloatSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
    static final int TRANSACTION_getStringSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 56);
    static final int TRANSACTION_putStringSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 57);
    static final int TRANSACTION_getIntSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 58);
    static final int TRANSACTION_putIntSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 59);
    static final int TRANSACTION_setDefaultLauncher = (android.os.IBinder.FIRST_CALL_TRANSACTION + 60);
    static final int TRANSACTION_lockScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 61);
    static final int TRANSACTION_unlockScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 62);
    static final int TRANSACTION_setStatusBarButtonState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 63);
    static final int TRANSACTION_getAppAlwaysRunningList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 64);
    static final int TRANSACTION_setDefaultHome = (android.os.IBinder.FIRST_CALL_TRANSACTION + 65);
    static final int TRANSACTION_addAppAlwaysRunningList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 66);
    static final int TRANSACTION_removeAppAlwaysRunningList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 67);
    static final int TRANSACTION_stopApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 68);
    static final int TRANSACTION_getAppAutoRunningList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 69);
    static final int TRANSACTION_addAppAutoRunningList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 70);
    static final int TRANSACTION_removeAppAutoRunningList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 71);
    static final int TRANSACTION_getRuntimePermissionFixAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 72);
    static final int TRANSACTION_addRuntimePermissionFixAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 73);
    static final int TRANSACTION_applyRuntimePermissions = (android.os.IBinder.FIRST_CALL_TRANSACTION + 74);
    static final int TRANSACTION_removeRuntimePermissionFixAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 75);
    static final int TRANSACTION_clearRuntimePermissionFixAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 76);
    static final int TRANSACTION_getIgnoreFrequentRelaunchAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 77);
    static final int TRANSACTION_addIgnoreFrequentRelaunchAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 78);
    static final int TRANSACTION_removeIgnoreFrequentRelaunchAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 79);
    static final int TRANSACTION_clearIgnoreFrequentRelaunchAppList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 80);
    static final int TRANSACTION_getApplicationNetworkStats = (android.os.IBinder.FIRST_CALL_TRANSACTION + 81);
    static final int TRANSACTION_getAppUsage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 82);
    static final int TRANSACTION_getAppUsageV2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 83);
    static final int TRANSACTION_dumpAppUsageEventsSnapshot = (android.os.IBinder.FIRST_CALL_TRANSACTION + 84);
    static final int TRANSACTION_setEmergencyCallOnly = (android.os.IBinder.FIRST_CALL_TRANSACTION + 85);
    static final int TRANSACTION_controlChangeHome = (android.os.IBinder.FIRST_CALL_TRANSACTION + 86);
    static final int TRANSACTION_isFactoryResetAllowed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 87);
    static final int TRANSACTION_isFirmwareRecoveryAllowed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 88);
    static final int TRANSACTION_allowFirmwareRecovery = (android.os.IBinder.FIRST_CALL_TRANSACTION + 89);
    static final int TRANSACTION_gettFloatSettingsSystemValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 90);
    static final int TRANSACTION_getTopAppPackageName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 91);
    static final int TRANSACTION_runBugReport = (android.os.IBinder.FIRST_CALL_TRANSACTION + 92);
    static final int TRANSACTION_setKanbanEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 93);
    static final int TRANSACTION_getDeviceMacAddress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 94);
    static final int TRANSACTION_setAutomaticTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 95);
    static final int TRANSACTION_setDateTimeChangeEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 96);
    static final int TRANSACTION_setTimeZone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 97);
    static final int TRANSACTION_setSystemTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 98);
    static final int TRANSACTION_allowLocationService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 99);
    static final int TRANSACTION_controlSettingsTopLevelMenu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 100);
    static final int TRANSACTION_removeDefaultLauncher = (android.os.IBinder.FIRST_CALL_TRANSACTION + 101);
    static final int TRANSACTION_deactivateDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 102);
    static final int TRANSACTION_setPowerSavingMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 103);
    static final int TRANSACTION_verifyDynamicCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 104);
    static final int TRANSACTION_verifyDynamicToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 105);
    static final int TRANSACTION_getSimSerialNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 106);
    static final int TRANSACTION_getImei = (android.os.IBinder.FIRST_CALL_TRANSACTION + 107);
    static final int TRANSACTION_controlShowDeprecatedTarget = (android.os.IBinder.FIRST_CALL_TRANSACTION + 108);
    static final int TRANSACTION_resetNetworkSetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 109);
    static final int TRANSACTION_wipeRecentTasks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 110);
    static final int TRANSACTION_clearShuttingDownAnimation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 111);
    static final int TRANSACTION_setBootingAnimation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 112);
    static final int TRANSACTION_clearBootingAnimation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 113);
    static final int TRANSACTION_allowOTAUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 114);
    static final int TRANSACTION_isHardwareKeyAllow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 115);
    static final int TRANSACTION_allowHardwareKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 116);
    static final int TRANSACTION_getAutomaticTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 117);
    static final int TRANSACTION_allowSafeMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 118);
    static final int TRANSACTION_reboot = (android.os.IBinder.FIRST_CALL_TRANSACTION + 119);
    static final int TRANSACTION_adjustStreamVolume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 120);
    static final int TRANSACTION_setStreamVolume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 121);
    static final int TRANSACTION_setShuttingDownAnimation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 122);
    static final int TRANSACTION_removeDevicePassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 123);
    static final int TRANSACTION_isExternalStorageEnable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 124);
    static final int TRANSACTION_shoutdown = (android.os.IBinder.FIRST_CALL_TRANSACTION + 125);
    static final int TRANSACTION_isBluetoothEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 126);
    static final int TRANSACTION_controlEyeMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 127);
    static final int TRANSACTION_isEyeComfortTurnedOn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 128);
    static final int TRANSACTION_controlAirplaneMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 129);
    static final int TRANSACTION_controlRingerMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 130);
    static final int TRANSACTION_removeLockScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 131);
    static final int TRANSACTION_wipeApplicationData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 132);
    static final int TRANSACTION_setLockScreenItems = (android.os.IBinder.FIRST_CALL_TRANSACTION + 133);
    static final int TRANSACTION_setMTPEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 134);
    static final int TRANSACTION_isMTPAvailable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 135);
    static final int TRANSACTION_setSpenPointImageState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 136);
    static final int TRANSACTION_addFirewallAllowApps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 137);
    static final int TRANSACTION_addFirewallDenyApps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 138);
    static final int TRANSACTION_cleanFirewallApps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 139);
    static final int TRANSACTION_setFileShareDisabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 140);
    static final int TRANSACTION_allowMultiWindowMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 141);
    static final int TRANSACTION_readFileFromData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 142);
    static final int TRANSACTION_addPackageToBatteryOptimizationWhiteList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 143);
    static final int TRANSACTION_addPackagesToNotificationWhiteList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 144);
    static final int TRANSACTION_removePackagesFromNotificationWhiteList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 145);
    static final int TRANSACTION_clearPackagesFromNotificationList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 146);
    public static boolean setDefaultImpl(com.zalnerex.system.mdm.MdmAidlInterface impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.zalnerex.system.mdm.MdmAidlInterface getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public java.lang.String getSerialNumber() throws android.os.RemoteException;
  public boolean installApplication(java.lang.String apkFilePath) throws android.os.RemoteException;
  public boolean uninstallApplication(java.lang.String packageName) throws android.os.RemoteException;
  public void activateFreeLicense() throws android.os.RemoteException;
  public void activatePayLicense(java.lang.String licenseKey) throws android.os.RemoteException;
  public boolean isFreeLicenseActivated() throws android.os.RemoteException;
  public boolean isPayLicenseActivated() throws android.os.RemoteException;
  public boolean resetLocalActivateState() throws android.os.RemoteException;
  public boolean isMdmSupport() throws android.os.RemoteException;
  public boolean isOsVersionRemoteValid() throws android.os.RemoteException;
  public void openSoftUpdateView() throws android.os.RemoteException;
  public void startSoftUpdate(int type, int version) throws android.os.RemoteException;
  public boolean isDeviceAdminActivated() throws android.os.RemoteException;
  public boolean allowFactoryReset(boolean b) throws android.os.RemoteException;
  public boolean resetFactory(java.lang.String password) throws android.os.RemoteException;
  public boolean multipleUsersAllowed() throws android.os.RemoteException;
  public boolean allowMultipleUsers(boolean b) throws android.os.RemoteException;
  public boolean setUsbDebuggingEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean isUsbDebuggingEnabled() throws android.os.RemoteException;
  public boolean setWiFiState(boolean state) throws android.os.RemoteException;
  public void setApplicationState(java.lang.String packageName, boolean state) throws android.os.RemoteException;
  public boolean isSimDisabled() throws android.os.RemoteException;
  public void setSimDisabled(boolean b) throws android.os.RemoteException;
  public boolean startGPS(boolean state) throws android.os.RemoteException;
  public void setBluetoothEnable(boolean state) throws android.os.RemoteException;
  public boolean setSdCardState(boolean state) throws android.os.RemoteException;
  public boolean setMobileDataState(boolean state) throws android.os.RemoteException;
  public boolean setSettingsHiddenState(boolean state) throws android.os.RemoteException;
  public boolean setDevelopHiddenState(boolean state) throws android.os.RemoteException;
  public boolean setSettingEnabled(boolean settingEnabled) throws android.os.RemoteException;
  public boolean setRandomMacDisabled(boolean disabled) throws android.os.RemoteException;
  public boolean isRandomMacDisabled() throws android.os.RemoteException;
  public boolean setCameraState(boolean state) throws android.os.RemoteException;
  public void setApplicationUninstalltionState(java.lang.String packageName, boolean state) throws android.os.RemoteException;
  public boolean setInputMethod(java.lang.String packageName) throws android.os.RemoteException;
  public boolean setCameraShortcutEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean setBixbyShortcutEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean setDropMenuHiddenState(boolean state) throws android.os.RemoteException;
  public boolean setTaskBarEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean setClipboardEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean isClipboardAllowed() throws android.os.RemoteException;
  public boolean setScreenCapture(boolean enabled) throws android.os.RemoteException;
  public boolean setSwitchInputMethodEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean addDomainsRules(java.util.List<java.lang.String> domainList) throws android.os.RemoteException;
  public boolean setNetworkSpeedState(boolean state) throws android.os.RemoteException;
  public boolean addAppDomainsRules(java.util.List<java.lang.String> packageNameList, java.util.List<java.lang.String> domainList, java.util.List<java.lang.String> portList) throws android.os.RemoteException;
  public boolean startTcpdump(java.lang.String s) throws android.os.RemoteException;
  public boolean stopTcpdump() throws android.os.RemoteException;
  public boolean setIptablesOption(boolean enabled) throws android.os.RemoteException;
  public boolean cleanAppDomainRules() throws android.os.RemoteException;
  public boolean setApplicationComponentState(android.content.ComponentName componentName, boolean state) throws android.os.RemoteException;
  public com.zalnerex.system.mdm.TrafficInfo queryTrafficDetailBySummary(int netType, java.lang.String subscriberID, long startTime, long endTime) throws android.os.RemoteException;
  public com.zalnerex.system.mdm.TrafficInfo queryTrafficDetailByUid(int netType, java.lang.String subscriberID, long startTime, long endTime, int uid) throws android.os.RemoteException;
  public long getLongSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException;
  public boolean putLongSettingsSystemValue(int tableName, java.lang.String name, long value) throws android.os.RemoteException;
  public boolean putFloatSettingsSystemValue(int tableName, java.lang.String name, float value) throws android.os.RemoteException;
  public java.lang.String getStringSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException;
  public boolean putStringSettingsSystemValue(int tableName, java.lang.String name, java.lang.String value) throws android.os.RemoteException;
  public int getIntSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException;
  public boolean putIntSettingsSystemValue(int tableName, java.lang.String name, int value) throws android.os.RemoteException;
  public boolean setDefaultLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException;
  public void lockScreen() throws android.os.RemoteException;
  public void unlockScreen() throws android.os.RemoteException;
  public void setStatusBarButtonState(java.util.Map b) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getAppAlwaysRunningList() throws android.os.RemoteException;
  public void setDefaultHome(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException;
  public boolean addAppAlwaysRunningList(java.util.List<java.lang.String> runningList) throws android.os.RemoteException;
  public boolean removeAppAlwaysRunningList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException;
  public boolean stopApp(java.lang.String pkgName) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getAppAutoRunningList() throws android.os.RemoteException;
  public boolean addAppAutoRunningList(java.util.List<java.lang.String> runningList) throws android.os.RemoteException;
  public boolean removeAppAutoRunningList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getRuntimePermissionFixAppList() throws android.os.RemoteException;
  public boolean addRuntimePermissionFixAppList(java.util.List<java.lang.String> packageNameList) throws android.os.RemoteException;
  public boolean applyRuntimePermissions(java.lang.String packageName, java.util.List<java.lang.String> permissionNameList) throws android.os.RemoteException;
  public boolean removeRuntimePermissionFixAppList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException;
  public boolean clearRuntimePermissionFixAppList() throws android.os.RemoteException;
  public java.util.List<java.lang.String> getIgnoreFrequentRelaunchAppList() throws android.os.RemoteException;
  public boolean addIgnoreFrequentRelaunchAppList(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException;
  public boolean removeIgnoreFrequentRelaunchAppList(java.util.List<java.lang.String> removeList) throws android.os.RemoteException;
  public boolean clearIgnoreFrequentRelaunchAppList() throws android.os.RemoteException;
  public java.util.List<com.zalnerex.system.mdm.NetworkStatsBean> getApplicationNetworkStats() throws android.os.RemoteException;
  public java.util.List<com.zalnerex.system.mdm.AppUsage> getAppUsage(long startTime, long endTime) throws android.os.RemoteException;
  public java.util.List<com.zalnerex.system.mdm.AppUsage2> getAppUsageV2(long startTime, long endTime) throws android.os.RemoteException;
  public void dumpAppUsageEventsSnapshot(long startTime, long endTime) throws android.os.RemoteException;
  public boolean setEmergencyCallOnly(boolean b) throws android.os.RemoteException;
  public void controlChangeHome(boolean state) throws android.os.RemoteException;
  public boolean isFactoryResetAllowed() throws android.os.RemoteException;
  public boolean isFirmwareRecoveryAllowed() throws android.os.RemoteException;
  public boolean allowFirmwareRecovery(boolean allow) throws android.os.RemoteException;
  public float gettFloatSettingsSystemValue(int tableName, java.lang.String name) throws android.os.RemoteException;
  public java.lang.String getTopAppPackageName() throws android.os.RemoteException;
  public java.lang.String runBugReport(java.lang.String s) throws android.os.RemoteException;
  public boolean setKanbanEnabled(boolean enabled) throws android.os.RemoteException;
  public java.lang.String getDeviceMacAddress() throws android.os.RemoteException;
  public boolean setAutomaticTime(boolean b) throws android.os.RemoteException;
  public boolean setDateTimeChangeEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean setTimeZone(java.lang.String s) throws android.os.RemoteException;
  public boolean setSystemTime(long time) throws android.os.RemoteException;
  public boolean allowLocationService(boolean option) throws android.os.RemoteException;
  public void controlSettingsTopLevelMenu(java.lang.String s) throws android.os.RemoteException;
  public boolean removeDefaultLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException;
  public void deactivateDevice() throws android.os.RemoteException;
  public void setPowerSavingMode(int mode) throws android.os.RemoteException;
  public boolean verifyDynamicCode(java.lang.String token, java.lang.String code, int type) throws android.os.RemoteException;
  public boolean verifyDynamicToken(java.lang.String token, int type) throws android.os.RemoteException;
  public java.lang.String getSimSerialNumber() throws android.os.RemoteException;
  public java.lang.String getImei() throws android.os.RemoteException;
  public boolean controlShowDeprecatedTarget(boolean enabled) throws android.os.RemoteException;
  public boolean resetNetworkSetting() throws android.os.RemoteException;
  public boolean wipeRecentTasks() throws android.os.RemoteException;
  public void clearShuttingDownAnimation() throws android.os.RemoteException;
  public void setBootingAnimation(java.lang.String bootAnimPath, java.lang.String bootAnimName, java.lang.String bootAnimMd5, long bootAnimSize) throws android.os.RemoteException;
  public void clearBootingAnimation() throws android.os.RemoteException;
  public boolean allowOTAUpgrade(boolean enabled) throws android.os.RemoteException;
  public boolean isHardwareKeyAllow(int nKeyCode) throws android.os.RemoteException;
  public boolean allowHardwareKey(int nKeyCode, boolean allow) throws android.os.RemoteException;
  public boolean getAutomaticTime() throws android.os.RemoteException;
  public boolean allowSafeMode(boolean b) throws android.os.RemoteException;
  public void reboot() throws android.os.RemoteException;
  public boolean adjustStreamVolume(int stream, int direction, int flags) throws android.os.RemoteException;
  public boolean setStreamVolume(int stream, int index, int flags) throws android.os.RemoteException;
  public void setShuttingDownAnimation(java.lang.String path, java.lang.String md5) throws android.os.RemoteException;
  public void removeDevicePassword() throws android.os.RemoteException;
  public boolean isExternalStorageEnable() throws android.os.RemoteException;
  public void shoutdown() throws android.os.RemoteException;
  public boolean isBluetoothEnabled() throws android.os.RemoteException;
  public void controlEyeMode(boolean state) throws android.os.RemoteException;
  public boolean isEyeComfortTurnedOn() throws android.os.RemoteException;
  public void controlAirplaneMode(boolean state) throws android.os.RemoteException;
  public void controlRingerMode(int mode) throws android.os.RemoteException;
  public boolean removeLockScreen() throws android.os.RemoteException;
  public boolean wipeApplicationData(java.lang.String packageName) throws android.os.RemoteException;
  public boolean setLockScreenItems(boolean result) throws android.os.RemoteException;
  public boolean setMTPEnabled(boolean enabled) throws android.os.RemoteException;
  public boolean isMTPAvailable() throws android.os.RemoteException;
  public boolean setSpenPointImageState(boolean result) throws android.os.RemoteException;
  public boolean addFirewallAllowApps(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException;
  public boolean addFirewallDenyApps(java.util.List<java.lang.String> packageNames) throws android.os.RemoteException;
  public boolean cleanFirewallApps() throws android.os.RemoteException;
  public boolean setFileShareDisabled(boolean disabled) throws android.os.RemoteException;
  public boolean allowMultiWindowMode(boolean allow) throws android.os.RemoteException;
  public android.os.ParcelFileDescriptor readFileFromData(java.lang.String filePath) throws android.os.RemoteException;
  public boolean addPackageToBatteryOptimizationWhiteList(java.lang.String packageName) throws android.os.RemoteException;
  public boolean addPackagesToNotificationWhiteList(java.util.List<java.lang.String> packagesList) throws android.os.RemoteException;
  public boolean removePackagesFromNotificationWhiteList(java.util.List<java.lang.String> packagesList) throws android.os.RemoteException;
  public boolean clearPackagesFromNotificationList() throws android.os.RemoteException;
}
