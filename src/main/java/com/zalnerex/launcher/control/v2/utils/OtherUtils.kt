/*
 * Shows the popups for the control screens: a class picker grid, an app relieve menu and a person
 * control menu, plus the temporary relieve dialog. Each popup inflates a full-screen layout into a
 * PopupWindow and shows it against the anchor with a gravity. Its options are wired so that a
 * choice first calls the given listener or callback and then dismisses the popup, while taps on
 * the blank area only dismiss. The relieve menu hands its pause option to
 * showPauseSelectTimeDialog, which passes the same callback on to the dialog.
 */
package com.zalnerex.launcher.control.v2.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.TabMoreAdapter
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.widget.TempRelieveControlDialog

object OtherUtils {

    fun showTabMorePopWindow(
        context: Context,
        data: List<ClassInfoEntity>?,
        selectPos: Int,
        anchor: View,
        listener: ClassTabItemClick
    ) {
        // Inflating with a null root ignores the layout root's own size params; the PopupWindow's
        // MATCH_PARENT size is used instead.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_class_more_popwindow, null)
        // Lays out the class entries as a four-column grid; the adapter receives the list as
        // given, including null.
        view.findViewById<RecyclerView>(R.id.rv_more).layoutManager = GridLayoutManager(context, 4)
        val adapter = TabMoreAdapter(context, data)
        // selectPos marks the current class in the adapter.
        adapter.setSelect(selectPos)
        view.findViewById<RecyclerView>(R.id.rv_more).adapter = adapter
        view.findViewById<RecyclerView>(R.id.rv_more).isNestedScrollingEnabled = false
        // The window is built focusable but set non-focusable below, before it is shown, with
        // outside touches allowed.
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        // A tap reports the item's position to listener, then closes the popup.
        adapter.setOnItemClickListener { view, info, pos ->
            listener.itemClick(pos)
            window.dismiss()
        }
        window.isFocusable = false
        window.isOutsideTouchable = true
        window.setOnDismissListener {

        }
        // Shown at the top of the anchor's window; the dismiss handlers for blank_view and
        // ll_retract are attached after it is shown.
        window.showAtLocation(anchor, Gravity.TOP, 0, 0)

        view.findViewById<View>(R.id.blank_view).setOnClickListener { window.dismiss() }
        view.findViewById<LinearLayout>(R.id.ll_retract).setOnClickListener { window.dismiss() }
    }

    fun showRelievePopWindow(
        context: Context?,
        anchor: View?,
        packageName: String,
        callback: RelieveCallback?
    ) {
        // Without a context or an anchor, nothing is shown.
        if (context == null || anchor == null) {
            return
        }

        val view = LayoutInflater.from(context).inflate(R.layout.relieve_popwindow, null)
        val window = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
        )
        view.findViewById<View>(R.id.blank_view).setOnClickListener { window.dismiss() }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            window.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_close).setOnClickListener {
            // Close reports CLOSE_CONTROL for packageName with disableUntil set to null.
            callback?.switchStateCallback(packageName, ControlStatus.CLOSE_CONTROL, null)
            window.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_pause).setOnClickListener {
            // Pause opens the time selection dialog with the same callback before this popup
            // closes.
            showPauseSelectTimeDialog(context, packageName, callback)
            window.dismiss()
        }
        window.isFocusable = false
        window.isOutsideTouchable = true
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    fun showPauseSelectTimeDialog(
        context: Context?,
        packageName: String,
        callback: RelieveCallback?
    ) {
        // A null context shows nothing; otherwise the dialog receives packageName and callback as
        // given.
        if (context == null) {
            return
        }
        val dialog = TempRelieveControlDialog(context, packageName, callback)
        dialog.show()
    }

    fun singlePersonControlPopWindow(
        context: Context?,
        anchor: View?,
        callback: PersonChangeCallBack?
    ) {
        if (context == null || anchor == null) {
            return
        }

        val view = LayoutInflater.from(context).inflate(R.layout.person_relieve_popwindow, null)
        val window = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
        )
        view.findViewById<View>(R.id.blank_view).onClick { window.dismiss() }
        view.findViewById<TextView>(R.id.tv_single_cancel).onClick {
            window.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_single_obey).onClick {
            // Each option passes its PersonControlStateEnum code as an Int (obey, close, temporary
            // close, open) and then closes; with a null callback it only closes.
            callback?.changePersonState(PersonControlStateEnum.PERSON_OBEY.code)
            window.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_single_relive).onClick {
            callback?.changePersonState(PersonControlStateEnum.PERSON_CLOSE.code)
            window.dismiss()
        }
        view.findViewById<TextView>(R.id.tvSingleTemporaryTermination).onClick {
            callback?.changePersonState(PersonControlStateEnum.PERSON_CLOSE_TEMPORARY.code)
            window.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_single_open).onClick {
            callback?.changePersonState(PersonControlStateEnum.PERSON_OPEN.code)
            window.dismiss()
        }

        window.isFocusable = false
        window.isOutsideTouchable = true
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }
}
