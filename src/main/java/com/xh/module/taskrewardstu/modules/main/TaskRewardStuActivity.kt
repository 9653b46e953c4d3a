package com.xh.module.taskrewardstu.modules.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.TaskRewardStuManager
import com.xh.module.taskrewardstu.modules.IFragmentBack

/**
 * The module's screen: starts the module (TaskRewardStuManager.init: routes, MMKV, the module's
 * push receiver, the Flutter engines) and shows its home, the task list with its tools.
 */
class TaskRewardStuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        TaskRewardStuManager.get().init(application, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.taskrewardstu_activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_main, TaskRewardMainFragment().also { it.arguments = intent.extras })
                .commit()
        }
    }

    override fun onBackPressed() {
        val home = supportFragmentManager.findFragmentById(R.id.fl_main) as? IFragmentBack
        if (home?.onBackPressed() == true) return
        super.onBackPressed()
    }
}
