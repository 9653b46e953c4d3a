/*
 * Builds the app's storage paths by joining a root directory, fixed folder names and the
 * application's package name. The package name is read from XhBaseApplication when the object is
 * first touched, so that application must already exist by then. getCacheImagePath and getPushPath
 * create their folders on demand; the other path getters only return strings.
 */
package com.xh.response.libcommon.utils

import android.os.Environment
import android.text.TextUtils
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.statistic.XHEnvironment
import java.io.File

object FileUtil {

    val SDCardRootDirectory: File = Environment.getExternalStorageDirectory()
    val PRIVATE_ROOT_DIRECTORY: File = XHEnvironment.getExternalStorageDirectory()

    private val mPackageName = XhBaseApplication.getXhBaseApplication().packageName
    const val DIR_ZALNEREX = "zalnerex"

    /**
     * 数据库保存目录
     */
    const val DIR_DATABASE = "databases"

    /**
     * 其他保存目录
     */
    const val DIR_FILEBASE = "filebases"

    /**
     * 数据库基础目录
     */
    fun getBaseDatabasePath(): String {
        // Unlike the other paths, this one sits under the public external storage root.
        return (SDCardRootDirectory.path + File.separator + DIR_ZALNEREX + File.separator + DIR_DATABASE
                + File.separator + mPackageName)
    }

    /**
     * 缓存目录：BaseImage
     * 专门存放图片资源的缓存 注意区分项目
     */
    fun getCacheImagePath(userId: Long?): String {
        // A null userId lands under "temp"; e.g. userId 42 yields
        // <root>/zalnerex/filebases/42/<package>/cache/BaseImage.
        val newPath = (PRIVATE_ROOT_DIRECTORY.path + File.separator + DIR_ZALNEREX + File.separator + DIR_FILEBASE + File.separator
                + (userId?.toString() ?: "temp") + File.separator + mPackageName + File.separator + "cache" + File.separator + "BaseImage")
        val file = File(newPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * 语音聊天录音保存目录
     */
    fun getAudioRecordPath(): String {
        return "$PRIVATE_ROOT_DIRECTORY${File.separator}$mPackageName/audio/record"
    }

    /**
     * 语音聊天下载目录
     */
    fun getAudioDownloadPath(): String {
        return "$PRIVATE_ROOT_DIRECTORY${File.separator}$mPackageName/audio/download"
    }

    /**
     * 下载目录
     */
    fun getDownloadPath(): String {
        return "$PRIVATE_ROOT_DIRECTORY${File.separator}$mPackageName/download"
    }

    /**
     * 推送消息本地保存路径
     */
    fun getPushMsgPath(): String {
        return "$PRIVATE_ROOT_DIRECTORY${File.separator}$mPackageName/push"
    }

    /**
     * 判断是否是合法的文件
     *
     */
    fun invalidFile(path: String?): Boolean {
        // Returns true when the path is null, empty or names nothing on disk, so true means the
        // file is unusable.
        return TextUtils.isEmpty(path) || !File(path).exists()
    }

    /**
     * 根据服务器的资源url 获取文件名称 + 后缀
     * 如：[...//WPS小学数学匹配同步单元.pdf] return WPS小学数学匹配同步单元.pdf
     */
    fun getResourceNameByServerUrl(serverUrl: String): String? {
        if (TextUtils.isEmpty(serverUrl)) return null
        // Takes the text after the last slash: "a/b.pdf" gives index 1, start 2, "b.pdf"; with no
        // slash, -1 + 1 = 0 keeps the whole string.
        val start = serverUrl.lastIndexOf("/").plus(1)
        var name: String? = null
        // A trailing slash puts start at the length, so null comes back.
        if (start < serverUrl.length) {
            name = serverUrl.substring(start)
        }
        return name
    }

    /**
     * 返回存储推送的file文件
     */
    fun getPushPath(): String {
        val path = File(getPushMsgPath())
        if (!path.exists()) {
            path.mkdirs()
        }
        return path.absolutePath
    }
}
