/*
 * Shows the first active message for a selected date, with sender avatar, name and time, plus a
 * red dot, and reports taps through mCallBack. Callers set the date with updateCurTime, then push
 * message and red-dot results paired with a date, and results for any other date are dropped.
 * curTime and data are the shared state, and updateView rebuilds visibility, the click handler and
 * the texts from them on each call.
 */
package com.xh.module.taskrewardstu.modules.message.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.xh.module.taskrewardstu.R as taskrewardstu_R
import com.xh.module.taskrewardstu.helper.UserRelationHelper
import com.xh.module.taskrewardstu.manager.UserManager
import com.xh.module.taskrewardstu.modules.message.model.MessageListResp
import com.xh.module.taskrewardstu.modules.message.model.RedDotResp
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.response.libcommon.avatar.LibUserAvatarHelper
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.zalnerex.provider.utils.TextAvatarDrawable
import org.joda.time.LocalDate

class HomeMessageView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    private var curTime: LocalDate? = null
    private var data: MessageListResp? = null

    private val ivHeader: ImageView by lazy { findViewById(taskrewardstu_R.id.ivHeader) }
    private val tvName: TextView by lazy { findViewById(taskrewardstu_R.id.tvName) }
    private val tvTime: TextView by lazy { findViewById(taskrewardstu_R.id.tvTime) }
    private val tvContent: TextView by lazy { findViewById(taskrewardstu_R.id.tvContent) }
    private val ivEdit: ImageView by lazy { findViewById(taskrewardstu_R.id.ivEdit) }

    var mCallBack: CallBack? = null

    init {
        LayoutInflater.from(context).inflate(taskrewardstu_R.layout.taskrewardstu_item_message_home_list, this, true)
            .layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        gone()
    }

    fun updateCurTime(curTime: LocalDate) {
        this.curTime = curTime
        // Clearing data keeps the previous date's message from showing under the new date, so the
        // view stays hidden until matching data arrives.
        this.data = null
        updateView()
    }

    fun updateData(data: Pair<LocalDate, MessageListResp>) {
        // A result from an earlier request can arrive after the date changed, so the pair is
        // applied only when its date equals curTime.
        if (!data.first.isEqual(curTime)) return

        this.data = data.second
        updateView()
    }

    private fun updateView() {
        val data = data
        val curTime = curTime
        if (curTime == null || data == null) {
            gone()
            return
        }
        // True for today or earlier; for a future date the view is hidden and taps do nothing.
        val isOldDay = !curTime.isAfter(LocalDate.now())
        // The listener is set again on each update so that it uses the current data and date.
        shakeClickNoMsg {
            if (isOldDay) {
                findViewById<View>(taskrewardstu_R.id.redDotView).gone()
                mCallBack?.onDetail(data, curTime)
            }
        }
        val messageDtos = data.messageDtoList
        show(isOldDay && messageDtos.isNullOrEmpty().not())
        // The first message with state 1 is the one shown
        val messageDto = messageDtos?.firstOrNull { it.state == 1 }
        tvContent.text = messageDto?.content ?: ""
        tvTime.text = TimeUtils.formatMessageTimeText(messageDto?.createTime ?: 0L)
        val userId = messageDto?.userId
        if (userId == null) {
            ivHeader.setImageDrawable(TextAvatarDrawable("", 0))
            tvName.text = "" + "："
        } else {
            if (UserRelationHelper.checkIsChild(userId)) {
                // The stored user name is tried first, with 孩子 as the fallback when it is null or
                // reading it throws.
                val name = runCatching { UserManager.getInstance().userName ?: "孩子" }.getOrNull() ?: "孩子"
                ivHeader.setImageDrawable(TextAvatarDrawable(name, userId))
                tvName.text = name + "："
            } else {
                // Other users get their relation title, or 家长 when none is found, and an avatar
                // resource chosen by that title.
                val title = UserRelationHelper.getRelation(userId)?.relationTitle ?: "家长"
                val res = LibUserAvatarHelper.getResByTitle(title)
                runCatching { ivHeader.setImageResource(res) }
                tvName.text = title + "："
            }
        }
        tvContent.text = messageDto?.content ?: ""
    }

    fun updateRed(data: Pair<LocalDate, RedDotResp>) {
        if (!data.first.isEqual(curTime)) return

        val count = data.second.count
        // A count of 0 or below hides the dot, and tapping an entry for today or earlier also
        // hides it before onDetail runs.
        findViewById<View>(taskrewardstu_R.id.redDotView).show(count > 0)
    }

    interface CallBack {
        fun onDetail(data: MessageListResp, curTime: LocalDate)
    }
}
