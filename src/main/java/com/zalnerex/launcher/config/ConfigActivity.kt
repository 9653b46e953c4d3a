/*
 * Hosts a settings screen where a segmented row of radio buttons picks the environment mode and a
 * list of check boxes toggles permission flags. init wires the toolbar, observes the two LiveData
 * streams of ConfigViewModel, then calls initConfig to fill them. Each delivery rebuilds its part
 * of the screen. User choices flow back into the same view model, and leaving the screen clears
 * caches before calling LauncherUtil.exitNormally.
 */
package com.zalnerex.launcher.config

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.widget.SegmentedGroup
import com.zalnerex.launcher.data.cache.CacheManager
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.SegmentGroupHelper
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.developer.DeveloperActivity
import com.zalnerex.provider.core.db.CPVDUserData

class ConfigActivity : AbsActivity() {
    private lateinit var viewModel: ConfigViewModel

    public override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_config)
        val toolbar = findViewById<Toolbar>(R.id.config_toolbar)
        setupActionBar(toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }

        obtainViewModel(ConfigViewModel::class.java).let {
            it.environmentData.observe(this) {
                showConfigEnvironment(it)
            }
            it.propertyData.observe(this) {
                showConfigProperty(it)
            }
            // Set before initConfig so the lateinit field is ready before any observer or listener
            // below reads it.
            viewModel = it

            it.initConfig()
        }

        // Every check change is forwarded, and saveEnvironment ignores an id equal to the mode it
        // already holds.
        findViewById<SegmentedGroup>(R.id.config_segment_group).setOnCheckedChangeListener { _, checkedId ->
            viewModel.saveEnvironment(checkedId)
        }

        findViewById<Button>(R.id.config_btn).setOnClickListener {
            ActivityUtil.startActivity(this, DeveloperActivity::class.java)
        }
    }

    private fun showConfigEnvironment(envs: List<Int>?) {
        // Cleared first so that a second delivery replaces the buttons instead of adding a
        // duplicate row; a null list leaves the group empty.
        findViewById<SegmentedGroup>(R.id.config_segment_group).removeAllViews()
        envs?.forEach {
            SegmentGroupHelper.createRadioButton(this, it, Configuration.getEnvironmentDesc(it)).apply {
                if (Configuration.environmentMode == it) {
                    isChecked = true
                }
                this@ConfigActivity.findViewById<SegmentedGroup>(R.id.config_segment_group).addView(this)
            }
        }
        findViewById<SegmentedGroup>(R.id.config_segment_group).updateBackground()
    }

    private fun showConfigProperty(configProperties: List<ConfigProperty>?) {
        findViewById<RecyclerView>(R.id.config_property_list).let {
            it.layoutManager = LinearLayoutManager(this)
            // A new adapter is built on each delivery, and it gets the view model so its check
            // boxes can save changes.
            it.adapter = ConfigPropertyAdapter(this, configProperties, viewModel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both caches are cleared before exitNormally is called.
        CacheManager.clearCache()
        CPVDUserData.clearCache(CPVDUserData.getKey())
        LauncherUtil.exitNormally()
    }

    override fun statusBarColor(): Int = R.color.colorPrimary

    override fun getPermissionsToRequest(): MutableList<String> {
        return mutableListOf()
    }
}
