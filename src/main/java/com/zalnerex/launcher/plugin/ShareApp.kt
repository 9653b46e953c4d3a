/*
 * Describes one share target: its package, the intent action to launch, its display icon and name,
 * and the scenes it offers. transform turns an EntryItem into a ShareApp, looking up the icon and
 * name through ApplicationManager and converting each scene, skipping any scene that
 * Scene.transform rejects. A scene icon written as an asset reference is read from the target
 * package's own assets.
 */
package com.zalnerex.launcher.plugin

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.open.msg.EntryItem

class ShareApp(val packageName: String, val action: String) {
    var appIcon: Bitmap? = null
    var appName: String? = null
    /**
     * Mutable so callers can add a fallback scene or replace the list after filtering.
     */
    val scenes: ArrayList<Scene> = arrayListOf()

    override fun toString(): String {
        return "ShareApp(packageName='$packageName', action='$action', appIcon=$appIcon, appName=$appName, scenes=$scenes)"
    }

    companion object {

        /**
         * Returns null when the package or action is null or empty; null scenes give an empty
         * scene list.
         */
        fun transform(entry: EntryItem): ShareApp? {
            if (entry.packageName.isNullOrEmpty() ||
                    entry.action.isNullOrEmpty()) return null

            return ShareApp(entry.packageName, entry.action)
                .also { share ->
                    share.appIcon = ApplicationManager.getAppIcon(entry.packageName)
                    share.appName = ApplicationManager.getAppNameHasDefault(entry.packageName, "")
                    // Scenes with an empty type are dropped, so the result may end up with no
                    // scenes.
                    entry.scenes?.map { sc -> Scene.transform(entry.packageName, sc) }
                            ?.forEach { sc ->
                                if (sc != null) share.scenes += sc
                            }
                }
        }
    }

    class Scene(
            val sceneName: String?,
            val type: String
    ) {
        var sceneIcon: Bitmap? = null
        override fun toString(): String {
            return "Scene(sceneName=$sceneName, type='$type', sceneIcon=$sceneIcon)"
        }

        companion object {
            private const val ASSETS_TAG = "asset://"

            /**
             * Returns null when the type is empty. sceneIcon stays null unless the icon starts
             * with the asset prefix and loading succeeds.
             */
            fun transform(packageName: String, sc: EntryItem.Scene): Scene? {
                if (sc.type.isNullOrEmpty()) return null
                return Scene(sc.name, sc.type).also {
                    // 以 asset:// 开头的图标从目标应用的 assets 中读取
                    if (!sc.icon.isNullOrEmpty() &&
                            sc.icon.startsWith(ASSETS_TAG)) {
                        try {
                            val res = BaseApplication.getInstance().packageManager.getResourcesForApplication(packageName)
                            it.sceneIcon = res.assets.open(sc.icon.split(ASSETS_TAG)[1]).use { input -> BitmapFactory.decodeStream(input) }
                        } catch (e: Exception) {
                            // Any failure, such as the package not being found or the asset
                            // missing, is logged, and the scene is kept without an icon.
                            MyLog.w("[Lc]::Debug", "load scene icon failed : ${e.message}")
                        }
                    }
                }
            }
        }
    }
}
