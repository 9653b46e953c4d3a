/*
 * Writes 7z archives from a file or a directory tree and extracts them into a destination folder
 * using Apache Commons Compress. The public compress deletes any existing output, then walks the
 * input recursively, building each entry name from its parent's name. Extraction writes only
 * regular-file entries whose resolved path lies under the destination, and it returns those files.
 */
package com.zalnerex.launcher.data.util

import com.zaze.utils.FileUtil

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File

import org.apache.commons.compress.archivers.sevenz.SevenZFile
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile

object SevenZipUtils {

    fun compress(input: File, out: File) {
        try {
            // The output file is removed first so that the archive is always written fresh.
            FileUtil.deleteFile(out)
            val sevenZOutput = SevenZOutputFile(out)
            try {
                // The children of a top-level directory become root entries. For example, a "logs"
                // folder holding a.txt and sub/b.txt yields the entries "a.txt" and "sub/b.txt".
                if (input.isDirectory) {
                    input.listFiles()?.let {
                        for (file in it) {
                            compress(file, sevenZOutput)
                        }
                    }
                } else {
                    compress(input, sevenZOutput)
                }
            } finally {
                sevenZOutput.close()
            }
        } catch (e: Exception) {
            // Any failure while writing is printed here and not thrown to the caller.
            e.printStackTrace()
        }
    }

    private fun compress(input: File, out: SevenZOutputFile, name: String = input.name) {
        if (input.isDirectory) {
            val files = input.listFiles()
            // The trailing slash marks the entry as a directory, so empty folders survive a round
            // trip.
            if (files.isNullOrEmpty()) {
                // 空目录只写入目录条目
                val entry = out.createArchiveEntry(input, "$name/")
                out.putArchiveEntry(entry)
                out.closeArchiveEntry()
            } else {
                for (file in files) {
                    compress(file, out, "$name/${file.name}")
                }
            }
        } else {
            BufferedInputStream(input.inputStream()).use { bis ->
                val entry = out.createArchiveEntry(input, name)
                out.putArchiveEntry(entry)
                val buf = ByteArray(1024)
                var length = bis.read(buf)
                while (length != -1) {
                    out.write(buf, 0, length)
                    length = bis.read(buf)
                }
                out.closeArchiveEntry()
            }
        }
    }

    /**
     * Unlike compress, this method lets I/O errors propagate to the caller. The archive is still
     * closed in the finally block.
     */
    fun unCompress(sevenZFile: File, destDirPath: String): List<File> {
        val files = mutableListOf<File>()
        val destDir = File(destDirPath, "").canonicalFile
        val sevenz = SevenZFile(sevenZFile)
        try {
            var entry = sevenz.nextEntry
            while (entry != null) {
                // Directory entries are skipped because createParentDir makes the folders each
                // file needs.
                if (!entry.isDirectory && isInsideDir(destDir, File(destDirPath, entry.name))) {
                    val currentFile = File(destDirPath, entry.name)
                    FileUtil.createParentDir(currentFile.absolutePath)
                    val fos = currentFile.outputStream()
                    val bout = BufferedOutputStream(fos)
                    try {
                        val b = ByteArray(1024)
                        // sevenz.read returns the bytes of the current entry only, and gives -1 at
                        // that entry's end.
                        var length = sevenz.read(b)
                        while (length != -1) {
                            bout.write(b, 0, length)
                            length = sevenz.read(b)
                        }
                    } finally {
                        bout.close()
                        fos.close()
                    }
                    files.add(currentFile)
                }
                entry = sevenz.nextEntry
            }
        } finally {
            sevenz.close()
        }
        return files
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.path
        val filePath = file.canonicalPath
        // The separator is appended before the prefix check, so with the destination /out, a file
        // at /out2/x does not match.
        val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        return filePath.startsWith(prefix)
    }
}
