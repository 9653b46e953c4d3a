/*
 * Stores font files and two JSON config lists, current and latest, in a font folder under
 * FilePath.KEEP_DIR. Each font file is named by its md5, and getFontPath requires that it resolves
 * inside that folder. The current config lists the fonts on disk. addOrUpdateFont, called after a
 * successful download, replaces the entry with the same fontCode and deletes the old file.
 * refreshFontConfig saves the latest list and deletes current fonts that are no longer sent or
 * that a REPLACE entry supersedes. Download requests are handed to FontDownloadManager.
 */
package com.zalnerex.launcher.data.util.font

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.provider.core.font.FontEntity
import com.zaze.utils.JsonUtil
import java.io.File

object FontManager {
    // 字体文件存放目录
    private val FONT_PATH = "${FilePath.KEEP_DIR}/font/"

    // 当前使用字体配置
    private val CURRENT_CONFIG_PATH = "${FONT_PATH}current_config.ini"

    // 最新下发字体配置
    private val LATEST_CONFIG_PATH = "${FONT_PATH}latest_config.ini"

    //1.新增任务
    private const val OPERATION_ADD = 1

    //2.修改任务
    private const val OPERATION_UPDATE = 2

    //3.替换任务
    private const val OPERATION_REPLACE = 3

    @JvmStatic
    fun getFontPath(font: FontEntity): String {
        // Both paths are made canonical, so an md5 such as "../x" resolves to KEEP_DIR/x and fails
        // the require with IllegalArgumentException. The trailing separator stops a sibling folder
        // whose name starts with "font" from passing.
        val path = FONT_PATH + font.md5
        val baseDir = File(FONT_PATH).canonicalFile
        val fontFile = File(path).canonicalFile
        require(fontFile.path.startsWith(baseDir.path + File.separator)) {
            "font file must be inside the font directory"
        }
        return path
    }

    @JvmStatic
    fun getCurrentFontConfig(): MutableList<FontEntity> {
        return getFontsConfigByPath(CURRENT_CONFIG_PATH)
    }

    @JvmStatic
    fun getLatestFontConfig(): MutableList<FontEntity> {
        return getFontsConfigByPath(LATEST_CONFIG_PATH)
    }

    @JvmStatic
    private fun getFontsConfigByPath(path: String): MutableList<FontEntity> {
        val configFile = File(path)
        // A missing file or a null parse both give an empty mutable list, which callers edit and
        // write back.
        if (!configFile.exists()) return mutableListOf()

        return JsonUtil.parseJsonToList<FontEntity>(
            configFile.readText(),
            object : TypeToken<List<FontEntity>>() {}.type
        ) ?: mutableListOf()
    }

    @JvmStatic
    fun setCurrentFontConfig(list: List<FontEntity>) {
        setFontsByPath(list, CURRENT_CONFIG_PATH)
    }

    @JvmStatic
    fun setLatestFontConfig(list: List<FontEntity>) {
        setFontsByPath(list, LATEST_CONFIG_PATH)
    }

    @JvmStatic
    private fun setFontsByPath(fonts: List<FontEntity>, path: String) {
        try {
            val json = JsonUtil.objToJson(fonts)
            val configFile = File(path)
            // Creates the parent folder and the file when absent; any exception is printed and
            // swallowed, so callers get no sign that a write failed.
            if (!configFile.exists()) {
                if (!configFile.parentFile.exists()) {
                    configFile.parentFile.mkdirs()
                }
                configFile.createNewFile()
            }
            configFile.writeText(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //刷新字体的配置信息，删除不再下发或需要替换的字体
    @JvmStatic
    fun refreshFontConfig(list: List<FontEntity>) {
        // The latest list is saved before any current font is deleted.
        setLatestFontConfig(list)
        val invalidFonts = mutableListOf<FontEntity>()
        val validCodeList = mutableListOf<String>()
        list.forEach { newFont ->
            validCodeList.add(newFont.fontCode)
        }
        //1.过滤掉无效的
        val currentFonts = getCurrentFontConfig()
        // A current font is dropped when a new entry has the same fontCode, is not equal to it,
        // and has operationType 3. For example, current code 7 with md5 x and new code 7 with md5
        // y and op 3 removes the old font; op 2 keeps it.
        currentFonts.forEach { font ->
            list.forEach { newFont ->
                //同code但内容不同且为替换操作时，旧字体需删除
                if (newFont.fontCode == font.fontCode && newFont != font && newFont.operationType == OPERATION_REPLACE) {
                    invalidFonts.add(font)
                }
            }
        }
        // Fonts whose code is absent from the new list are deleted too. A font may be added twice,
        // which batchDeleteFonts tolerates.
        currentFonts.forEach { font ->
            if (!validCodeList.contains(font.fontCode)) {
                //如果不存在，则需要删除字体
                invalidFonts.add(font)
            }
        }
        if (invalidFonts.isNotEmpty()) {
            batchDeleteFonts(invalidFonts)
        }
    }

    @JvmStatic
    fun deleteFont(font: FontEntity) {
        //删除字体文件
        val file = File(getFontPath(font))
        if (file.exists()) {
            file.delete()
        }
        //删除配置文件中的对应信息
        val currentFonts = getCurrentFontConfig()
        // remove() uses equality, so only an entry equal to font is dropped from the config.
        currentFonts.remove(font)
        setCurrentFontConfig(currentFonts)
    }

    @JvmStatic
    fun addOrUpdateFont(font: FontEntity) {
        val currentFonts = getCurrentFontConfig()
        var currentFont: FontEntity? = null
        // If several entries share the fontCode, the last one matched is the one replaced.
        currentFonts.forEach {
            if (it.fontCode == font.fontCode) {
                currentFont = it
            }
        }
        // When an equal entry is already recorded, neither the file nor the config is touched.
        if (currentFont == font) {
            return
        }
        currentFont?.let {
            currentFonts.remove(it)
            val oldFontFile = File(getFontPath(it))
            if (oldFontFile.exists()) {
                MyLog.i("[Lc]::Debug", "移除旧字体" + it.fontType)
                oldFontFile.delete()
            }
        }
        // The new font is appended to the end of the list, and the whole list is rewritten.
        currentFonts.add(font)
        setCurrentFontConfig(currentFonts)
    }

    @JvmStatic
    fun batchDeleteFonts(fonts: List<FontEntity>) {
        fonts.forEach { font ->
            //删除字体文件
            val file = File(getFontPath(font))
            // The exists() check skips files already gone, so duplicate entries in fonts are
            // harmless.
            if (file.exists()) {
                file.delete()
            }
        }
        //删除配置文件中的对应信息
        val currentFonts = getCurrentFontConfig()
        currentFonts.removeAll(fonts)
        setCurrentFontConfig(currentFonts)
    }

    @JvmStatic
    fun downloadFont(font: FontEntity) {
        //加入下载队列
        FontDownloadManager.addFontDownloadTask(font)
    }
}
