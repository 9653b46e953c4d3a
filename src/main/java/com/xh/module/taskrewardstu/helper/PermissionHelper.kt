/*
 * Requests storage or camera permissions through XXPermissions and turns a denial into a
 * two-button dialog built by showPermission. callBack.onGranted runs only when the request reports
 * every permission granted. For storage, an ordinary denial offers a retry or app exit, and a
 * denial flagged never leads to a settings dialog or a clear-data dialog, chosen by the stored
 * user type. For the camera, only a denial flagged never shows a dialog. showPermission maps the
 * dialog's buttons onto DialogCallback.onConfirm and onCancel.
 */
package com.xh.module.taskrewardstu.helper

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.xh.response.libcommon.manager.AppManager
import com.xh.view.TipDialogHelper
import com.xh.view.XHAlertDialog
import com.zalnerex.provider.core.db.CPVDUserData

object PermissionHelper {


    //region 包含的接口

    /**
     * 权限申请的回调
     */
    interface IPermissionCallBack {
        /**
         * 允许权限
         */
        fun onGranted()
    }

    /**
     * Dialog回调
     */
    abstract class DialogCallback {
        /**
         * 确定或操作
         */
        abstract fun onConfirm()

        /**
         * 取消或退出
         */
        open fun onCancel() {
        }
    }

    //endregion

    //region 包含的工具方法
    /**
     * 检测文件读写权限，读写都包含了，所以都检测
     * @param activity Activity
     * @param callBack IPermissionCallBack?
     */
    fun checkFilePermission(activity: Activity, callBack: IPermissionCallBack? = null) {
        // Both storage permissions are requested in one call. A partial grant reaches onGranted
        // with all set to false, and that case never reaches callBack.
        XXPermissions.with(activity)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        callBack?.onGranted()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // When never is false the request can simply be retried, handled in the else
                    // branch below. When it is true the dialog depends on the user record.
                    if (never) {
                        val userData = CPVDUserData.getUser(activity)
                        // A missing user record falls to the clear-data branch, as does any
                        // userType other than 4.
                        if (userData != null && 4 == userData.userType) {
                            showPermission(
                                activity,
                                "所需权限",
                                "如果没有存储权限，此应用无法正常工作。打开应用程序设置屏幕以修改应用程序权限",
                                "取消", "确定", object : DialogCallback() {

                                    override fun onConfirm() {
                                        // This opens the system permission screen for both storage
                                        // permissions. callBack is not invoked from here, so a
                                        // grant made there is not reported back through this call.
                                        XXPermissions.startPermissionActivity(
                                            activity,
                                            Permission.WRITE_EXTERNAL_STORAGE,
                                            Permission.READ_EXTERNAL_STORAGE
                                        )
                                    }

                                    override fun onCancel() {
                                        AppManager.exitApp()
                                    }
                                })
                        } else {
                            showPermission(
                                activity,
                                "所需权限",
                                "存储功能无使用权限，需清除应用数据。",
                                "暂时退出应用", "清除应用数据", object : DialogCallback() {

                                    //清除所有应用数据
                                    override fun onConfirm() {
                                        val am =
                                            activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                        // clearApplicationUserData exists only from API 19. On
                                        // older devices, confirming just closes the dialog.
                                        // Exceptions are printed and then swallowed.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            try {
                                                am.clearApplicationUserData()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }

                                    override fun onCancel() {
                                        AppManager.exitApp()
                                    }
                                })
                        }
                    } else {
                        showPermission(
                            activity,
                            "您拒绝了该权限",
                            "请授予权限，否则应用无法正常工作",
                            "取消", "确定", object : DialogCallback() {

                                override fun onConfirm() {
                                    // Retrying re-runs the whole request with the same callBack.
                                    // The loop ends only with a full grant, a denial flagged
                                    // never, or exit.
                                    checkFilePermission(activity, callBack)
                                }

                                override fun onCancel() {
                                    AppManager.exitApp()
                                }
                            })
                    }
                }
            })
    }

    /**
     * 检测照相与存储权限，
     * @param activity Activity
     * @param callBack IPermissionCallBack?
     */
    fun checkCameraPermission(activity: Activity, callBack: IPermissionCallBack? = null) {
        // Only the camera and write-storage permissions are requested here; read storage is not
        // requested.
        XXPermissions.with(activity)
            .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if(all){
                        callBack?.onGranted()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // A denial not flagged never shows no dialog and calls nothing, so the caller
                    // gets no signal at all.
                    if (never) {
                        showPermission(
                            activity,
                            "所需权限",
                            "拍照与存储功能无使用权限，需清除应用数据。",
                            "暂时退出应用", "清除应用数据", object : DialogCallback() {

                                //清除所有应用数据
                                override fun onConfirm() {
                                    val am =
                                        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                    // The same API 19 guard and swallowed exception apply as in
                                    // the storage flow.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        try {
                                            am.clearApplicationUserData()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }

                                override fun onCancel() {
                                    AppManager.exitApp()
                                }
                            })
                    }
                }
            })
    }
    //endregion

    //region 对话框

    /**
     * 对话框，主要供检测文件权限使用，退出之用
     * @param activity Activity
     * @param titleText String
     * @param contentText String
     * @param negativeText String
     * @param positiveText String
     * @param callback DialogCallback?
     */
    fun showPermission(
        activity: Activity,
        titleText: String,
        contentText: String,
        negativeText: String = "取消",
        positiveText: String = "确定",
        callback: DialogCallback?
    ) {
        // A null callback leaves both buttons only dismissing the dialog. The default labels apply
        // only when a caller omits them.
        val property = XHAlertDialog.DialogProperty()
        property.title = titleText
        property.content = contentText
        property.negativeLab = negativeText
        property.positiveLab = positiveText

        TipDialogHelper.show(activity, property, object : XHAlertDialog.DialogActionListener {

            // The dialog is dismissed before the callback runs. A retry can therefore open a new
            // request dialog without the old one still showing.
            override fun onNegativeAction(dialog: Dialog?) {
                dialog?.dismiss()
                callback?.onCancel()
            }

            override fun onPositiveAction(dialog: Dialog?) {
                dialog?.dismiss()
                callback?.onConfirm()
            }

            // The report action only dismisses the dialog and never reaches the callback.
            override fun onReportAction(dialog: Dialog?) {
                dialog?.dismiss()
            }

        })
    }

    //endregion

}
