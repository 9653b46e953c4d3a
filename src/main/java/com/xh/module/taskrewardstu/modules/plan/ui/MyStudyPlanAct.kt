package com.xh.module.taskrewardstu.modules.plan.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.plan.adapter.MyStudyPlanAdapter
import com.xh.module.taskrewardstu.modules.plan.http.res.StudyPlanBean
import com.xh.module.taskrewardstu.modules.plan.viewmodels.MyStudyPlanViewModel
import com.xh.module.taskrewardstu.pop.PlanPopupWindow
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.toast

/**
 * The plans the student has joined: each opens its plan page; its progress figure shows the
 * plan's goals and which are met.
 */
class MyStudyPlanAct : BaseActivity<MyStudyPlanViewModel>() {

    private val adapter = MyStudyPlanAdapter()

    override fun getLayoutResId() = R.layout.taskrewardstu_act_my_study_plan

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.back)?.shakeClickNoMsg { finish() }
        findViewById<RecyclerView>(R.id.recyclerview).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        adapter.callBack = object : MyStudyPlanAdapter.CallBack {
            override fun goPlanDetail(item: StudyPlanBean) {
                RouterManager.openPlanDetail(this@MyStudyPlanAct, item.planType, item.planId, item.subPlanId)
            }

            override fun goPoP(item: StudyPlanBean, view: View) {
                val goals = item.planGoals ?: return
                PlanPopupWindow.of(this@MyStudyPlanAct, goals).createPopup().showAtAnchorView(view, 2, 0)
            }
        }
        mViewModel.onRefresh()
    }

    override fun registerLiveData() {
        super.registerLiveData()
        mViewModel.listDataLV.observe(this) {
            if (!it.success) {
                "获取计划列表失败".toast()
            }
            adapter.setList(it.listData)
            findViewById<TextView>(R.id.tv_empty)?.show(it.listData.isNullOrEmpty())
        }
    }
}
