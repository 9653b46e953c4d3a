/*
 * Reads a JSON list of barrier results from the fragment arguments, parses it on the IO dispatcher
 * and shows it in a vertical list, or shows the empty view when nothing parses. The adapter gets a
 * pass flag worked out from the share of right answers, plus the quality type from the arguments,
 * before it gets the data. Tapping an item plays its audio through a helper that is tied to the
 * fragment lifecycle.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseFragment
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.http.response.BarrierResult
import com.xh.module.taskrewardstu.utils.AudioPlayerAnimHelper
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.visible
import com.xh.xhcore.common.util.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

/**
 * 遍历全部 按照改题情况显示
 */
class TranscriptsFragment : BaseFragment<BaseViewModel>() {

    private val recyclerView: RecyclerView? by lazy { mRootView?.findViewById(R.id.recycler_view) }
    private val llEmpty: LinearLayout? by lazy { mRootView?.findViewById(R.id.ll_empty) }

    /**
     * Created with the fragment, but it is only registered as a lifecycle observer once there is
     * data to show.
     */
    private val audioPlayerAnimHelper = AudioPlayerAnimHelper()

    override fun layoutId(): Int = R.layout.taskrewardstu_fragment_transcripts

    override fun initView() {
        // Without the serialized list there is nothing to render, so setup stops here and the
        // views keep their layout defaults.
        val params = arguments?.getString("PARAMS_BEAN") ?: return
        val qualityType = arguments?.getInt("PARAMS_TYPE") ?: 0

        // The block waits until the fragment is resumed, so the views looked up lazily from
        // mRootView exist by the time they are touched.
        lifecycle.coroutineScope.launchWhenResumed {
            val data = parseToList(params)
            if (data.isNullOrEmpty()) {
                llEmpty.visible()
                recyclerView.gone()
                return@launchWhenResumed
            }

            lifecycle.addObserver(audioPlayerAnimHelper)
            // 记录对错
            // 一半以上错误表示不合格
            // 否则一半以上合格
            val isResult = if (data.filter { it.isRight == true }.size * 2 <= data.size) 1 else 0
            val adapter = TranscriptsAdapter()
            recyclerView?.adapter = adapter
            recyclerView?.layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            adapter.setResult(isResult, qualityType)
            adapter.data = data
            adapter.click = { item, view ->
                audioPlayerAnimHelper.startPlayAudio(item, view)
            }
        }

    }

    /**
     * The Gson type token carries the element type past erasure, so each JSON entry becomes a
     * BarrierResult.
     */
    private suspend fun parseToList(params: String) = withContext(Dispatchers.IO) {
        val type: Type = object : TypeToken<MutableList<BarrierResult?>?>() {}.type
        JsonUtil.parseToList<BarrierResult>(params, type)
    }
}
