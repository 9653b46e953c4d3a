/*
 * Binds avatar entries into a list and tracks one selected position. At construction, the first
 * entry whose path equals the session's avatar path becomes the selection. A click moves the
 * selection and rebinds only the old and new rows. Each bound row loads its image through Glide,
 * keyed by the entry's md5. Student sessions also overlay a text tag taken from the username.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.AvatarEntity
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.user.R
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import com.zalnerex.provider.utils.CPVDAvatar

/**
 * 选择头像
 */
class ChoiceAvatarAdapter(context: Context, data: List<AvatarEntity>?) : BaseRecyclerAdapter<AvatarEntity, ChoiceAvatarAdapter.ChoiceAvatarViewHolder>(context, data) {
    /**
     * -1 means no entry matched the session avatar, so no row shows the selected mark until a
     * click.
     */
    private var currentChoice: Int = -1

    /**
     * The loop stops at the first match, so if several entries share the session path, the
     * earliest index is selected.
     */
    init {
        val count = dataList.size
        for (i in 0 until count) {
            if (SessionData.getAvatarPath() == dataList[i].path) {
                currentChoice = i
                break
            }
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.user_avatar_item
    }

    override fun createViewHolder(convertView: View): ChoiceAvatarViewHolder {
        return ChoiceAvatarViewHolder(convertView)
    }

    override fun onBindView(holder: ChoiceAvatarViewHolder, value: AvatarEntity, position: Int) {
        // The md5 signature changes the cache key whenever the md5 changes, so a new image at the
        // same path is fetched again. A null path or md5 falls back to an empty string.
        Glide.with(context)
                .load(value.path ?: "")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(StringSignature(value.md5 ?: ""))
                .placeholder(R.mipmap.touxiang_zwf_icon)
                .error(if (SessionData.isStudent()) R.drawable.ic_circle_white else R.mipmap.touxiang_zwf_icon)
                .into(holder.userAvatarIv)
        // Both branches set visibility, so a recycled row never keeps another row's selected mark.
        if (currentChoice == position) {
            holder.userAvatarSelectedIv.visibility = View.VISIBLE
        } else {
            holder.userAvatarSelectedIv.visibility = View.GONE
        }
        // Student sessions show the username passed through CPVDAvatar.subLast2. Other sessions
        // clear the text so a recycled row does not show a stale tag.
        if (SessionData.isStudent()) {
            holder.userAvatarTagIv.text = CPVDAvatar.subLast2(SessionData.getUsername())
            holder.userAvatarTagIv.typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
            holder.userAvatarTagIv.includeFontPadding = false
        } else {
            holder.userAvatarTagIv.text = ""
        }
    }

    /**
     * Only the two affected rows are rebound. For example, moving from 2 to 5 rebinds rows 2 and
     * 5, and clicking the current choice rebinds nothing.
     */
    override fun onItemClickListener(v: View, value: AvatarEntity, position: Int) {
        if (position != currentChoice) {
            val temp = currentChoice
            currentChoice = position
            notifyItemChanged(temp)
            notifyItemChanged(currentChoice)
        }
        // The base class click handling runs after the selection has been updated.
        super.onItemClickListener(v, value, position)
    }

    class ChoiceAvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userAvatarIv = itemView.findViewById<ImageView>(R.id.userAvatarIv)
        val userAvatarTagIv = itemView.findViewById<TextView>(R.id.userAvatarTagIv)
        val userAvatarSelectedIv = itemView.findViewById<ImageView>(R.id.userAvatarSelectedIv)
    }
}
