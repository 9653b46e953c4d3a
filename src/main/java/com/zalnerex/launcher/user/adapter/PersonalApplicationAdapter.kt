/*
 * Binds personal-app shortcuts into read-only rows showing icon, name and version through
 * BaseQuickAdapter. The binding matches the editable variant but has no switch, and the status
 * label is never assigned.
 */
package com.zalnerex.launcher.user.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.user.R
import com.zaze.utils.ZStringUtil

class PersonalApplicationAdapter: BaseQuickAdapter<AppShortcut, BaseViewHolder>(R.layout.layout_personal_app_list){

    override fun convert(holder: BaseViewHolder, item: AppShortcut) {
        val ivApplicationIcon = holder.getView<ImageView>(R.id.ivApplicationIcon)
        val tvApplicationName = holder.getView<TextView>(R.id.tvApplicationName)
        val tvApplicationVersionName = holder.getView<TextView>(R.id.tvApplicationVersionName)
        val tvApplicationStatus = holder.getView<TextView>(R.id.tvApplicationStatus)
        // The icon is looked up by package name each time the row is bound.
        ivApplicationIcon.setImageBitmap(ApplicationManager.getAppIconHasDefault(item.packageName))
        tvApplicationName.text = ZStringUtil.parseString(item.getAppName(), "未知")
        // The version name and code fill the two %s slots. For example, 3.0 and 30 give
        // 版本号:3.0(30).
        tvApplicationVersionName.text = ZStringUtil.format("版本号:%s(%s)", item.versionName, item.versionCode)
    }

}
