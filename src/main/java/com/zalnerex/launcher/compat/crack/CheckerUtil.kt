package com.zalnerex.launcher.compat.crack

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.Reader

object CheckerUtil {
    /**
     * 从字节流中 读取文本。
     * 读取完成后，会关闭流。
     */
    @JvmStatic
    fun readByBytes(inputStream: InputStream, bufferSize: Int = 1024): StringBuilder {
        val stringBuilder = StringBuilder()
        try {
            val tmpbuf = ByteArray(bufferSize)
            var num = inputStream.read(tmpbuf)
            while (num != -1) {
                // Each chunk is decoded as UTF-8 on its own and appended in read order.
                stringBuilder.append(String(tmpbuf, 0, num, Charsets.UTF_8))
                num = inputStream.read(tmpbuf)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed on every path, so the caller must not reuse it.
            try {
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
                // Line breaks are dropped and lines are joined with no separator, e.g. "a\nb"
                // yields "ab".
                stringBuilder.append(line)
                line = bufferedReader.readLine()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing the BufferedReader also closes the reader passed in.
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuilder
    }
}
