/*
 * A star-rating input that keeps an integer between minStar and maxStar, 0..3 unless the XML says
 * otherwise, and shows it mostly as star icons. tv_num holds the value as "x" plus digits. setText
 * writes that text and then chooses which of star1, star2, star3, tv_num and tv_prompt are
 * visible. The TextWatcher sends every text change to checkCanUse, which clamps bad values by
 * calling setText again. Accepted values go on to setViewStatus, which enables or disables the
 * plus and minus buttons.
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
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.extension.visible
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import kotlinx.android.synthetic.main.taskrewardstu_input_start_addtask.view.*

/**
 *备注: 按数值显示星星的评星输入控件
 */
class InputStatViewAddTask @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    private var DEFAULT_MIN_STAR = 0
    private val DEFAULT_MAX_STAR = 3

    private val minStar: Int
    private var inputState = false
    // Public and mutable; raising it above 3 lets values reach the else branch of setText, which
    // shows the number beside a single star.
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
        LayoutInflater.from(context).inflate(R.layout.taskrewardstu_input_start_addtask, this, true)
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
        // Runs the watcher and the visibility switch, so the control starts with a checked value
        // and its matching stars.
        setText(defaultValue)
        tv_add.setOnClickListener {
            // With bounds 0..3 and a value of 2, a click gives 3, which shows three stars and
            // disables tv_add.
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
        return tv_num.text.toString().replace("x","").toIntOrNull()
    }

    fun setText(value: Int) {
        // Assigning the text runs afterTextChanged synchronously, and checkCanUse may rewrite it
        // with a clamped value through a nested setText that has already chosen the icons.
        tv_num.text = "x${value}"
        // Stops when the nested call replaced the value, so the rejected value's icons do not
        // overwrite the clamped ones. With max 3, setText(5) writes "x5", the watcher toasts and
        // sets 3 with three stars, and then getText() is 3, not 5, so this call returns.
        if (getText() != value) return
        // Values 1 to 3 show that many stars and hide the number; 0 hides every star and shows
        // tv_prompt instead.
        when (value) {
            3 -> {
                //显示3颗星
                star1.visible()
                star2.visible()
                star3.visible()
                tv_num.gone()
                tv_prompt.gone()
            }
            2 -> {
                //显示2颗星
                star1.visible()
                star2.visible()
                star3.gone()
                tv_num.gone()
                tv_prompt.gone()
            }
            1 -> {
                //显示1颗星
                star1.visible()
                star2.gone()
                star3.gone()
                tv_num.gone()
                tv_prompt.gone()
            }
            0 -> {
                //为0时不显示星星，数字改为提示文字
                star1.gone()
                star2.gone()
                star3.gone()
                tv_num.gone()
                tv_prompt.visible()

            }else -> {
                star1.visible()
                star2.gone()
                star3.gone()
                tv_num.visible()
                tv_prompt.gone()
            }
        }
    }


    private fun checkCanUse(): Boolean {
        // A null from getText turns into the string "null", which does not parse, so the field is
        // reset to minStar.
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

    // If minStar equals maxStar, the maxStar branch is chosen and only tv_reduce stays enabled.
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

    // Writes isEnabled only when the state actually changes.
    private fun checkState(view: ImageView, state: Boolean) {
        if (view.isEnabled == state) return
        view.isEnabled = state
    }
}
