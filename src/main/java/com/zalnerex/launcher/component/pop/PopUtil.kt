/*
 * Builds small explanatory popups. Each public builder sizes a PopupWindow and passes it, with a
 * list of title/body entries, to getExplain. getExplain installs a padded RecyclerView of those
 * entries as the window's content. The builder then shows the window below an anchor view and
 * returns it, so the caller can keep or dismiss it. Most text lives in fixed entry lists held by
 * this object, while the signature, countdown and V2 builders take or build their entries on each
 * call.
 */
package com.zalnerex.launcher.component.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.component.R
import kotlin.collections.Map.Entry

object PopUtil {
    /**
     * Fixed entry list for getForbiddenExplain, where each EntryImpl pairs a short heading with
     * its body text.
     */
    private val FORBIDDEN_EXPLAIN: MutableList<Entry<String, String>> =
        mutableListOf(EntryImpl("功能说明", "夜禁时间段，该班级学生无法使用智通云平台的应用。"),
                EntryImpl("时间更改", "学海老师在管理后台更改，或向学海老师申请开通平板更改权限。"))

    private val CONTROL_EXPLAIN: MutableList<Entry<String, String>> =
        mutableListOf(EntryImpl("功能说明",
                "1. 总开关开启，则所有应用的管控生效。\n" + "2. 点击进入应用，开启课时开关，则当前班级的学生在该时间段内，无法使用应用。"),
                EntryImpl("课时更改", "学海老师在管理后台更改，或向学海老师申请开通平板更改权限。"),
                EntryImpl("特别说明", "若学生同属于多个班级时，有管控时间冲突的可能，请慎重操作。"))

    private val DETAIL_CONTROL_EXPLAIN: MutableList<Entry<String, String>> =
        mutableListOf(EntryImpl("说明",
                "1. 管控时间按照最新操作的时间倒序显示。\n" + "2. 管控操作（修改时间、开启/关闭开关）遵循最新操作覆盖旧操作的原则。"))

    private val EFFECTIVE_CONTROL_EXPLAIN: MutableList<Entry<String, String>> = mutableListOf(
        EntryImpl("说明", "实际管控时间为各班级管控时间的并集。")
    )

    @JvmField val CONTROL_V2_SCHOOL_EXPLAIN: MutableList<Entry<String, String>> = mutableListOf(
        EntryImpl("功能说明", "开启后，使用响应学习派的学生将只能使用智通云，并加入本校管控，无法随意使用平板。"))

    @JvmStatic
    fun getForbiddenExplain(parentView: View): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, FORBIDDEN_EXPLAIN)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 60f),
                DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    @JvmStatic
    fun getControlExplain(parentView: View): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, CONTROL_EXPLAIN)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 60f),
                DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    @JvmStatic
    fun getExplain(popupWindow: PopupWindow, context: Context, datas: MutableList<Entry<String, String>>) {
        val recyclerView = RecyclerView(context)
        recyclerView.background = context.resources
                .getDrawable(R.drawable.control_pop_bg)
        val padding = DisplayUtil.dp2px(context, 24f)
        // Padding is 24 dp on the left, top and right, and the bottom is left at 0.
        recyclerView.setPadding(padding, padding, padding, 0)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = PopAdapter(context, datas)
        // A 40 dp divider separates consecutive entries.
        recyclerView.addItemDecoration((TransItemDecoration()).setDivider(
            DisplayUtil.dp2px(context, 40f)))
        popupWindow.contentView = recyclerView
        // Focusable lets the popup take key input such as Back. The transparent background
        // replaces the window's default one, so only control_pop_bg on the RecyclerView is
        // visible.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun getEffectiveControl(parentView: View): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, EFFECTIVE_CONTROL_EXPLAIN)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 106f),
            DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    fun getDetailControl(parentView: View): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, DETAIL_CONTROL_EXPLAIN)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 106f),
            DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    fun getSignatureExplain(parentView: View, text: String): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(
            DisplayUtil.dp2px(context, 400f),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // One entry with an empty heading carries only the caller's text.
        val data: MutableList<Entry<String, String>> = mutableListOf(EntryImpl("", text))
        getExplain(popupWindow, context, data)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 36f),
            DisplayUtil.dp2px(context, 16f))
        return popupWindow
    }

    fun getControlV2Explain(parentView: View, datas: MutableList<Entry<String, String>>, isDown: Boolean): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, datas)
        if (isDown) {
            // In drop-down mode the popup sits 8 dp right and 8 dp below the anchor's bottom-left
            // corner.
            popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 8f),
                DisplayUtil.dp2px(context, 8f))
        } else {
            // Place the popup to the right of the anchor, its bottom level with the anchor's top
            parentView.post {
                // Posting delays this until the anchor has been laid out, so its measured size is
                // set. For example, a 120 px wide anchor with 8 dp as 16 px gives an offsetX of
                // 136, which puts the popup's left edge just past the anchor's right edge.
                val offsetX = parentView.measuredWidth + DisplayUtil.dp2px(context, 8f)
                // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural
                // height without a parent.
                popupWindow.contentView.measure(0, 0)
                // showAsDropDown starts at the anchor's bottom, so both heights are subtracted: an
                // anchor of 48 px with content of 200 px gives -248.
                val offsetY = 0 - parentView.measuredHeight - popupWindow.contentView
                    .measuredHeight
                popupWindow.showAsDropDown(parentView, offsetX, offsetY)
            }
        }
        // The window is returned at once; in side mode it only shows once the posted block has
        // run.
        return popupWindow
    }

    fun getCountDown(parentView: View, countDownDay: Int? = null): PopupWindow {
        val context = parentView.context
        // A narrower 268 dp window holds the single countdown sentence.
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 268f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A null day count prints "**" in the sentence, while 7 prints 7.
        val countDownText: String = if(countDownDay == null) "**" else countDownDay.toString()
        val datas: MutableList<Entry<String, String>> = mutableListOf(EntryImpl("", "开启后，距离考试$countDownText" + "天时，桌面显示倒计时。"))
        getExplain(popupWindow, context, datas)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 6f), DisplayUtil.dp2px(context, 15f))
        return popupWindow
    }

    fun getAPP_LOCK_EXPLAIN(): String = APP_LOCK_EXPLAIN

    fun getCLOSE_APP_LOCK_EXPLAIN(): String = CLOSE_APP_LOCK_EXPLAIN

    /**
     * Object properties initialize top to bottom, but getAPP_LOCK_EXPLAIN only runs after
     * initialization, so declaring it above this field is fine.
     */
    @JvmField val APP_LOCK_EXPLAIN = "1. 打开应用对应的开关，即可完成应用加锁；\n\n" +
            "2. 应用加锁后，每次点亮屏幕后进入该应用时需要验证应用锁密码，多个应用加锁只需解锁一次即可进入所有加锁的应用；\n\n" +
            "3. 若忘记了应用锁密码，可以通过验证密保问题重置。"

    @JvmField val CLOSE_APP_LOCK_EXPLAIN = "1. 关闭应用锁后，所有已加锁的应用都不再受应用锁保护；\n\n" +
            "2. 再次使用应用锁时，需要重新设置应用锁密密码。"

    /**
     * Returns the shared list itself, not a copy.
     */
    fun getCONTROL_V2_SCHOOL_EXPLAIN(): MutableList<Entry<String, String>> {
        return CONTROL_V2_SCHOOL_EXPLAIN
    }

    fun getCONTROL_V2_EXPLAIN(): MutableList<Entry<String, String>> {
        return CONTROL_V2_EXPLAIN
    }

    fun getCONTROL_V2_CURFEW(): MutableList<Entry<String, String>> {
        return CONTROL_V2_CURFEW
    }

    @JvmField val CONTROL_V2_EXPLAIN: MutableList<Entry<String, String>> = mutableListOf(
        EntryImpl("功能说明", "1.开启应用管控开关，则该班级的学生在管控时段内，无法使用此应用。\n2.点击进入应用可单独管理此应用。"),
        EntryImpl("特别说明", "若学生同属于多个班级时，有管控时间冲突的可能，请慎重操作。")
    )

    @JvmField val CONTROL_V2_CURFEW: MutableList<Entry<String, String>> = mutableListOf(
        EntryImpl("功能说明", "夜禁时段内，该班级学生无法使用智通云平台的应用。"),
        EntryImpl("时间更改", "可联系学海老师在后台更改，或向其申请开通相应权限。")
    )
}
