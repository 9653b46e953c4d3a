/*
 * A value picker dialog: the caller passes a title and options to initData before the dialog is
 * first shown, because onCreate reads them only once, when it builds the views. While the dialog
 * is open, a change listener on ValueSelectView keeps choseIndex current. The confirm button then
 * reports the value at that index to onValueChoseListener and closes the dialog. canCancel
 * controls both the cancel button's visibility and setCancelable, and it works before or after
 * onCreate because both the setter and onCreate apply it.
 */
package com.zalnerex.launcher.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalnerex.launcher.common.R
import com.zaze.utils.ZOnClickHelper

class ChooseValueDialog : Dialog {
    private lateinit var chooseValueTitleTv: TextView
    private lateinit var chooseValueSureTv: TextView
    private lateinit var chooseValueCancelTv: TextView
    private lateinit var valueSelectView: ValueSelectView
    private var title: String? = null
    private var values: List<String>? = null
    var onValueChoseListener: ValueSelectView.OnValueChangedListener? = null
    /**
     * Only the change listener updates this, so confirming without moving the selector reports
     * index 0.
     */
    private var choseIndex = 0
    var canCancel = true
        set(canCancel) {
            field = canCancel
            if (canCancel) {
                // the views only exist once onCreate has run
                if (::chooseValueCancelTv.isInitialized) {
                    chooseValueCancelTv.visibility = View.VISIBLE
                }
                setCancelable(true)
            } else {
                if (::chooseValueCancelTv.isInitialized) {
                    chooseValueCancelTv.visibility = View.INVISIBLE
                }
                setCancelable(false)
            }
        }

    constructor(context: Context) : super(context)

    /**
     * Assigning through the setter here only reaches setCancelable, because the views are not
     * inflated yet; onCreate later applies the button visibility.
     */
    constructor(context: Context, canCancel: Boolean) : this(context) {
        this.canCancel = canCancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.transparent)
        val view = layoutInflater.inflate(R.layout.dialog_choose_value, null)
        chooseValueTitleTv = view.findViewById<View>(R.id.choose_value_title_tv) as TextView
        chooseValueSureTv = view.findViewById<View>(R.id.choose_value_sure_tv) as TextView
        chooseValueCancelTv = view.findViewById<View>(R.id.choose_value_cancel_tv) as TextView
        valueSelectView = view.findViewById<View>(R.id.choose_value_content_view) as ValueSelectView
        ZOnClickHelper.setOnClickListener(chooseValueCancelTv) { dismiss() }
        ZOnClickHelper.setOnClickListener(chooseValueSureTv) {
            // The listener gets the value before dismiss runs, and the value is read from the view
            // by the stored index.
            onValueChoseListener?.onValueChanged(
                    valueSelectView.getValue(choseIndex),
                    choseIndex
            )
            dismiss()
        }
        chooseValueTitleTv.text = title
        // If initData was never called, values is null and the view keeps its own values.
        values?.let { valueSelectView.values = ArrayList(it) }
        valueSelectView.setOnValueChangedListener(object : ValueSelectView.OnValueChangedListener {
            override fun onValueChanged(value: String, index: Int) {
                choseIndex = index
            }
        })
        // This repeats the setter's effect, because the setter had to skip the button while it was
        // still uninitialised.
        if (canCancel) {
            chooseValueCancelTv.visibility = View.VISIBLE
            setCancelable(true)
        } else {
            chooseValueCancelTv.visibility = View.INVISIBLE
            setCancelable(false)
        }
        setContentView(view)
    }

    /**
     * The options are copied, so later edits to the caller's collection don't reach the dialog; a
     * call after the first show doesn't update the views, since onCreate has already run.
     */
    fun initData(title: String, values: Collection<String>) {
        this.title = title
        this.values = ArrayList(values)
    }
}
