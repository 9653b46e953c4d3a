/*
 * Reads all text from a character or byte source into a StringBuilder and closes the source
 * afterwards. Read failures are printed rather than thrown, so callers always get a builder,
 * possibly partial or empty.
 */
package com.zalnerex.launcher.compat.crack

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader

object CheckerUtil {
    /**
     * 从字节流中 读取文本。
     * 读取完成后，会关闭流。
     */
    @JvmStatic
    fun readByBytes(inputStream: InputStream, bufferSize: Int = 1024): StringBuilder {
        // The buffer size only sets the chunk length per read; it does not limit the total text.
        val stringBuilder = StringBuilder()
        try {
            val reader = InputStreamReader(inputStream, Charsets.UTF_8)
            val tmpbuf = CharArray(bufferSize)
            var num = reader.read(tmpbuf)
            while (num != -1) {
                // The stream is decoded as UTF-8 and the chunks are appended in read order.
                stringBuilder.append(tmpbuf, 0, num)
                num = reader.read(tmpbuf)
            }
        } catch (e: Exception) {
            // Whatever was appended before the failure stays in the returned builder.
            e.printStackTrace()
        } finally {
            try {
                // The caller's stream is closed even after a successful read, so it cannot be read
                // again.
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuilder
    }

    @JvmStatic
    fun readLine(reader: Reader): StringBuilder {
        val stringBuilder = StringBuilder()

        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(reader)
            var line = bufferedReader.readLine()
            while (line != null) {
                // Lines are appended without separators, so input "a\nb" yields "ab".
                stringBuilder.append(line)
                line = bufferedReader.readLine()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader; it stays null only if
                // construction failed.
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuilder
    }
}
