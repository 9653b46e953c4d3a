package com.zalnerex.launcher.control.conflict

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.StuControlDetailAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class StudentControlDetailActivity : AbsActivity() {

    override fun statusBarColor(): Int {
        return R.color.color_white
    }

    private lateinit var viewModel: ConflictViewModel

    private lateinit var pagerAdapter: StuControlDetailAdapter

    companion object {
        @JvmStatic
        fun skipToThis(activity: Activity, stuName: String, stuId: Long, classId: Long) {
            val intent = Intent(activity, StudentControlDetailActivity::class.java)
                .apply {
                    putExtra("stuName", stuName)
                    putExtra("stuId", stuId)
                    putExtra("classId", classId)
                }
            activity.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_student_control_detail)

        viewModel = obtainViewModel(ConflictViewModel::class.java)

        viewModel.dataLoading.observe(this) {
            progress(it)
        }
        val stuName =
            intent.getStringExtra("stuName")

        // A missing id falls back to -1 and is still passed to the view model unchanged.
        val stuId = intent.getLongExtra("stuId", -1L)
        val classId = intent.getLongExtra("classId", -1L)
        viewModel.studentId = stuId
        viewModel.setClassId(classId)
        MyLog.i("[Lc]::Debug", "班级id:$classId,学生姓名:$stuName,学生id:$stuId")

        pagerAdapter = StuControlDetailAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vpContent).adapter = pagerAdapter

        findViewById<TabLayout>(R.id.tabTitle).setTabTextColors(
            resources.getColor(R.color.gray_dark),
            resources.getColor(R.color.subject_color)
        );
        //设置指示器的颜色
        findViewById<TabLayout>(R.id.tabTitle).setSelectedTabIndicatorColor(resources.getColor(R.color.subject_color));

        // This runs after the adapter is set on the pager, because setupWithViewPager builds the
        // tabs from the adapter's page titles.
        findViewById<TabLayout>(R.id.tabTitle).setupWithViewPager(findViewById<ViewPager>(R.id.vpContent))
        // 指示器宽度固定为以标签中心为准的 88dp
        findViewById<TabLayout>(R.id.tabTitle).setSelectedTabIndicator(object : GradientDrawable() {
            // The indicator always spans 88dp around the tab's centre, whatever the tab's width.
            // For a tab spanning 0..300px, the centre is 150 and the bounds are 150 ± dp2px(44).
            override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
                val center = (left + right) / 2
                super.setBounds(
                    center - DisplayUtil.dp2px(
                        this@StudentControlDetailActivity,
                        44f
                    ), top,
                    center + DisplayUtil.dp2px(
                        this@StudentControlDetailActivity,
                        44f
                    ), bottom
                )
            }
        })

        findViewById<Toolbar>(R.id.controlToolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.controlToolbarTitle).text = stuName

        // The request is issued after the dataLoading observer is registered, so the loading state
        // of this request reaches progress().
        viewModel.reqStuControlDetail()
    }


}
