/*
 * Turns each user id from upstream into a list of app editions. It requests the editions remotely,
 * builds one AppEdition per entry of the pvs array, and publishes any managerResponse as a
 * UserInfo on UserRepository.userManager. It then emits the list downstream.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.AppEdition
import com.zalnerex.launcher.db.room.entities.UserInfo
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 接收用户ID并获取该用户相关的应用信息
 *
 * @property downstream 下面的回调
 * @property repository UserRepository
 * @property needFamilyManager Boolean
 */
class AppEditionsCollector(
    private val downstream: FlowCollector<ArrayList<AppEdition>>,
    private val repository: UserRepository,
    private val needFamilyManager: Boolean
) : FlowCollector<Long> {
    /**
     * 获取响应信息并输出给订阅者
     *
     * @param value Long
     */
    override suspend fun emit(value: Long) {
        val response = repository.remoteDataSource.reqAppEditions(value, needFamilyManager)
        val editions = ArrayList<AppEdition>()
        if (response.isSuccessful) {
            // Any parsing error is swallowed and the editions built so far are kept; if the third
            // pvs entry is not an object, the first two are still emitted.
            try {
                val body = JSONObject(response.responseBody)
                // app版本
                val pvs = body.optJSONArray("pvs")
                if (pvs != null) {
                    for (i in 0 until pvs.length()) {
                        val pv = pvs.getJSONObject(i)
                        // The array index i is passed as the third argument, and activationStatus
                        // falls back to 0 when it is absent.
                        val appEdition =
                            AppEdition(
                                pv.optString("versionCode"),
                                pv.optString("name"),
                                i,
                                pv.optInt("activationStatus", 0)
                            )
                        editions.add(appEdition)
                    }
                }
                // 托管
                val managerResponse = body.optJSONObject("managerResponse")
                if (managerResponse != null) {
                    UserRepository.userManager.emit(
                        UserInfo(
                            managerResponse.optLong("managerId"),
                            managerResponse.optString("managerName")
                        )
                    )
                }
            } catch (_: Exception) {
            }
        }
        // This line also runs for unsuccessful responses, so a failed request still reaches
        // downstream as an empty list.
        downstream.emit(editions)
    }
}
