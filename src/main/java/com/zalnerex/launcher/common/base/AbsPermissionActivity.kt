/*
 * Runs a two-stage permission check for activities: once the activity is resumed it checks a list
 * of runtime permissions, then two special ones (overlay and write-settings), and calls
 * afterPermissionGranted only when both stages pass. Denials lead to dialogs that open system
 * settings pages. Returning from those pages goes through activity-result launchers that rerun the
 * checks, so the flow loops until the permissions are granted or the user cancels, which finishes
 * the activity. On some failure paths it asks a policy proxy to grant the app's declared
 * permissions and clears app data if that returns false.
 */
package com.zalnerex.launcher.common.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.ext.clearApplicationUserData
import com.zalnerex.launcher.common.ext.hasFloatWindowPermission
import com.zalnerex.launcher.common.ext.hasWriteSettingsPermission
import com.zalnerex.launcher.common.ext.isGrantedPermission
import com.zalnerex.launcher.common.ext.onRequestAllPermissions
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.manager.PermissionManager

abstract class AbsPermissionActivity : AbsLogActivity() {

  /**
   * Lazy, so getPermissionsToRequest is read once, on first use; an override that returns a
   * different list later is not seen.
   */
  private val permissions by lazy { getPermissionsToRequest() }

  open fun getPermissionsToRequest(): List<String> = arrayListOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.CAMERA
  )

  @CallSuper
  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    setupPermission()
  }

  open fun setupPermission() {
    // Each call launches a new coroutine that waits for the resumed state, so repeated calls from
    // the denial paths each run once the activity is in front.
    lifecycleScope.launchWhenResumed {
      if (isGrantedPermission(permissions)) {
        // A false result has already shown a settings dialog, so the flow continues from that
        // dialog's buttons rather than from here.
        if (hasSpecialPermission()) {
          afterPermissionGranted()
        }
      } else {
        beforePermissionGranted()
        // The third callback asks the policy proxy to grant permissions and clears user data when
        // that returns false.
        onRequestAllPermissions(
          "获取权限",
          permissions,
          false,
          { permanentlyDenied: Boolean ->
            if (permanentlyDenied) {
              onSomePermanentlyDenied()
            } else {
              // A plain denial reruns setupPermission, so the user is prompted again until they
              // grant or permanently deny.
              onPermissionDenied()
            }
          },
          {
            if (hasSpecialPermission()) { // 有特殊权限才发送授权通知
              afterPermissionGranted()
            }
          },
          {
            if (!applyRuntimePermissions()) clearApplicationUserData()
          }
        )
      }
    }
  }

  open fun beforePermissionGranted() {}

  open fun afterPermissionGranted() {}

  /**
   * 特殊权限检查：学生端兼容设备直接通过，否则需要悬浮窗和修改系统设置权限
   * */
  open fun hasSpecialPermission(): Boolean {
    // The student launcher on a supported device skips both special checks.
    if (SessionData.isStudentLauncher() && DeviceSupportCompat.isDeviceSupport()) {
      return true
    }
    // Overlay is checked before write-settings, so at most one dialog appears per call, for the
    // first missing permission.
    if (!hasFloatWindowPermission()) {
      showSpecialPermissionDeniedDialog(Manifest.permission.SYSTEM_ALERT_WINDOW)
    } else {
      if (hasWriteSettingsPermission()) {
        return true
      }
      showSpecialPermissionDeniedDialog(Manifest.permission.WRITE_SETTINGS)
    }
    return false
  }

  private fun applyRuntimePermissions(): Boolean {
    return try {
      // GET_PERMISSIONS fills requestedPermissions with the manifest's declared list, and a null
      // array becomes an empty list. Any throwable returns false, which callers take as the cue to
      // clear user data.
      packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        ?.let {
          PolicyManager.getApplicationPolicyProxy()
            .applyRuntimePermissions(
              packageName, it.requestedPermissions.orEmpty().toMutableList()
            )
        } ?: false
    } catch (e: Throwable) {
      e.printStackTrace()
      false
    }
  }

  @CallSuper
  open fun onPermissionDenied() {
    setupPermission()
  }

  /**
   * 权限被永久拒绝时弹窗提示
   */
  @CallSuper
  open fun onSomePermanentlyDenied() {
    // The message names every permission in the list, including ones already granted.
    val builder = DialogProvider.Builder()
      .message("如果没有「${PermissionManager.getPermissionNames(permissions)}」" + "相关权限，此应用可能无法正常工作。")
      .negative("取消", onClick = { finish() })
    // Student clients get a reset button that tries the proxy grant and reruns the check, and
    // clears data if the grant fails. Other clients are sent to the app details page.
    if (ClientConfig.isStudentClient()) {
      builder.positive(
        "重置权限",
        onClick = { if (applyRuntimePermissions()) setupPermission() else clearApplicationUserData() }
      )
    } else {
      builder.positive(onClick = { openAppSettings() })
    }
    builder.build().show(supportFragmentManager)
  }

  /**
   * 显示未成功开启特殊权限弹窗
   */
  @CallSuper
  open fun showSpecialPermissionDeniedDialog(permission: String) {
    val permissionName = PermissionManager.getPermissionNames(listOf(permission))
    // With no known display name no dialog is shown, and nothing here reruns the check.
    if (permissionName.isEmpty()) {
      return
    }
    val message =
      "请开启智通平台「$permissionName」的权限，如果没有开启相关权限，此应用可能无法正常工作。"
    DialogProvider.Builder().message(
      message,
      gravity = Gravity.START
    ).negative("取消", onClick = { finish() }).positive(onClick = {
      when (permission) {
        Manifest.permission.WRITE_SETTINGS -> openWriteSetting()
        Manifest.permission.SYSTEM_ALERT_WINDOW -> openSettingFloatWindow()
        Manifest.permission.REQUEST_INSTALL_PACKAGES -> openInstallAppSetting()
        else -> openAppSettings()
      }
    }).build().show(supportFragmentManager)
  }

  /**
   * registerForActivityResult must be called before the activity starts, which these property
   * initializers ensure by running at construction.
   */
  private val startSettingRequest = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    ActivityResultCallback { onPermissionComplete() }
  )

  /**
   * Returning from a special settings page checks the special permissions first and only then the
   * runtime list.
   */
  private val startSpecialSettingRequest = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    ActivityResultCallback { checkSpecialPermissionDeniedAndShowDialog() }
  )

  /**
   * 检查结果：特殊权限是否全部通过
   */
  private fun checkSpecialPermissionDeniedAndShowDialog() {
    if (hasSpecialPermission()) {
      onPermissionComplete()
    }
  }

  /**
   * 权限设置结束
   */
  private fun onPermissionComplete() {
    // This does not recheck the special permissions, so a return from the app details page can
    // reach afterPermissionGranted on the runtime list alone.
    if (isGrantedPermission(permissions)) {
      afterPermissionGranted()
    } else {
      setupPermission()
    }
  }

  /**
   * 打开应用详情设置页面
   */
  private fun openAppSettings() {
    // This is the same shortcut as in hasSpecialPermission: instead of opening a page it tries the
    // proxy grant and clears data if that fails.
    if (SessionData.isStudentLauncher() && DeviceSupportCompat.isDeviceSupport()) {
      if (!applyRuntimePermissions()) {
        clearApplicationUserData()
      }
      return
    }
    try {
      startSettingRequest.launch(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
          data = Uri.parse("package:$packageName")
        }
      )
    } catch (e: Throwable) {
      e.printStackTrace()
      // If the details page cannot be launched, app data is cleared.
      clearApplicationUserData()
    }
  }

  /**
   * 打开悬浮窗权限预览界面
   */
  private fun openSettingFloatWindow() {
    // If launching fails, the catch block falls back to a runtime request for the same permission,
    // whose callbacks recheck the special permissions.
    try {
      // From O on, the intent carries no package URI. Between M and O it targets this package.
      // Below M nothing is launched and no callback follows.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startSpecialSettingRequest.launch(
          Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        )
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        startSpecialSettingRequest.launch(
          Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
            data = Uri.parse("package:$packageName")
          }
        )
      }
    } catch (e: Throwable) {
      // 极有可能是：android.content.ActivityNotFoundException
      onRequestAllPermissions(
        "悬浮窗权限",
        arrayListOf(Manifest.permission.SYSTEM_ALERT_WINDOW),
        false,
        { checkSpecialPermissionDeniedAndShowDialog() },
        { checkSpecialPermissionDeniedAndShowDialog() }
      )
    }
  }

  /**
   * 打开修改系统设置权限预览界面
   */
  private fun openWriteSetting() {
    try {
      // Below M nothing is launched, so the check is not rerun from here.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        startSpecialSettingRequest.launch(
          Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
            data = Uri.parse("package:$packageName")
          }
        )
      }
    } catch (e: Throwable) {
      // 极有可能是：android.content.ActivityNotFoundException
      onRequestAllPermissions(
        "更改系统设置权限",
        arrayListOf(Manifest.permission.WRITE_SETTINGS),
        false,
        { checkSpecialPermissionDeniedAndShowDialog() },
        { checkSpecialPermissionDeniedAndShowDialog() }
      )
    }
  }

  /**
   * 开启安装APP权限
   */
  private fun openInstallAppSetting() {
    try {
      // Unknown-source settings exist only from O on, and earlier versions launch nothing.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startSpecialSettingRequest.launch(
          Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
            data = Uri.parse("package:$packageName")
          }
        )
      }
    } catch (e: Throwable) {
      // 极有可能是：android.content.ActivityNotFoundException
      onRequestAllPermissions(
        "安装应用权限",
        arrayListOf(Manifest.permission.REQUEST_INSTALL_PACKAGES),
        false,
        { checkSpecialPermissionDeniedAndShowDialog() },
        { checkSpecialPermissionDeniedAndShowDialog() }
      )
    }
  }

  @CallSuper
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // Only request code 1025 is handled, and it reruns the whole permission check.
      1025 -> setupPermission() // 重新检查权限
    }
  }
}
