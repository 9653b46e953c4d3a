/*
 * Keeps the last banner JSON in an ini file per school and user, and reads it back as Banner
 * objects. The file path is fixed when the instance is built, so a session change needs a new
 * instance. Read and write failures are logged and swallowed rather than thrown.
 */
package com.zalnerex.launcher.banner.data

import com.xh.xhcore.common.util.XmJsonUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.Banner
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseLocalDataSource
import com.zaze.utils.config.ConfigHelper

class BannerLocalDataSource : BaseLocalDataSource(), BannerDataSource.Local {
    private var config: ConfigHelper = configure()

    override fun getBanners(): List<Banner> {
        return try {
            val bannerJson = config.getProperty("banners")
            // A missing or empty entry yields an empty list, as does a parse failure caught below.
            if (bannerJson?.isNotEmpty() == true) {
                XmJsonUtil.parseJsonToList(bannerJson, Banner::class.java)
            } else {
                emptyList()
            }
        } catch (th: Throwable) {
            MyLog.w(message = "获取本地轮播图失败，解析失败！", th = th)
            return emptyList()
        }
    }

    override fun saveBanners(banners: String) {
        try {
            // Stores the raw string without checking that it parses.
            config.setProperty("banners", banners)
        } catch (th: Throwable) {
            MyLog.w(message = "保存本地轮播图失败！", th = th)
        }
    }

    private fun configure(): ConfigHelper {
        val school_id = SessionData.schoolId
        val user_id = SessionData.userId
        // Shape: BASE_PATH/school id/filebases/package name/user id/environment dir/banners.ini.
        val configFilePath =
            "${FilePath.BASE_PATH}/$school_id/filebases/${BaseApplication.instance.packageName}/$user_id/${Configuration.getEnvironmentDirName()}/banners.ini"

        return ConfigHelper.newInstance(configFilePath)
    }
}
