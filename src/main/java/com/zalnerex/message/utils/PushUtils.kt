/*
 * Holds two helpers for the push module: one creates a file together with its missing parent
 * directories, the other reads the active network.
 */
package com.zalnerex.message.utils

import android.content.Context
import android.net.ConnectivityManager
import com.zalnerex.message.sdk.NetworkType
import java.io.File

object PushUtils {

    fun createFileNotExists(file: File) {
        try {
            if (!file.exists()) {
                // A file with no parent skips mkdirs through the safe call, and createNewFile
                // still runs.
                if (file.parentFile == null || !file.parentFile.exists()) {
                    file.parentFile?.mkdirs()
                }
                file.createNewFile()
            }
        } catch (e: Exception) {
            // Failures are only printed, so callers get no signal.
            e.printStackTrace()
        }
    }

    fun getNetworkType(context: Context): NetworkType {
        //获得ConnectivityManager对象
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        //获取ConnectivityManager对象对应的NetworkInfo对象
        val networkInfo = connMgr?.activeNetworkInfo
        // networkInfo is null when there is no active network or no ConnectivityManager.
        return NetworkType(networkInfo)
    }

}
