/*
 * Text view whose editing happens inside spans rather than in its own text: it keeps one focused
 * CustomInputSpanListener and forwards committed, composing and deleted characters and D-pad moves
 * to it, invalidating so the span repaints. Outside ellipsis mode, onCreateInputConnection hands
 * the input method a PowerTextInputConnection built on this view, which implements
 * InputConnectionCallback; in ellipsis mode the stock connection is used and no
 * PowerTextMovementMethod is set. A span gains focus through initFirstFocus or updateFocus, which
 * clear the cursor of the span that held focus before; losing view focus or calling
 * hideCursorDrawable clears it too.
 */
package com.xh.module.taskrewardstu.widget.ptc

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import com.daltezo.text.core.PowerTextInputConnection
import com.daltezo.text.core.PowerTextMovementMethod
import com.daltezo.text.drawable.CursorDrawable
import com.daltezo.text.listener.InputConnectionCallback
import com.xh.module.taskrewardstu.R

/**
 * 手写体输入
 */
open class HandWriteTextInputView : AppCompatTextView, CustomInputTextViewCallback,
    InputConnectionCallback {
    companion object {
        private val TAG = HandWriteTextInputView::class.java.simpleName
    }

    private var mIsEllipsis: Boolean = false
    private var mParentScrollView: ScrollView? = null
    /**
     * The span that currently owns the cursor; null until a span is focused, and each editing
     * method does nothing while it is null.
     */
    private var mFocusInputSpan: CustomInputSpanListener? = null

    constructor(context: Context, isEllipsis: Boolean) : super(context) {
        init(isEllipsis, false)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HandWriteTextInputView)
        val isEllipsis = array.getBoolean(R.styleable.HandWriteTextInputView_is_ellipsis, false)
        val isEditable = array.getBoolean(R.styleable.HandWriteTextInputView_is_editable, false)
        array.recycle()
        init(isEllipsis, isEditable)
    }

    private fun init(isEllipsis: Boolean, isEditable: Boolean) {
        mIsEllipsis = isEllipsis
        // Ellipsis mode keeps the default movement method; otherwise PowerTextMovementMethod
        // handles touches on the text.
        if (!mIsEllipsis) {
            movementMethod = PowerTextMovementMethod
        }
        // Focus flags are set here only when editable; false leaves the inherited defaults, unlike
        // setEditable, which writes both flags either way.
        if (isEditable) {
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    /**
     * 设置是否可编辑
     *
     * @param isEditable 是否可编辑
     */
    fun setEditable(isEditable: Boolean) {
        isFocusable = isEditable
        isFocusableInTouchMode = isEditable
    }

    /**
     * 直接清除cursor
     */
    fun hideCursorDrawable() {
        mFocusInputSpan?.setFocus(false, -1f)
    }

    /**
     * 首次获但焦点绘制cursor
     *
     * @param inputSpan 需要获取焦点的span
     * @param x               触摸点x
     * @param y               触摸点y
     */
    fun initFirstFocus(
        inputSpan: CustomInputSpanListener,
        x: Float,
        @Suppress("unused") y: Float
    ) {
        // Differs from updateFocus only in calling initFocus with this view instead of setFocus;
        // both then move ownership, unfocusing the previous span with the same x, and focusing the
        // current span again leaves ownership unchanged.
        inputSpan.initFocus(this, true, x)
        if (mFocusInputSpan == null) {
            mFocusInputSpan = inputSpan
        } else if (mFocusInputSpan !== inputSpan) {
            mFocusInputSpan?.setFocus(false, x)
            mFocusInputSpan = inputSpan
        }
    }

    /**
     * 更新span的cursor
     */
    override fun updateFocus(
        inputSpan: CustomInputSpanListener,
        x: Float,
        @Suppress("unused") y: Float
    ) {
        inputSpan.setFocus(true, x)
        if (mFocusInputSpan == null) {
            mFocusInputSpan = inputSpan
        } else if (mFocusInputSpan !== inputSpan) {
            mFocusInputSpan?.setFocus(false, x)
            mFocusInputSpan = inputSpan
        }
    }

    /**
     * 添加提交字符
     *
     * @param text 提交字符
     */
    override fun commitText(text: String) {
        if (mFocusInputSpan != null) {
            val limitLength = mFocusInputSpan!!.limitLength
            val textLength = mFocusInputSpan!!.text.length
            // A positive limitLength rejects the whole commit if it would overflow, with nothing
            // truncated: with limit 5 and 3 characters present, "ab" is accepted but "abc" is
            // dropped; zero or negative means no limit.
            if ((limitLength > 0) && ((textLength >= limitLength) || (textLength + text.length > limitLength))) {
                return
            }
            // The span reports whether it changed, so the view redraws only then.
            if (mFocusInputSpan!!.commitText(this, text)) {
                invalidate()
            }
        }
    }

    /**
     * 配置合成字串
     *
     * @param text 合成的字符串
     */
    override fun setComposingText(text: String) {
        if (mFocusInputSpan != null) {
            if (mFocusInputSpan!!.setComposingText(this, text)) {
                invalidate()
            }
        }
    }

    /**
     * 清除合成字串
     */
    override fun finishComposingText() {
        if (mFocusInputSpan != null) {
            mFocusInputSpan!!.finishComposingText()
            invalidate()
        }
    }

    /**
     * 获取当前输入的span
     */
    val currentInputSpan: CustomInputSpanListener?
        get() = mFocusInputSpan

    /**
     * 获取当前输入Text
     */
    val currentText: String?
        get() = mFocusInputSpan?.text

    /**
     * 删除前一个字符
     */
    override fun delChar() {
        if (mFocusInputSpan != null) {
            mFocusInputSpan!!.delChar()
            invalidate()
        }
    }

    /**
     * 删除后一个字符
     */
    override fun forwardDelChar() {
        if (mFocusInputSpan != null) {
            mFocusInputSpan!!.forwardDelChar()
            invalidate()
        }
    }

    /**
     * dpad键盘左键
     */
    override fun dpadLeft() {
        mFocusInputSpan?.dpadLeft()
    }

    /**
     * dpad键盘右键
     */
    override fun dpadRight() {
        mFocusInputSpan?.dpadRight()
    }

    /**
     * Walks up the parent chain recursively and returns the nearest ScrollView ancestor, or null
     * once a parent is not a View, such as the view root.
     */
    private fun getParentScrollView(view: View?): ScrollView? {
        @Suppress("NAME_SHADOWING") var view = view ?: return null
        val parent = view.parent
        view = parent as? View ?: return null
        val scroll = view as? ScrollView
        return if (scroll == null) {
            getParentScrollView(view)
        } else {
            scroll
        }
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Losing view focus hides the span cursor but keeps mFocusInputSpan, so later input still
        // goes to that span.
        if (!focused) {
            mFocusInputSpan?.setFocus(false, -1f)
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // 记住必须对cursorDrawable监听, 因为提前加到span里面了
        return (who is CursorDrawable) || super.verifyDrawable(who)
    }

    override fun onCheckIsTextEditor(): Boolean {
        // Reports itself as a text editor, so an input method can attach, whenever not in ellipsis
        // mode; in that mode the TextView default decides.
        return !mIsEllipsis || super.onCheckIsTextEditor()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        return if (mIsEllipsis) {
            super.onCreateInputConnection(outAttrs)
        } else {
            PowerTextInputConnection(this, true)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val startSelection = selectionStart
        val endSelection = selectionEnd
        // Only a press with a non-empty selection is handled here; the event is passed on to super
        // afterwards in every case.
        if (startSelection != endSelection && event.actionMasked == MotionEvent.ACTION_DOWN) {
            Log.w(
                TAG,
                "startSelection = [$startSelection], endSelection = [$endSelection]"
            )
            // 有选择选中从而导致蓝色效果, 所以重新计算界面, 讲选中先置空
            val text = text
            setText(null)
            setText(text)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
