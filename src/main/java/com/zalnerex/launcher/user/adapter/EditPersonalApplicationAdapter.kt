/*
 * Binds app shortcuts into editable rows showing icon, name, version, a switch and a status label,
 * using the layout given to BaseQuickAdapter. Both the switch state and the label come from
 * isAddToPersonalAppList.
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

class EditPersonalApplicationAdapter: BaseQuickAdapter<AppShortcut, BaseViewHolder>(R.layout.layout_edit_personal_app) {

    override fun convert(holder: BaseViewHolder, item: AppShortcut) {
        val ivApplicationIcon = holder.getView<ImageView>(R.id.ivApplicationIcon)
        val tvApplicationName = holder.getView<TextView>(R.id.tvApplicationName)
        val tvApplicationVersionName = holder.getView<TextView>(R.id.tvApplicationVersionName)
        val tvApplicationStatus = holder.getView<TextView>(R.id.tvApplicationStatus)
        val ivSwitchAppStatus = holder.getView<ImageView>(R.id.ivSwitchAppStatus)
        ivApplicationIcon.setImageBitmap(ApplicationManager.getAppIconHasDefault(item.packageName))
        tvApplicationName.text = ZStringUtil.parseString(item.getAppName(), "未知")
        // The version name and code fill the two %s slots. For example, 1.2 and 12 give
        // 版本号:1.2(12).
        tvApplicationVersionName.text = ZStringUtil.format("版本号:%s(%s)", item.versionName, item.versionCode)
        // Both branches set the switch and the label, so a recycled row never keeps the previous
        // app's state. Selected pairs with 添加, unselected with 取消.
        if (item.isAddToPersonalAppList){
            ivSwitchAppStatus.isSelected = true
            tvApplicationStatus.text = "添加"
        } else {
            ivSwitchAppStatus.isSelected = false
            tvApplicationStatus.text = "取消"
        }
    }

}
