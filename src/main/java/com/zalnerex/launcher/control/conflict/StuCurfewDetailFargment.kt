/*
 * Shows curfew details: the effective curfew text and a list of full curfew entries, both driven
 * by a ConflictViewModel's LiveData. onCreateView obtains the view model, registers observers on
 * the view lifecycle and then inflates the plain layout. Once the view has started, the observers
 * write the text and feed the list adapter. onViewCreated wires the explanation popups and the
 * list's layout manager.
 */
package com.zalnerex.launcher.control.conflict

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.component.pop.PopUtil
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.CurfewDetailAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class StuCurfewDetailFargment : AbsFragment() {
    lateinit var viewModel: ConflictViewModel
    /**
     * This adapter is not cleared when the view is destroyed, so it survives view recreation and
     * setData reattaches it to the new RecyclerView.
     */
    var adapter: CurfewDetailAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return obtainViewModel(ConflictViewModel::class.java).apply {
            // Observers fire only after the view lifecycle starts, so requireView() returns the
            // layout inflated below.
            effectCurfewTime.observe(viewLifecycleOwner) { tv -> requireView().findViewById<TextView>(R.id.tvEffectiveCurfew).text = tv }
            // A null list is shown as empty.
            curfewDetailList.observe(viewLifecycleOwner) { list -> setData(list ?: ArrayList()) }
        }.also {
            viewModel = it
        }.run {
            inflater.inflate(R.layout.control_curfew_detail_fragment, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvEffectiveTimeExplain).setOnClickListener {
            PopUtil.getEffectiveControl(requireView().findViewById(R.id.tvEffectiveTimeExplain))
        }
        requireView().findViewById<TextView>(R.id.tvTimeListExplain).setOnClickListener {
            PopUtil.getDetailControl(requireView().findViewById(R.id.tvTimeListExplain))
        }
        requireView().findViewById<RecyclerView>(R.id.rvDetailList).layoutManager = LinearLayoutManager(activity)
    }

    private fun setData(list: List<ControlDetailEntity.FullCurfewsBean>) {
        adapter?.run {
            setDataList(list)
            // After the view is recreated, the new RecyclerView has no adapter, so the kept
            // adapter is attached again. The identity check skips the assignment when it is
            // already attached.
            requireView().findViewById<RecyclerView>(R.id.rvDetailList).takeIf { it.adapter !== this }?.adapter = this
        } ?: run {
            // The first emission creates the adapter and attaches it.
            val newAdapter = CurfewDetailAdapter(requireActivity(), list)
            requireView().findViewById<RecyclerView>(R.id.rvDetailList).adapter = newAdapter
            adapter = newAdapter
        }
    }
}
