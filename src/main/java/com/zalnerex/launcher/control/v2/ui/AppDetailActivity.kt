/*
 * Hosts a two-tab ViewPager for one class and app: the app's control settings and the app's
 * student list. Callers build the launching intent through the companion. init reads the extras
 * first, then creates both fragments from them. Results delivered to the activity are passed on to
 * each fragment.
 */
package com.zalnerex.launcher.control.v2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.AppDetailTabAdapter
import com.zalnerex.launcher.control.v2.ui.fragment.AppDetailFragment
import com.zalnerex.launcher.control.v2.ui.fragment.ControlAppStudentsFragment
import com.zalnerex.launcher.data.util.ext.setupActionBar

/**
 * for : 应用详情
 */
class AppDetailActivity : AbsActivity() {

    private var className: String? = null                   //班级名称
    private var classId: Long? = null                   //班级ID
    private var appName: String? = null                //应用名称
    private var appId: String? = null                       //应用ID

    /**
     * Filled in initViewPager in the same order as the tags list; the same list feeds the adapter
     * and onActivityResult.
     */
    private lateinit var fragments: List<Fragment>

    /**
     * initData must run first, because initView and initViewPager read the fields it sets.
     */
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.control_package_act)
        initData()
        initView()
        initViewPager()
    }

    private fun initViewPager() {
        //TabLayout
        val tags = arrayListOf("管控设置", "学生")

        fragments = arrayListOf()
        (fragments as ArrayList<Fragment>).run {
            // Missing extras become 0 or empty strings here, so neither fragment receives null.
            add(AppDetailFragment.newInstance(classId ?: 0, appId ?: ""))
            add(ControlAppStudentsFragment.newInstance(classId ?: 0, appId ?: "", className ?: "", appName ?: ""))
        }
        val adapter = AppDetailTabAdapter(supportFragmentManager, fragments, tags)
        findViewById<ViewPager>(R.id.vp_content).adapter = adapter
        //绑定viewpager
        findViewById<SmartTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.vp_content))
    }

    private fun initData() {
        className = intent.getStringExtra(CLASS_NAME)
        // An absent class ID reads as 0L, so classId is never null after this call.
        classId = intent.getLongExtra(CLASS_ID, 0L)
        appName = intent.getStringExtra(PACKAGE_NAME)
        appId = intent.getStringExtra(PACKAGE_ID)
    }

    private fun initView() {
        // A missing name is interpolated as the text null in the title.
        findViewById<TextView>(R.id.tv_title).text = "$className | $appName"
        findViewById<Toolbar>(R.id.toolbar).run {
            this@AppDetailActivity.setupActionBar(this) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            apply {
                setNavigationIcon(R.drawable.nav_back_grey_selector)
                setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * 接受结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to both fragments, whatever its request code or result code.
        fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        const val CLASS_NAME = "class_name"

        const val CLASS_ID = "class_id"

        const val PACKAGE_NAME = "package_name"

        const val PACKAGE_ID = "package_id"

        /**
         * Both launch helpers use DETAIL_REQUEST_CODE + 2, that is 1003, as the request code.
         */
        const val DETAIL_REQUEST_CODE = 1001

        /**
         * 启动activity
         */
        @JvmStatic
        fun startActivity(fragment: Fragment, classId: Long, className: String, packageName: String, packageId: String) {
            // A fragment with no context starts nothing; otherwise the result returns through the
            // fragment's own onActivityResult.
            val context = fragment.context ?: return
            val intent = createIntent(context, classId, className, packageName, packageId)
            fragment.startActivityForResult(intent, DETAIL_REQUEST_CODE + 2)
        }

        /**
         * 启动activity
         */
        @JvmStatic
        fun startActivity(context: Context, classId: Long, className: String, packageName: String, packageId: String) {
            val intent = createIntent(context, classId, className, packageName, packageId)
            // Only an Activity context can receive a result; any other context starts the activity
            // without a request code.
            if (context is Activity) context.startActivityForResult(intent, DETAIL_REQUEST_CODE + 2)
            else context.startActivity(intent)
        }

        /**
         * Stores the four arguments under the keys that initData reads back; packageName and
         * packageId become the app name and app ID extras.
         */
        fun createIntent(context: Context, classId: Long, className: String, packageName: String, packageId: String): Intent {
            return Intent(context, AppDetailActivity::class.java).also {
                it.putExtra(CLASS_NAME, className)
                it.putExtra(CLASS_ID, classId)
                it.putExtra(PACKAGE_NAME, packageName)
                it.putExtra(PACKAGE_ID, packageId)
            }
        }
    }

    override fun statusBarColor(): Int = R.color.white
}
