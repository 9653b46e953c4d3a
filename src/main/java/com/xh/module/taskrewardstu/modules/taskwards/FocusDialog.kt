/*
 * A full-width dialog pinned to the bottom of the screen shows a focus task's name and length in
 * minutes, and its start button opens FocusActivity with those values. setParams writes to views
 * that onCreate looks up, so the dialog must be shown before setParams is called, or the lateinit
 * fields throw. setParams slides the BottomView away and reveals the content layout 350 ms later.
 * dismiss undoes that visibility, so a reused dialog starts again from the hidden state.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.focus.FocusActivity
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.widget.BottomView
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible

class FocusDialog(context: Context) : Dialog(context, R.style.TaskRewardStu_Dialog_Activity) {

    var mContext: Context = context
    private lateinit var tv_name: FontAdjustTextView
    private lateinit var tv_time: FontAdjustTextView
    private lateinit var tv_start: FontAdjustTextView
    private lateinit var bv_bottom: BottomView
    private lateinit var layout:RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.taskrewardstu_dialog_focus)
        window?.setGravity(Gravity.BOTTOM)
        val params = window?.attributes
        if (params != null) {
            val d = window?.windowManager?.defaultDisplay
            // Setting the window width to the display width stretches the dialog across the
            // screen.
            params.width = d!!.width
        }
        window?.attributes = params
        window?.setWindowAnimations(R.style.TaskRewardStu_AnimBottomInOut_Slow)
        tv_name = findViewById(R.id.tv_name)
        tv_time = findViewById(R.id.tv_time)
        tv_start = findViewById(R.id.tv_start)
        bv_bottom = findViewById(R.id.bv_bottom)
        layout = findViewById(R.id.layout)
        findViewById<View>(R.id.iv_close).shakeClickNoMsg { dismiss() }
    }

    fun setParams(name: String, time: Long,taskId:String) {
        tv_name.text = name
        // Integer division by TimeUtils.MIN drops any partial minute from the label.
        tv_time.text = "${time / TimeUtils.MIN}分钟"
        // The click handler is set again on each setParams call, so it always carries the latest
        // name, time and id.
        tv_start.shakeClickNoMsg {
            // The dialog closes first, so the activity opens without this dialog left over it.
            dismiss()
            val intent = Intent(context, FocusActivity::class.java)
            intent.putExtra("PARAMS_TIME", time)
            intent.putExtra("PARAMS_TITLE", name)
            intent.putExtra("PARAMS_ID", taskId)
            context.startActivity(intent)
        }
        bv_bottom.animToDismiss(mContext.resources.getDimensionPixelOffset(R.dimen.dp_330))
        // The 350 ms delay lets the BottomView animation run before the content layout appears.
        bv_bottom.postDelayed({
            layout.visible()
        },350)

    }

    override fun dismiss() {
        // Hiding the layout and showing the BottomView resets both views before the next setParams
        // call.
        layout.gone()
        bv_bottom.visible()
        super.dismiss()
    }

}
