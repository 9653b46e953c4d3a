/*
 * Shows the dialog for adding a custom task once the task label list is available. Label.loadLabel
 * gives the list either from its in-memory cache or from a GET of the user's system config run
 * through the caller's view model. The list is cached on success and then handed to the dialog. If
 * the request never succeeds, the callback does not run and no dialog appears.
 */
package com.xh.module.taskrewardstu.modules.usertask.helper

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.modules.usertask.bean.ConfigureResponse
import com.xh.module.taskrewardstu.modules.usertask.bean.TaskLabelInfo
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.dialog.AddCustomTaskDialog
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnAddCustomTaskCallBack
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object CustomTaskHelper:BaseRequestModel() {
    fun showAddCustomTask(
        context: Context,
        viewModel: LibBaseViewModel,
        taskBean: UserTaskBean,
        onAddCustomTaskCallBack: OnAddCustomTaskCallBack
    ){
        Label.loadLabel(viewModel){
            // Any exception from building or showing the dialog is dropped here, so it does not
            // reach the caller.
            kotlin.runCatching {
                AddCustomTaskDialog(
                    context,
                   it,
                    taskBean,
                    onAddCustomTaskCallBack
                ).show()
            }
        }
    }



    object Label:BaseRequestModel(){
        fun loadLabel(viewModel: LibBaseViewModel,call: (List<TaskLabelInfo>)->Unit){
            // Any non-null cached list, even an empty one, is returned right away without a
            // request. Only a null cache goes to the network.
            taskLabelInfo?.let {
                call.invoke(it)
            }?: kotlin.run {
                // Calls made before the first response each start their own request. Each success
                // then overwrites the cache.
                viewModel.request(loadLabelFromNet()){
                    success{
                        taskLabelInfo=it
                        call.invoke(it)
                    }
                }
            }

        }
        // 已加载的分类缓存
        private var taskLabelInfo:List<TaskLabelInfo>? = null

        /**
         * The user id comes from checkUserId and is placed in the request path.
         */
        fun loadLabelFromNet(): Flow<List<TaskLabelInfo>> = checkUserId { userId ->
            val request = getRequest(
                HttpRequestMethod.GET,
                "/api/v1/configure/users/${userId}/system/config"
            )
            // The TypeToken keeps the full type so the response body can be deserialized into
            // ConfigureResponse.
            val type = object : TypeToken<ConfigureResponse>() {}.type
            flow<ConfigureResponse> {
                emit(ApiRequestHelper.sendAsSuspend(request, type))
            }.catchXhNetTip("获取分类失败")
        }.map {
            // A missing label list becomes an empty list. loadLabel then caches it, so it is not
            // fetched again.
            it.taskLabelInfoList?: arrayListOf()
        }

    }

}
