/*
 * A bounded counter with the same flow as InputStatView, except that tv_num shows the value as "x"
 * followed by the number and getText removes every "x" before parsing. init reads the attributes
 * once. The TextWatcher sends each text change to checkCanUse, which writes bad or out-of-range
 * values back through setText and so enters the watcher again. Only accepted values reach
 * setViewStatus to set the button states.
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
import kotlinx.android.synthetic.main.taskrewardstu_input_start1.view.*

/**
 *备注: 以"x数值"形式显示的数值输入控件
 */
class InputStatView1 @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    private var DEFAULT_MIN_STAR = 0
    private val DEFAULT_MAX_STAR = 10

    private val minStar: Int
    private var inputState = false
    // Public and mutable; the click handlers and checkCanUse read it at each use, so a new value
    // applies from the next click or text change, and the text already shown is not rechecked.
    var maxStar: Int
    init {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.InputStatView)
        maxStar = typedArray.getInt(R.styleable.InputStatView_maxStar, DEFAULT_MAX_STAR)
        minStar = typedArray.getInt(R.styleable.InputStatView_minStar, DEFAULT_MIN_STAR)
        inputState = typedArray.getBoolean(R.styleable.InputStatView_input_state, inputState)
        val defaultValue =
            typedArray.getInt(R.styleable.InputStatView_defaultStar, DEFAULT_MIN_STAR)
                .coerceAtMost(maxStar)

        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.taskrewardstu_input_start1, this, true)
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
        // This fires the watcher, so a default below minStar is clamped there and the buttons get
        // their first state.
        setText(defaultValue)
        tv_add.setOnClickListener {
            // If the text does not parse, getCurrent returns minStar, so with the default bounds
            // 0..10 a click gives x1.
            val addStar = (getCurrent() + 1).coerceAtMost(maxStar)
            setText(addStar)
        }
        tv_reduce.setOnClickListener {
            val reduceVal = (getCurrent() - 1).coerceAtLeast(minStar)
            setText(reduceVal)
        }
    }

    fun getCurrent(): Int {
        return getText() ?: minStar
    }

    fun getCurrentVal(): Int? {
        return getText()
    }

    fun getText(): Int? {
        // "x7" gives 7; text with no digits, such as "x", gives null.
        return tv_num.text.toString().replace("x","").toIntOrNull()
    }

    fun setText(value: Int) {
        // Assigning the text runs afterTextChanged synchronously, so validation and any rewrite
        // finish before this returns.
        tv_num.text = "x${value}"
    }


    private fun checkCanUse(): Boolean {
        // A null from getText becomes the string "null", which fails toIntOrNull and leads to the
        // minStar branch.
        val text = getText().toString()
        val value = text.toIntOrNull()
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
