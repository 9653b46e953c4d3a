package com.zalnerex.launcher.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.platform.databinding.ItemStudyDeskBinding

/**
 * The fixed app cards of the study desk: a tap starts the app, or downloads it when it is not
 * installed; install progress arrives through notify.
 */
class StudyDeskAdapter(private val context: Context?) : RecyclerView.Adapter<StudyDeskAdapter.Holder>() {

    private val dataList = arrayListOf<StudyDeskAppInfo>()

    fun setDataList(list: List<StudyDeskAppInfo>?) {
        dataList.clear()
        list?.let { dataList.addAll(it) }
        notifyDataSetChanged()
    }

    fun notify(packageName: String, updateStatus: Int, progress: Int) {
        dataList.forEachIndexed { index, info ->
            if (info.packageName == packageName) {
                info.updateStatus = updateStatus
                info.progress = progress
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemStudyDeskBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false))
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = dataList[position]
        val binding = holder.binding
        binding.root.layoutParams = binding.root.layoutParams?.apply { width = info.width }
        binding.ivAppBg.setImageResource(info.bg)
        binding.ivAppIcon.setImageResource(info.icon)
        binding.tvAppDes.text = info.name
        binding.tvAppMessage.visibility = View.GONE
        val status = info.updateStatus
        when (status) {
            0, 101 -> {
                binding.appCardProgressView.visibility = View.GONE
                binding.appCardShadeIv.visibility = View.GONE
            }
            13 -> {
                binding.appCardShadeIv.visibility = View.GONE
                binding.appCardProgressView.visibility = View.VISIBLE
                binding.appCardProgressView.setPercent(info.progress)
            }
            else -> {
                binding.appCardProgressView.visibility = View.GONE
                binding.appCardShadeIv.visibility = View.VISIBLE
                binding.appCardShadeIv.setImageResource(
                    when (status) {
                        15, 24, 25 -> R.drawable.ic_download_fail
                        16 -> R.drawable.ic_download_pause
                        21, 23 -> R.drawable.ic_installation
                        else -> R.drawable.ic_download_wait
                    }
                )
            }
        }
        binding.root.setOnClickListener { view ->
            val detail = AppProgressHandler.getUpdateDetail(info.packageName)
            val appInfo = info.appInfo
            when {
                detail.canStartApp() && ApplicationManager.getAppShortcut(info.packageName).isInstalled ->
                    ApplicationManager.startZalneRexApp(view.context, info.packageName, info.name)
                appInfo == null -> ApplicationManager.startZalneRexApp(view.context, info.packageName, info.name)
                detail.canPause() -> ModelFactory.getAppUpdateModel().stopDownloadApp(AppUpdateTask(appInfo))
                else -> ModelFactory.getAppUpdateModel().downloadApp(AppUpdateTask(appInfo), true)
            }
        }
    }

    class Holder(val binding: ItemStudyDeskBinding) : RecyclerView.ViewHolder(binding.root)
}
