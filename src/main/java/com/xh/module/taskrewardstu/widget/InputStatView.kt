/*
 * A plus and minus counter that keeps an integer between minStar and maxStar. The bounds, the
 * starting value and whether tv_num can be typed into come from InputStatView XML attributes,
 * which init reads once. Every text change, whether typed or written by setText, passes through
 * the TextWatcher. checkCanUse rewrites invalid text, which enters the watcher again, and only
 * text that passes reaches setViewStatus to enable or disable the two buttons.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.toast
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import kotlinx.android.synthetic.main.taskrewardstu_input_start.view.*

/**
 *备注: 可自定义最大与最小值的评星控件。
 */
class InputStatView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    private var DEFAULT_MIN_STAR = 0
    private val DEFAULT_MAX_STAR = 10

    private val maxStar: Int
    private val minStar: Int
    private var inputState = false

    init {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.InputStatView)
        maxStar = typedArray.getInt(R.styleable.InputStatView_maxStar, DEFAULT_MAX_STAR)
        minStar = typedArray.getInt(R.styleable.InputStatView_minStar, DEFAULT_MIN_STAR)
        inputState = typedArray.getBoolean(R.styleable.InputStatView_input_state, inputState)
        // Only the upper bound is applied here; a default below minStar is clamped later by
        // checkCanUse, when setText(defaultValue) fires the watcher.
        val defaultValue =
            typedArray.getInt(R.styleable.InputStatView_defaultStar, DEFAULT_MIN_STAR)
                .coerceAtMost(maxStar)

        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.taskrewardstu_input_start, this, true)
        // The watcher is attached before the first setText so that the initial value is validated
        // and both buttons get a state from the start.
        tv_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (checkCanUse())//检查能否使用
                    setViewStatus()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        tv_num.isEnabled = inputState
        tv_num.typeface = FontProvider.getTypeface(FontType.DIN_MEDIUM)
        setText(defaultValue)
        tv_add.setOnClickListener {
            // getCurrent falls back to minStar on text that does not parse, so with bounds 0..10 a
            // click then yields 1.
            val addStar = (getCurrent() + 1).coerceAtMost(maxStar)
            setText(addStar)
        }
        tv_reduce.setOnClickListener {
            val reduceVal = (getCurrent() - 1).coerceAtLeast(minStar)
            setText(reduceVal)
        }
    }

    fun getCurrent(): Int {
        return tv_num.text.toString().toIntOrNull() ?: minStar
    }

    fun getCurrentVal(): Int? {
        return tv_num.text.toString().toIntOrNull()
    }

    fun setText(value: Int) {
        tv_num.setText(value.toString())
        // Keeps the cursor after the last digit; runCatching swallows any exception from
        // setSelection.
        runCatching { tv_num.setSelection(tv_num.text.length) }
    }


    // Returns true only for text that is already a canonical in-range number. Every other branch
    // writes a corrected value through setText, which runs the watcher again, so the nested pass
    // sets the buttons. With 0..10, typing 12 shows a toast and the text becomes 10, whose pass
    // disables tv_add.
    private fun checkCanUse(): Boolean {
        val text = tv_num.text.toString()
        val value = text.toIntOrNull()
        // Empty or non-numeric text is replaced with minStar, so the field cannot be left blank.
        if (value == null) {
            setText(minStar)
            return false
        } else if (value < minStar) {
            "不能低于$minStar".toast()
            setText(minStar)
            return false
        } else if (value > maxStar) {
            "不能高于$maxStar".toast()
            setText(maxStar)
            return false
        } else if (text.length != value.toString().length) {
            setText(value)
            return false
        }
        return true
    }

    // If minStar equals maxStar, the maxStar branch wins, so tv_add is disabled and tv_reduce
    // stays enabled.
    private fun setViewStatus() {
        val currentVal = getCurrentVal()
        if (currentVal == null) {
            setText(minStar)
        } else if (currentVal == maxStar) { //最大值则减号可点
            checkState(tv_add, false)
            checkState(tv_reduce, true)
        } else if (currentVal == minStar) {//最小值则加号可点
            checkState(tv_add, true)
            checkState(tv_reduce, false)
        } else {
            checkState(tv_add, true)
            checkState(tv_reduce, true)

        }
    }

    private fun checkState(view: ImageView, state: Boolean) {
        if (view.isEnabled == state) return
        view.isEnabled = state
    }
}
