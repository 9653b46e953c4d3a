/*
 * Shows the current network scheme in an editable panel above a list of preset schemes, and passes
 * save, clear and remote-switch actions to NetworkLineViewModel. Observers on the view model's
 * three LiveData values redraw the panel, rebuild the list and set the checkbox. load() runs only
 * after those observers are attached.
 */
package com.zalnerex.launcher.config

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar

class NetworkLineActivity : AbsActivity() {

    private lateinit var viewModel: NetworkLineViewModel

    override fun getPermissionsToRequest(): List<String> {
        return arrayListOf()
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.network_line_act)

        val toolbar = findViewById<Toolbar>(R.id.networkLineToolbar)

        setupActionBar(toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // This local shadows the field. The field is assigned only after the observers are
        // attached, and the click handlers read the field rather than this local.
        val viewModel = obtainViewModel(NetworkLineViewModel::class.java)

        // Each emission empties the panel first so that views from the previous scheme do not
        // stack up. It then adds the scheme's lines as editable views.
        viewModel.currentNetworkSchema.observe(this, Observer { networkLineScheme ->
            findViewById<LinearLayout>(R.id.networkLineSelectedLayout).removeAllViews()
            networkLineScheme?.addView(
                findViewById<LinearLayout>(
                    R.id.networkLineSelectedLayout
                ), true)
        })

        viewModel.networkSchemaListData.observe(this, Observer { networkLineSchemaList ->
            val rv = findViewById<RecyclerView>(R.id.networkLineRv)
            rv.layoutManager = LinearLayoutManager(this)
            // A new adapter is built on every list emission instead of the old one being updated.
            rv.adapter = NetworkLineAdapter(this, networkLineSchemaList, viewModel)
        })

        // Setting isChecked fires the listener below with the same value, and the equality check
        // in setRemoteEnable ends that round trip. A null value shows as checked.
        viewModel.isRemoteUrlEnable.observe(this, Observer { enable ->
            findViewById<CheckBox>(R.id.networkLineRemoteCb).isChecked = enable ?: true
        })

        this.viewModel = viewModel
        viewModel.load()

        findViewById<Button>(R.id.networkLineSaveBtn).onClick {
            this.viewModel.save()
        }

        findViewById<Button>(R.id.networkLineClearBtn).onClick {
            this.viewModel.clear()
        }

        findViewById<CheckBox>(R.id.networkLineRemoteCb).setOnCheckedChangeListener { buttonView, isChecked ->
            this.viewModel.setRemoteEnable(isChecked)
        }

    }


}
