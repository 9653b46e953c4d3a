/*
 * Splits a large log file into page files under a size limit, and merges files back by appending.
 * splitFile reads the source line by line and keeps lines in a stack used as a buffer. It flushes
 * that buffer through writeLines when a page would reach the limit, or when the running size
 * passes 80% of it. Afterwards the pages are renamed to carry the source extension and the source
 * is deleted. On any exception the partial pages are removed and the source is returned unchanged.
 * mergeFile concatenates its inputs into one output file.
 */
package com.zalnerex.launcher.log

import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.FileUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.FileWriter
import java.util.Stack

object LogProcessor {
    /**
     * 按文件大小, 分割文件
     */
    fun splitFile(sourceFile: File, limitSize: Long): List<File> {
        // A directory yields an empty list, and a file shorter than limitSize comes back as the
        // only element, neither renamed nor deleted.
        if (sourceFile.isDirectory) {
            MyLog.i("[Lc]::Log", "文件夹不需要分割")
            return emptyList()
        }
        if (sourceFile.length() < limitSize) {
            MyLog.i("[Lc]::Log", "文件 < limitSize($limitSize), 不必分割")
            return listOf(sourceFile)
        }

        MyLog.i("[Lc]::Log", "file split start.... ")
        MyLog.i("[Lc]::Log", "sourceFile: ${sourceFile.name}(${sourceFile.length()}/$limitSize)")
        // 出参
        val list = arrayListOf<File>()

        // 页码
        val path: String = sourceFile.parent + "/" + sourceFile.nameWithoutExtension + "." + getSuffix()
        // Page names are the source name, the suffix from getSuffix and the count of finished
        // pages, so source app.log gives app.patch0, then app.patch1 and so on.
        var destFile: File = File("$path${list.size}")
        // 文件初始化
        FileUtil.reCreateFile(destFile.absolutePath)
        // 行缓存
        val stack = Stack<String>()
        // 写入文件大小
        var pageSize = destFile.length()

        // Flush threshold at 80% of the limit: with limitSize 1000, once the counted size passes
        // 800 the buffer is written and the count is re-read from the file, so memory never holds
        // much more than one page of lines.
        val safeSize: Double = limitSize * 0.8

        var fis: FileReader? = null
        var reader: BufferedReader? = null
        try {
            fis = FileReader(sourceFile)
            reader = BufferedReader(fis)
            var lineStr: String? = reader.readLine()

            while (lineStr != null) {
                // readLine drops the line break, so it is added back before the length is counted
                // and the line is buffered.
                lineStr += "\n"

                // If this line would bring the page to limitSize, the buffer goes to the current
                // page, that page is finished, and the line becomes the first buffered line of the
                // next page; a line longer than limitSize therefore ends up alone on a page.
                if (lineStr.length + pageSize >= limitSize) {
                    // 单页不足, 本页有多少写多少
                    writeLines(stack, destFile)
                    // 更换下一页
                    list.add(destFile)
                    stack.push(lineStr)
                    destFile = File("$path${list.size}")
                    // 文件初始化
                    FileUtil.reCreateFile(destFile.absolutePath)
                    pageSize = destFile.length() + lineStr.length
                    MyLog.i("[Lc]::Log", "nextPage: ${destFile.absolutePath}")
                } else {
                    stack.push(lineStr)
                    if (pageSize > safeSize) {
                        // 当缓存文件超过安全极限, 写入文件, 清空缓存
                        writeLines(stack, destFile)
                        pageSize = destFile.length()
                    } else {
                        pageSize += lineStr.length
                    }
                }
                lineStr = reader.readLine()
            }

            // After the last line the remaining buffer goes to the current page, which is added to
            // the list even if the loop had only just opened it.
            writeLines(stack, destFile)
            list.add(destFile)
        } catch (e: Exception) {
            MyLog.i("[Lc]::Log", "file split failed: ${e.message}")
            // The unfinished pages go, so the source is not uploaded twice.
            (list + destFile).forEach { FileUtil.deleteFile(it) }
            return listOf(sourceFile)
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        // 重命名
        val resultList = arrayListOf<File>()
        // Renaming moves the page index in front of the source extension: app.patch0 next to
        // source app.log becomes app_patch0.log.
        for (file in list) {
            val newFile = File("${file.parent}/${file.nameWithoutExtension}_${file.extension}.${sourceFile.extension}")
            file.renameTo(newFile)
            resultList.add(newFile)
            MyLog.i("[Lc]::Log", "${newFile.name}>> ${newFile.length()}")
        }

        MyLog.i("[Lc]::Log", "file split end.")
        // The source is deleted only after the split and renames, since the pages now hold its
        // content.
        FileUtil.deleteFile(sourceFile)
        return resultList
    }

    /**
     * 写入文件
     */
    private fun writeLines(lines: Stack<String>, destFile: File) {
        var fos: FileWriter? = null
        try {
            // Append mode, so each call adds to what earlier flushes already wrote to this page.
            fos = FileWriter(destFile, true)

            // 将缓存的行 写入文件
            for (line in lines) {
                // Lines are written in the order they were pushed, then the stack is drained.
                fos.write(line)
            }
            // The buffer is cleared only after every line was written; if a write throws, the
            // lines stay buffered and the exception reaches splitFile's catch.
            lines.clear()
            fos.flush()
        } finally {
            try {
                fos?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 合并文件
     */
    fun mergeFile(fileList: List<File>, outFile: File) {
        // Inputs are appended in list order, and each input is deleted right after its content is
        // appended to outFile.
        FileUtil.createFileNotExists(outFile)
        for (file in fileList) {
            FileUtil.writeToFile(outFile, FileInputStream(file), true)
            FileUtil.deleteFile(file)
        }
    }

    private fun getSuffix(): String {
        return "patch"
    }
}
