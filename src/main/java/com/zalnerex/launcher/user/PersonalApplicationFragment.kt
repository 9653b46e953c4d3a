/*
 * Shows the user's personal applications in a list and swaps to an empty view when there are none.
 * onCreateView inflates the layout, initView wires the buttons and the RecyclerView, and loadData
 * fills the adapter by collecting a flow from PersonalApplicationViewModel while the fragment is
 * resumed. A PersonalAppsEvent from the event bus calls loadData again, and each call cancels the
 * previous collection job so only one collector updates the adapter.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.event.PersonalAppsEvent
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.adapter.PersonalApplicationAdapter
import com.zalnerex.launcher.user.vm.PersonalApplicationViewModel
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalApplicationFragment : AbsFragment() {

    /**
     * Kept so initView can look up child views after onViewCreated; it stays null until
     * onCreateView has run.
     */
    private var mRootView: View? = null
    private var rlApplication: RecyclerView? = null
    private var llEmptyView: LinearLayout? = null

    // ViewModel scoped to the host activity, stored in this fragment's ViewModelStore
    private val viewModel: PersonalApplicationViewModel by createMyViewModelLazy(
        { activity as ComponentActivity },
        PersonalApplicationViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    /**
     * Created on first access in initView and reused on every reload, with setList replacing its
     * contents each time.
     */
    private val mAdapter by lazy {
        PersonalApplicationAdapter()
    }
    /**
     * Handle to the running collection, so that a reload can cancel it before starting a new one.
     */
    private var loadAppJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_personal_application_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        rlApplication = mRootView?.findViewById(R.id.rlApplication)
        llEmptyView = mRootView?.findViewById(R.id.llEmptyView)
        mRootView?.findViewById<TextView>(R.id.tvUseHelp)?.onClick {
            PersonalApplicationHelpAct.start(context)
        }
        mRootView?.findViewById<TextView>(R.id.tvAddApp)?.onClick {
            EditPersonalApplicationAct.start(context)
        }
        rlApplication?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
        }

        loadData()
    }

    private fun loadData() {
        // Cancelling first stops a second event from adding a second collector that would also
        // write to the adapter.
        loadAppJob?.cancel()
        // launchWhenResumed suspends this block whenever the fragment is not resumed, so the list
        // is only updated while it is on screen.
        loadAppJob=lifecycleScope.launchWhenResumed {
            TraceHelper.beginSection("PersonalApplicationFragment:loadPersonalAppList")
            viewModel.loadPersonalAppList().collect {
                mAdapter.setList(it)
                // Emptiness is read from the adapter after setList, so the visible view matches
                // what the list actually holds.
                showEmptyView(mAdapter.data.isEmpty())
                TraceHelper.endSection("PersonalApplicationFragment:loadPersonalAppList")
            }
        }

    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private fun showEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            llEmptyView?.visible()
            rlApplication?.gone()
        } else {
            llEmptyView?.gone()
            rlApplication?.visible()
        }

    }

    /**
     * Delivered on the main thread, so loadData can replace the job and touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPersonalAppsEvent(event: PersonalAppsEvent) {
        loadData()
    }

    /**
     * Turned on so that onPersonalAppsEvent can receive posted events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(): PersonalApplicationFragment = PersonalApplicationFragment()
    }
}
