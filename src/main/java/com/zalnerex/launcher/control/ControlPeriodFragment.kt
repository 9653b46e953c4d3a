/*
 * Shows the period-control screen, bound to the shared ControlViewModel. It observes the view
 * model's last-change text, period toggle state and control mode name, and redraws the matching
 * views on each emission. Item taps in the app list, and taps on the mode name, open further
 * screens, but only when a class is selected. A ControlSettingEvent from the event bus reloads the
 * mode list for the selected class. Taps on the toggle go to periodStatusChanged, and the toggle
 * and list change only through the periodIsOpen observer.
 */
package com.zalnerex.launcher.control

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.event.ControlSettingEvent
import com.zalnerex.launcher.component.pop.PopUtil
import com.zalnerex.launcher.control.adapter.ControlPeriodAppAdapter
import com.zalnerex.launcher.control.databinding.ControlPeriodFragBinding
import com.zalnerex.launcher.control.period.ControlAppPeriodActivity
import com.zalnerex.launcher.control.setting.ControlSettingActivity
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ControlPeriodFragment : AbsFragment() {

    private lateinit var viewModel: ControlViewModel
    private lateinit var dataBinding: ControlPeriodFragBinding
    /**
     * Returning true registers the fragment on the event bus, which is what lets
     * onControlSettingEvent receive events.
     */
    override fun useEventBus() = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = ControlPeriodFragBinding.inflate(inflater, container, false)
        viewModel = this.obtainViewModel(ControlViewModel::class.java)
        viewModel.lastChangeMessageData.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.controlTvRefreshTime).text = it
        })
        viewModel.controlModelNameData.observe(viewLifecycleOwner, { controlModelName ->
            updateControlModelName(controlModelName)
        })

        // Only true shows the on icon and the list. False or null shows the off icon and hides the
        // list with GONE.
        viewModel.periodIsOpen.observe(viewLifecycleOwner, {
            if (it == true) {
                requireView().findViewById<ImageView>(R.id.controlPeriodStatusIv).setImageResource(R.mipmap.toggle_on_ic)
                requireView().findViewById<RecyclerView>(R.id.controlPeriodRecyclerView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.controlPeriodStatusIv).setImageResource(R.mipmap.toggle_off_ic)
                requireView().findViewById<RecyclerView>(R.id.controlPeriodRecyclerView).visibility = View.GONE
            }
        })

        dataBinding.viewModel = viewModel
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = requireView().findViewById<RecyclerView>(R.id.controlPeriodRecyclerView)
        rv.layoutManager = LinearLayoutManager(rv.context)
        // The adapter is given periodAppList directly rather than a copy built in this fragment.
        val adapter = ControlPeriodAppAdapter(rv.context, viewModel.periodAppList)
        // If no class is selected, the tap does nothing.
        adapter.addOnItemClickListener { appName, packageName ->
            viewModel.selectedClassData.get()?.let { data ->
                ControlAppPeriodActivity.start(rv.context, appName, packageName, data)
            }
        }
        rv.adapter = adapter

        requireView().findViewById<ImageView>(R.id.controlPeriodStatusIv).setOnClickListener {
            // The icon and list visibility are not changed here; they follow the next periodIsOpen
            // emission.
            viewModel.periodStatusChanged()
        }

        requireView().findViewById<TextView>(R.id.controlPeriodHintTv).setOnClickListener {
            PopUtil.getControlExplain(requireView().findViewById(R.id.controlPeriodHintTv))
        }
    }

    /**
     * This is delivered on the main thread, so the view model is called from the UI thread. If no
     * class is selected, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onControlSettingEvent(event: ControlSettingEvent) {
        viewModel.selectedClassData.get()?.let { data ->
            viewModel.loadControlModelList(data.classId)
        }
    }

    /**
     * A null name clears the text. Otherwise the mode name is made tappable and coloured inside a
     * fixed sentence.
     */
    fun updateControlModelName(controlModelName: String?) {
        if (controlModelName == null) {
            requireView().findViewById<TextView>(R.id.controlPeriodModeTv).text = ""
        } else {
            val spanText = "管控开启，应用已被管控，当前模式为「$controlModelName」"
            val longText = SpannableString(spanText)
            // the mode name starts after the 18-character prefix
            longText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.selectedClassData.get()?.let { data ->
                        ControlSettingActivity.startActivity(requireContext(), data.classId)
                    }
                }

                // Setting only the colour without calling super leaves out ClickableSpan's default
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                }
            }, 18, 18 + controlModelName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The ForegroundColorSpan covers the same range as the clickable span and colours it
            // with subject_color.
            longText.setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        R.color.subject_color
                    )
                ), 18, 18 + controlModelName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the
            // name would only be coloured.
            requireView().findViewById<TextView>(R.id.controlPeriodModeTv).movementMethod = LinkMovementMethod.getInstance()
            requireView().findViewById<TextView>(R.id.controlPeriodModeTv).text = longText
        }
    }
}
