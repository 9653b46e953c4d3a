/*
 * Shows the developer menu, whose list of debug entries and navigation events come from
 * DeveloperViewModel. init sets the layout and subscribes to the model's list. It also subscribes
 * to two events that open the MDM guide and safe screens. It then configures the toolbar, hands
 * the launching intent's token to the model and finally calls load.
 */
package com.zalnerex.launcher.developer

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.debug.DebugAdapter
import com.zalnerex.launcher.debug.DebugBean
import com.zalnerex.system.mdm.MdmRouter

/**
 * DeveloperActivity
 */
class DeveloperActivity : AbsActivity() {

    private var adapter: DebugAdapter? = null
    private lateinit var viewModel: DeveloperViewModel

    override fun statusBarColor(): Int {
        return R.color.colorPrimary
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_developer)
        val model = obtainViewModel(DeveloperViewModel::class.java)
        // The observers are attached before load is called at the end of init.
        model.dataList.observe(this) { showList(it) }
        model.activite.observe(this) { MdmRouter().initGuideView(this) }
        model.skipToMdm.observe(this) { MdmRouter().initSafeView(this) }
        viewModel = model

        findViewById<TextView>(R.id.developerToolbarTitle).text = "开发者模式"
        val toolbar = findViewById<Toolbar>(R.id.developerToolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The token is null when the launching intent has no "token" extra.
        viewModel.mToken = intent.getStringExtra("token")
        viewModel.load()
    }

    /**
     * The first call creates the adapter and attaches it with a vertical layout manager. Later
     * calls only replace the adapter's data.
     */
    private fun showList(dataList: List<DebugBean>?) {
        if (null != adapter) {
            adapter?.setDataList(dataList)
        } else {
            val adapter = DebugAdapter(this, dataList)
            val recyclerView = findViewById<RecyclerView>(R.id.developerRecyclerView)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
            this.adapter = adapter
        }
    }

    /**
     * This screen asks for no runtime permissions.
     */
    override fun getPermissionsToRequest(): MutableList<String> {
        return mutableListOf()
    }
}
