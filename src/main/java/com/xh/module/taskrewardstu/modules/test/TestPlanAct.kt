/*
 * Test screen whose handlers each start one plan-related action: a share, saving a bundled image
 * to the photo album, opening the my-plan or plan-detail routes, and showing download dialogs.
 * Each handler takes the clicked View and ignores it, so every action depends only on fixed
 * resources or literal values.
 */
package com.xh.module.taskrewardstu.modules.test

import android.graphics.BitmapFactory
import android.view.View
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.helper.SystemAlbumHelper
import com.xh.module.taskrewardstu.manager.TaskRewardWXShareManager
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.plan.helper.StudyPlanDownHelper
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.phoneFilePermission
import com.xh.response.libcommon.extension.toast
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * ### 测试计划相关分享
 */
class TestPlanAct : BaseActivity<BaseViewModel>() {

    /**
     * Log tag used only for the album-save success message.
     */
    private val TAG = "TestPlanAct"
    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_act_test_share
    }

    fun onWxShare(view: View) {
        //分享到微信
        TaskRewardWXShareManager.get().shareTest(this)
    }

    fun saveToAlbum(view: View) {
        // The image is decoded and saved only inside the phoneFilePermission block, so nothing is
        // written until that block runs its callback.
        phoneFilePermission {
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.taskrewardstu_img_home_taskdone)
            // request runs the album save through the view model, and only the success branch is
            // handled; its result's path is shown in a toast and also logged.
            mViewModel.request(SystemAlbumHelper.saveToAlbum(context, bitmap)) {
                success {
                    val msg = "保存到相册成功，地址：${it.path}"
                    msg.toast()
                    LogUtils.i(TAG, msg)
                }
            }
        }
    }

    fun onMyPlan(view: View) {
        //跳转我的计划
        RouterManager.openMyStudyPlan(this)
    }

    /**
     * Shows three download dialogs back to back, with no wait between calls. Each PlanDownResponse
     * has a null first argument and differs only in its second string.
     */
    fun onPlanDown(view: View) {
        //连续弹出3个下载计划弹窗
        StudyPlanDownHelper.showDownDialog(StudyPlanDownHelper.PlanDownResponse(null, "1"), this)
        StudyPlanDownHelper.showDownDialog(StudyPlanDownHelper.PlanDownResponse(null, "2"), this)
        StudyPlanDownHelper.showDownDialog(StudyPlanDownHelper.PlanDownResponse(null, "33333333333333333333"), this)
    }

    /**
     * Opens plan detail with fixed literal arguments: the number 1 and two id strings.
     */
    fun goPlanDetail(view: View) {
        //跳转计划详情
        RouterManager.openPlanDetail(this, 1, "62dfa5daa7c99f1a5b23d2a2", "62dfa5daa7c99f1a5b23d2a4")
    }


}
