/*
 * Shows a screen listing safety actions from SafeViewModel and reacts to its reset event. init
 * inflates the layout, configures the toolbar, obtains the view model, subscribes to both of its
 * LiveData fields and only then calls load, so the list that load emits reaches the list observer.
 */
package com.zalnerex.launcher.safe

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.crash.CrashLevelManager
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.system.mdm.MdmRouter

class SafeActivity : AbsActivity() {

    private lateinit var viewModel: SafeViewModel

    private lateinit var adapter: SafeAdapter

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.safe_act)
        val safeToolbar: Toolbar = findViewById(R.id.safeToolbar)
        setupActionBar(safeToolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        viewModel = obtainViewModel(SafeViewModel::class.java).apply {
            // When the view model fires showDeviceResetView, MdmRouter opens its safe view for
            // this activity, CrashLevelManager.postClear is called with 5000, and then this
            // activity finishes.
            showDeviceResetView.observe(this@SafeActivity, Observer {
                MdmRouter().initSafeView(this@SafeActivity)
                CrashLevelManager.postClear(5000)
                finish()
            })
            listData.observe(this@SafeActivity, Observer {
                showOtherList(it)
            })
        }
        viewModel.load()
    }

    private fun showOtherList(list: List<SafeItem>) {
        // Each list emission builds a new adapter and attaches it again, replacing the previous
        // list rather than updating it in place.
        adapter = SafeAdapter(this, list)
        findViewById<RecyclerView>(R.id.safeRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@SafeActivity)
            adapter = this@SafeActivity.adapter
        }
    }

    // The back key is consumed so this screen cannot be left with it.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

}
