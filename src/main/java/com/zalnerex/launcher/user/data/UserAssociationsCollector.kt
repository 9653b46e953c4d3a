package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.util.PasswordEncryptor
import com.zalnerex.launcher.user.data.entity.UserAssociation
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray

class UserAssociationsCollector(private val downstream: FlowCollector<List<UserAssociation>?>) :
    FlowCollector<LResponse> {
    override suspend fun emit(value: LResponse) {
        val list = if (value.isSuccessful) {
            ArrayList<UserAssociation>().apply {
                try {
                    val items = JSONArray(value.responseBody)
                    for (i in 0 until items.length()) {
                        val item = items.getJSONObject(i)
                        // If decrypting throws, this item and the ones after it are not added.
                        val mobile = PasswordEncryptor.decrypt(item.optString("mobile"))
                        add(
                            UserAssociation(
                                item.optString("relationTitle"),
                                mobile
                            )
                        )
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        } else {
            emptyList()
        }
        // Never emits null. A failed response or an unparsable body yields an empty list.
        downstream.emit(list)
    }
}
