/*
 * Renders a four-digit unlock keypad: a horizontal row of password slots above a three-column
 * keypad grid, inflated into this ConstraintLayout. Keypad callbacks edit passwordList, and after
 * each change the slot adapter is told how many digits are filled. The first digit triggers
 * onStartInput, and reaching the full length schedules a delayed onFinishInput carrying the digits
 * as a string. The view never empties the list after finishing, so further digits are ignored
 * until the host calls clearPassword.
 */
package com.zalnerex.launcher.application.applock.unlock

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.application.R
import kotlinx.android.synthetic.main.framelayout_unlock.view.*

/**
 * 应用加锁，验证窗口
 */
class UnlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {
    //密码的长度
    companion object {
        /**
         * Number of digits collected; it is also the slot count handed to the password adapter.
         */
        private const val PASSWORD_LENGTH = 4
        /**
         * Milliseconds waited after the final digit before onFinishInput is delivered.
         */
        private const val DELAY_CLEAR_TIME = 200L
    }

    private var listener: OnInputListener? = null

    // Digits are stored newest first, because each one is inserted at index 0.
    private val passwordList = mutableListOf<Int>()
    private lateinit var unlockPasswordAdapter: UnlockPasswordAdapter
    // Kept as a field so the same instance can be posted and later removed in
    // onDetachedFromWindow; it reads the list when it runs, not when it is posted.
    private val runnable = Runnable { listener?.onFinishInput(numListToString()) }


    init {
        initView()
    }

    fun setPasswordInputListener(listener: OnInputListener) {
        this.listener = listener
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.framelayout_unlock, this, true)

        //密码列表
        rvPassword.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        unlockPasswordAdapter = UnlockPasswordAdapter(PASSWORD_LENGTH)
        rvPassword.adapter = unlockPasswordAdapter

        //键盘
        rvKeyboard.layoutManager = GridLayoutManager(context, 3)
        rvKeyboard.adapter = UnlockKeyboardAdapter(object : UnlockKeyboardAdapter.KeyboardListener {
            override fun onNumInput(num: Int) {
                if (passwordList.size < PASSWORD_LENGTH) {
                    // Inserting at the front means that typing 1, 2, 3, 4 leaves the list as [4,
                    // 3, 2, 1].
                    passwordList.add(0, num)
                    unlockPasswordAdapter.setInputLengthAndRefresh(passwordList.size)
                    if (passwordList.size == 1) {
                        listener?.onStartInput(numListToString())
                    }
                    // Once the list is full, the size check above rejects more digits, so this
                    // posts only once per fill.
                    if (passwordList.size == PASSWORD_LENGTH) {
                        //密码输入完成
                        //延时回调输入完成
                        postDelayed(runnable, DELAY_CLEAR_TIME)
                    }
                }
            }

            override fun onDelete() {
                if (passwordList.size > 0) {
                    // Index 0 holds the latest digit, so this removes the most recently typed one;
                    // an empty list is left alone.
                    passwordList.removeAt(0)
                    unlockPasswordAdapter.setInputLengthAndRefresh(passwordList.size)
                }
            }

            override fun onClear() {
                // 密码全部清空
                clearPassword()
            }
        })

        tvForgetPassword.paint.flags = tvForgetPassword.paint.flags or Paint.UNDERLINE_TEXT_FLAG // 设置忘记密码下划线
    }

    fun clearPassword() {
        passwordList.clear()
        unlockPasswordAdapter.setInputLengthAndRefresh(passwordList.size)
    }

    // Joins the digits in list order, so the example above yields "4321"; an empty list gives an
    // empty string.
    fun numListToString(): String {
        val buffer = StringBuffer()
        passwordList.forEach { buffer.append(it) }
        return buffer.toString()
    }

    fun setHintText(hintText: String) {
        tvHint.text = hintText
    }

    /**
     * 清除提示语
     */
    fun clearHintText() {
        tvHint.text = ""
    }

    /**
     * 设置错误提示
     */
    fun setErrorText(errorText: String) {
        tvErrorMessage.text = errorText
    }

    /**
     * 清除错误提示
     */
    fun clearErrorText() {
        tvErrorMessage.text = ""
    }

    fun setOnForgetPasswordClickListener(listener: (view: View) -> Unit) {
        tvForgetPassword.setOnClickListener(listener)
    }

    fun showForgetPassword() {
        tvForgetPassword.visibility = View.VISIBLE
    }

    fun hideForgetPassword() {
        tvForgetPassword.visibility = View.GONE
    }

    interface OnInputListener {
        fun onStartInput(temp: String)
        fun onFinishInput(temp: String)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending finish callback so it cannot fire after the view leaves the window.
        removeCallbacks(runnable)
    }

}
