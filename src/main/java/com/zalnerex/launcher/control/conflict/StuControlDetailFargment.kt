/*
 * Shows control details as three lists (applications, effective periods, full period details) plus
 * a force toggle, all fed by a ConflictViewModel. onCreateView inflates the data-bound layout,
 * obtains the view model and subscribes to its LiveData before returning the view. The observers
 * push each new list into an adapter that is created on first use, and they update the show-all
 * labels and the toggle icon. onViewCreated sets up the layout managers and click handlers, which
 * call back into the view model; the view model then republishes state through the same observers.
 * onDestroyView clears the adapters so the next view builds new ones.
 */
package com.zalnerex.launcher.control.conflict

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.pop.PopUtil
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.ApplicationListAdapter
import com.zalnerex.launcher.control.adapter.ControlDetailAdapter
import com.zalnerex.launcher.control.adapter.ControlEffectAdapter
import com.zalnerex.launcher.control.databinding.ControlStuControlDetailFragmentBinding
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class StuControlDetailFargment : AbsFragment() {
    /**
     * Assigned in onCreateView. The click handlers and the application choice listener read it, so
     * they depend on onCreateView having run first.
     */
    lateinit var viewModel: ConflictViewModel
    /**
     * Each adapter is created on the first emission of its list and reused after that; null means
     * the current view has no adapter yet.
     */
    private var appAdapter: ApplicationListAdapter? = null
    private var effectAdapter: ControlEffectAdapter? = null
    private var detailAdapter: ControlDetailAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ControlStuControlDetailFragmentBinding.inflate(inflater, container, false).apply {
            // Lets the layout's binding expressions observe LiveData for the life of this view
            // rather than of the fragment.
            lifecycleOwner = this@StuControlDetailFargment.viewLifecycleOwner
            // Observers are registered before the view is returned. LiveData delivers only once
            // the view lifecycle is started, so requireView() inside the observers finds the
            // inflated layout.
            obtainViewModel(ConflictViewModel::class.java).also {
                bindViewModel(it)
                this@StuControlDetailFargment.viewModel = it
            }

            // Hands the same instance to the binding's viewModel variable for use by layout
            // expressions.
            viewModel = this@StuControlDetailFargment.viewModel
        }.root
    }

    private fun bindViewModel(viewModel: ConflictViewModel) {
        viewModel.applicationList.observe(viewLifecycleOwner) {
            // A null list is treated as empty, so the adapter is still created or cleared.
            refreshApplicationList(it ?: ArrayList())
        }

        viewModel.controlEffectList.observe(viewLifecycleOwner) {
            refrshEffectList(it ?: ArrayList())
        }

        viewModel.controlDetailList.observe(viewLifecycleOwner) {
            refreshDetailList(it ?: ArrayList())
        }

        viewModel.currentChoicePackageName.observe(viewLifecycleOwner) {
            // If no application adapter exists yet, the choice is not applied.
            appAdapter?.setChoice(it)
        }

        viewModel.effectControlClickable.observe(viewLifecycleOwner) {
            // The selected state marks this list as fully shown, and the show-all click handler
            // reads it. A false value selects the label and adds a down arrow at its end; a true
            // value only changes the selection.
            requireView().findViewById<TextView>(R.id.tvEffectiveShowAll).isSelected = it == false
            if (it == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                requireView().findViewById<TextView>(R.id.tvEffectiveShowAll).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.control_stu_detail_down, 0)
            }
        }

        viewModel.allControlClickable.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tvListShowAll).isSelected = it == false
            if (it == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The relative drawable setter needs API 17, which the version check guards.
                requireView().findViewById<TextView>(R.id.tvListShowAll).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.control_stu_detail_down), null)
            }
        }

        viewModel.forceAllData.observe(viewLifecycleOwner) {
            when (it) {
                // Any value that is not true, including null, shows the off icon.
                true -> requireView().findViewById<ImageView>(R.id.controlStuDetailForceToggleIv).setImageResource(R.mipmap.toggle_on_ic)
                else -> requireView().findViewById<ImageView>(R.id.controlStuDetailForceToggleIv).setImageResource(R.mipmap.toggle_off_ic)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each explanation popup is anchored to the label that was tapped.
        requireView().findViewById<TextView>(R.id.tvEffectiveTimeExplain).setOnClickListener {
            PopUtil.getEffectiveControl(requireView().findViewById(R.id.tvEffectiveTimeExplain))
        }
        requireView().findViewById<TextView>(R.id.tvTimeListExplain).setOnClickListener {
            PopUtil.getDetailControl(requireView().findViewById(R.id.tvTimeListExplain))
        }
        requireView().findViewById<RecyclerView>(R.id.rvApplication).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Effective periods are laid out four per row.
        requireView().findViewById<RecyclerView>(R.id.rvEffectiveList).layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.rvDetailList).layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<TextView>(R.id.tvEffectiveShowAll).onClick {
            // A selected label means there is nothing more to expand, so a toast is shown instead
            // of asking the view model for more.
            if (requireView().findViewById<TextView>(R.id.tvEffectiveShowAll).isSelected) {
                showToast("没有更多了")
            } else {
                viewModel.changeEffectControl()
            }
        }

        requireView().findViewById<TextView>(R.id.tvListShowAll).onClick {
            if (requireView().findViewById<TextView>(R.id.tvListShowAll).isSelected) {
                showToast("没有更多了")
            } else {
                viewModel.changeDetailControl()
            }
        }

        // The icon is not changed here; it updates when forceAllData publishes the new state.
        requireView().findViewById<ImageView>(R.id.controlStuDetailForceToggleIv).onClick {
            viewModel.toggleStudentForceControlStatus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These adapters belong to the destroyed view's RecyclerViews. Clearing them makes the
        // refresh methods build new adapters and attach them to the next view.
        appAdapter = null
        effectAdapter = null
        detailAdapter = null
    }

    private fun refreshApplicationList(list: List<Map.Entry<String, String>>) {
        // Reuses the existing adapter when there is one. Otherwise it creates one, wires item
        // choice back to the view model and attaches it to the list.
        appAdapter?.run {
            setDataList(list)
        } ?: run {
            ApplicationListAdapter(requireContext(), list).also { adapter ->
                adapter.onChoiceListener = { packageName ->
                    viewModel.changeApp(packageName)
                }
                requireView().findViewById<RecyclerView>(R.id.rvApplication).adapter = adapter
                appAdapter = adapter
            }
        }
    }

    private fun refrshEffectList(list: List<ControlDetailEntity.AffectPeriodsBean>) {
        effectAdapter?.let {
            it.setDataList(list)
        } ?: run {
            ControlEffectAdapter(requireActivity(), list).apply {
                requireView().findViewById<RecyclerView>(R.id.rvEffectiveList).adapter = this
                effectAdapter = this
            }
        }
    }

    /**
     * Follows the same create-once, then-update pattern as the other two lists, but updates
     * through setDatas.
     */
    private fun refreshDetailList(list: List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>) {
        detailAdapter?.let {
            it.setDatas(list)
        } ?: run {
            ControlDetailAdapter(list)
                    .apply {
                        requireView().findViewById<RecyclerView>(R.id.rvDetailList).adapter = this
                        detailAdapter = this
                    }
        }
    }
}
