/*
 * Supplies BaseRecyclerAdapter with a row layout and holder and binds each AppStorage entry to one
 * row: the app icon, the app name with a fallback, and the detail text. While an entry's
 * isSearching is true, the arrow is hidden and taps do nothing; otherwise a tap opens
 * AppDetailActivity for that package.
 */
package com.zalnerex.launcher.application.storage

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.detail.AppDetailActivity
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.data.util.app.ApplicationManager

class AppStorageAdapter(context: Context, dataList: Collection<AppStorage>?) : BaseRecyclerAdapter<AppStorage, AppStorageAdapter.AppStorageHolder>(context, dataList) {
    override fun getViewLayoutId(): Int {
        return R.layout.app_storage_item
    }

    override fun createViewHolder(convertView: View): AppStorageHolder {
        return AppStorageHolder(convertView)
    }

    override fun onBindView(holder: AppStorageHolder, value: AppStorage, position: Int) {
        holder.appStorageIcon.setImageBitmap(ApplicationManager.getAppIconHasDefault(value.packageName))
        // appName is passed as the fallback to getAppNameHasDefault.
        holder.appStorageName.text = ApplicationManager.getAppNameHasDefault(value.packageName, value.appName)
        holder.appStorageDesc.text = value.detail
        // INVISIBLE rather than GONE keeps the row layout the same size while searching.
        holder.appStorageNextArrows.visibility = if (value.isSearching) View.INVISIBLE else View.VISIBLE
        // The listener captures this entry's value, so a tap reads isSearching as it was at bind
        // time until the row is bound again.
        holder.itemView.setOnClickListener {
            if (!value.isSearching) {
                context.startActivity(Intent(context, AppDetailActivity::class.java).apply {
                    // AppDetailActivity receives the package under the "package_name" key.
                    putExtra("package_name", value.packageName)
                })
            }
        }
    }


    /**
     * Looks up the four child views once per holder, so binding does not repeat findViewById.
     */
    class AppStorageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appStorageIcon: ImageView = itemView.findViewById(R.id.appStorageIcon)
        val appStorageName: TextView = itemView.findViewById(R.id.appStorageName)
        val appStorageNextArrows: ImageView = itemView.findViewById(R.id.appStorageNextArrows)
        val appStorageDesc: TextView = itemView.findViewById(R.id.appStorageDesc)
    }
}
