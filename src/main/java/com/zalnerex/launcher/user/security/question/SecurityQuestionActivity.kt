/*
 * Runs the security-question setup screen. It binds a RecyclerView to the view model's question
 * list, sets up toolbar back navigation, passes the two intent flags into the view model and sends
 * the submit tap to the view model's commit. requestQuestion publishes three blank entries, which
 * the observer wraps in one adapter. The rows write their choices into those entries, and commit
 * later receives them through the adapter's dataList.
 */
package com.zalnerex.launcher.user.security.question

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.InputMethodUtil
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R

/**
 * @ClassName : SecurityQuestionActivity
 * @Description : 密保问题
 */
class SecurityQuestionActivity : AbsActivity() {

    private lateinit var viewModel: SecurityQuestionViewModel
    private var adapter: SecurityQuestionAdapter? = null

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        // 初始化资源文件
        setContentView(R.layout.activity_security_question)
        // 初始化ViewModel
        val viewModel = obtainViewModel(SecurityQuestionViewModel::class.java)
        // Once an adapter exists, later emissions reattach that same adapter, so only the first
        // emitted list is ever shown.
        viewModel.questionsData.observe(this, Observer {
            findViewById<RecyclerView>(R.id.securityQuestionRecyclerView).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.securityQuestionRecyclerView).adapter = adapter
                    ?: kotlin.run {
                        SecurityQuestionAdapter(this, it, viewModel).also { newAdapter ->
                            adapter = newAdapter
                        }
                    }
        })
        this.viewModel = viewModel
        // 初始化ToolBar并绑定事件
        findViewById<Toolbar>(R.id.securityQuestionToolbar).let {
            setupActionBar(it) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            it.setNavigationIcon(R.drawable.nav_back_grey_selector)
            // The soft keyboard is closed before leaving, so it does not stay open over the
            // previous screen.
            it.setNavigationOnClickListener {
                InputMethodUtil.dismiss(this)
                onBackPressed()
            }
        }
        // 埋点 密保设置
        BuryDetail.onClick("10213")

        // Both extras default to false when absent. The "statusIsLogin" extra becomes the view
        // model's needToLogin flag, which only matters after a successful submit.
        viewModel.setup(
                intent.getBooleanExtra("modifyPassword", false),
                intent.getBooleanExtra("statusIsLogin", false)
        )
        viewModel.requestQuestion()

        findViewById<TextView>(R.id.securityQuestionSubmitBtn).setOnClickListener {
            // dataList is read at tap time. Before the first emission has created an adapter,
            // commit receives null.
            viewModel.commit(adapter?.dataList)
        }
    }

    override fun onBackPressed() {
        // Every back exit reports RESULT_CANCELED, whether it comes from the toolbar arrow or the
        // system back.
        setResult(Activity.RESULT_CANCELED)
        // 埋点 密保设置完成点击返回
        BuryDetail.onClick("10214")
        super.onBackPressed()
    }
}
