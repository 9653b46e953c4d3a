/*
 * A fixed-width ReplacementSpan that acts as an inline single-line text field: it draws an
 * underline, the entered text shifted left by a horizontal scroll offset, and a cursor while
 * focused. Input-listener calls edit mText at mCursorPosition. They then recompute
 * mCursorContentWidth (text before the cursor) and mContentWidth (all text), and adjust mScrollX
 * so the cursor stays inside the box. Measurement uses mPaint, which the first draw copies from
 * the host paint, so widths are 0 and scroll stays unchanged until the span has been drawn once.
 * Horizontal drags scroll content wider than the box and keep an enclosing ViewPager from taking
 * the gesture.
 */
package com.xh.module.taskrewardstu.widget.ptc.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daltezo.text.drawable.CursorDrawable;
import com.daltezo.text.utils.PTCLogUtils;
import com.daltezo.text.utils.SizeUtils;
import com.xh.module.taskrewardstu.widget.ptc.CustomInputSpanListener;
import com.xh.module.taskrewardstu.widget.ptc.CustomInputTextViewCallback;

/**
 * 输入区域
 */
public class MyTextInputSpan extends ReplacementSpan implements CustomInputSpanListener {

    // 开关日志
    public static final boolean DEBUG = false;

    /**
     * Tag for the error log written when the composing start is found past the cursor.
     */
    private static final String TAG = MyTextInputSpan.class.getSimpleName();

    /**
     * 区域
     */
    private RectF mBounds = new RectF();
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 内容宽度
     */
    private float mContentWidth;
    /**
     * 光标画笔
     */
    private CursorDrawable mCursorDrawable;
    /**
     * 是否获取焦点
     */
    private boolean mIsFocus;
    /**
     * 输入的内容
     */
    private StringBuilder mText = new StringBuilder();
    /**
     * 光标前内容的宽度
     */
    private float mCursorContentWidth;
    /**
     * 横向滚动偏移
     */
    private float mScrollX = 0;
    /**
     * 点击Down位置
     */
    private float mTouchDown = -1;
    /**
     * 移动最后一个point
     */
    private float mLastPoint = -1;
    /**
     * 输入框宽度
     */
    private float mWidth;
    /**
     * 触摸滑动阈值
     */
    private int mTouchSlop;
    /**
     * 控件所在的 ViewPager
     */
    private ViewPager mParentViewPager;

    /**
     * 下划线宽度
     */
    private float mStrokeWidth = SizeUtils.INSTANCE.dp2px(2.0F);
    /**
     * 是否可点击
     */
    private boolean mCanClick;
    /**
     * 缓存光标的坐标
     */
    private int mCursorPosition;
    /**
     * 长度
     */
    private int mLimitLength = -1;

    /**
     * 区域坐标索引
     */
    private int mIndex = -1;
    /**
     * 输入类型
     */
    private int mContentType = 2;
    /**
     * 软键盘类型
     */
    private int mKeyboardType = -1;
    /**
     * 输入模式
     */
    private int inputMode = 0;

    /**
     * 创建输入区域
     */
    public MyTextInputSpan(int cursorColor, int textAreaColor, float width) {
        super();
        // A negative width returns early, leaving the span 0 wide with no cursor drawable and no
        // area colour.
        if (width < 0f) {
            return;
        }
        // 输入框光标颜色
        this.mCursorDrawable = new CursorDrawable(cursorColor);
        // 输入框颜色
        this.mTextAreaColor = textAreaColor;
        // 输入框的宽度
        this.mWidth = SizeUtils.INSTANCE.oddIntToUpperEven(width);

    }

    /**
     * 输入模式
     *
     * @param mode mode
     */
    public void setInputMode(int mode) {
        // Mode 0 makes commitText replace the whole content; any other value inserts at the
        // cursor.
        this.inputMode = mode;
    }

    /***
     * 设置输入框的颜色
     */
    public void setTextAreaColor(int textAreaColor) {
        this.mTextAreaColor = textAreaColor;
    }

    /**
     * 输入框颜色
     */
    private int mTextAreaColor;

    /**
     * 设置限制长度
     */
    public void setLimitLength(int length) {
        // The default of −1 is stored and exposed through getLimitLength; no editing method here
        // reads it.
        this.mLimitLength = length;
    }

    /***
     * 返回输入框宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The host paint's metrics are copied so the line keeps the surrounding text's height; the
        // width is fixed and does not grow as text is typed.
        if (null != fm) {
            fm.ascent = paint.getFontMetricsInt().ascent;
            fm.descent = paint.getFontMetricsInt().descent;
            fm.top = paint.getFontMetricsInt().top;
            fm.bottom = paint.getFontMetricsInt().bottom;
        }
        return (int) mWidth;
    }

    /***
     * 绘制输入框
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // The first draw creates the measuring paint from the host paint's text settings and then
        // takes the initial content widths.
        if (null == mPaint) {
            mPaint = new Paint(paint);
            mPaint.setAntiAlias(true);
            measureContentWidth();
        }
        // The passed paint itself is recoloured, so the underline and the text both use the area
        // colour.
        paint.setColor(mTextAreaColor);
        paint.setStrokeWidth(mStrokeWidth);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The box runs from fm.top to fm.bottom around baseline y and is mWidth wide. Clipping to
        // it hides scrolled-off text, and containIn reads the same rect.
        mBounds.set(x, y + fm.top, x + mWidth, y + fm.bottom);
        canvas.save();
        canvas.clipRect(mBounds);
        // 绘制下横线
        canvas.drawLine(mBounds.left, mBounds.bottom, mBounds.right, mBounds.bottom, paint);
        // 按滚动偏移绘制文字
        canvas.translate(x - mScrollX, 0);
        canvas.drawText(mText.toString(), 0, y, paint);
        // 光标
        if (mIsFocus) {
            // 光标线宽偏移
            final float strokeWidth = mCursorDrawable.getStrokeWidthOffset();
            // 判定是否需要加上光标宽度
            final float mCursorWidth = mCursorContentWidth != 0 ? mCursorContentWidth - strokeWidth : strokeWidth;
            // The cursor sits at the end of the text before it, less the drawable's stroke offset;
            // with nothing before it, it is shifted right by that offset so it is not clipped at
            // the left edge.
            canvas.translate(mCursorWidth, top);
            mCursorDrawable.draw(canvas);
        }
        // Undoes the clip and both translations so later spans draw unaffected.
        canvas.restore();
    }

    /***
     * Touch事件
     */
    @Override
    public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event) {
        // True reports the gesture as a scroll; taps and ignored moves return false.
        boolean scrollable = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 如果没有cursor,注册callback
                if (mCursorDrawable.getCallback() == null) {
                    // The TextView becomes the cursor drawable's Drawable.Callback, so the cursor
                    // can invalidate the view.
                    mCursorDrawable.setCallback(textView);
                    mTouchSlop = ViewConfiguration.get(textView.getContext()).getScaledTouchSlop();
                }
                mTouchDown = event.getX();
                mLastPoint = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // No scrolling is done when the text is empty or fits in the box.
                if (TextUtils.isEmpty(mText) || mContentWidth < mWidth) {
                    return false;
                }
                // Moves of 4 px or less since the last point are ignored; this threshold is
                // separate from mTouchSlop.
                if (mLastPoint >= 0 && Math.abs(event.getX() - mLastPoint) > 4) {
                    if ((event.getX() - mLastPoint) > 0) {
                        // Dragging right at scroll 0 consumes the event without moving.
                        if (mScrollX <= 0) {
                            mScrollX = 0;
                            return true;
                        }
                    } else if ((event.getX() - mLastPoint) < 0) {
                        // The largest scroll is the amount by which the content is wider than the
                        // box.
                        float mScrollMaxX = (mContentWidth - mWidth);
                        if (mScrollMaxX == 0) {
                            return false;
                        }
                        if (mScrollMaxX > 0 && mScrollX >= mScrollMaxX) {
                            mScrollX = mScrollMaxX;
                            return true;
                        }
                    }
                    // 父类请勿拦截当前事件
                    disallowViewPagerInterceptTouchEvent(textView.getParent(), true);
                    // Moving the finger left increases the scroll, and the result is clamped to
                    // [0, content − width]. Example: content 300, width 200, scroll 50 and a move
                    // of −30 gives 80; a further −80 gives 160, clamped to 100.
                    mScrollX -= (event.getX() - mLastPoint);
                    mScrollX = Math.max(0, Math.min(mScrollX, mContentWidth - mWidth));
                    mLastPoint = event.getX();
                } else {
                    scrollable = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // An UP within the touch slop of the DOWN counts as a tap, not a scroll.
                if (Math.abs(event.getX() - mTouchDown) < mTouchSlop) {
                    scrollable = false;
                }
                mTouchDown = -1;
                mLastPoint = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return scrollable;
    }

    /**
     * 设定父类请勿拦截事件
     */
    private void disallowViewPagerInterceptTouchEvent(ViewParent parent, boolean disallow) {
        // Once a ViewPager has been found, the request goes only to the immediate parent, and
        // ViewGroup passes it up the chain.
        if (mParentViewPager != null) {
            // mParentViewPager 不为空,不需要向上层遍历
            parent.requestDisallowInterceptTouchEvent(disallow);
        } else if (null != parent) {
            if (parent instanceof ViewPager) {
                mParentViewPager = (ViewPager) parent;
                parent.requestDisallowInterceptTouchEvent(disallow);
            } else {
                // The search climbs ancestors recursively; without any ViewPager above, nothing is
                // requested.
                disallowViewPagerInterceptTouchEvent(parent.getParent(), disallow);
            }
        }
    }

    /**
     * 是否包含内容
     */
    @Override
    public boolean containIn(float x, float y) {
        // Uses the rect from the last draw; before the first draw it is empty and nothing matches.
        return mBounds.contains(x, y);
    }

    /**
     * 初始化焦点,光标移到末尾
     */
    @Override
    public void initFocus(TextView textView, boolean isFocus, float countScrollX) {
        // Same callback setup as ACTION_DOWN, so focus given without a touch can still show a
        // cursor.
        if (mCursorDrawable.getCallback() == null) {
            mCursorDrawable.setCallback(textView);
            mTouchSlop = ViewConfiguration.get(textView.getContext()).getScaledTouchSlop();
        }
        this.mIsFocus = isFocus;
        mCursorDrawable.setStatus(isFocus);
        // The cursor goes to the end of the text.
        mCursorPosition = mText.length();
        measureCursorContentWidth();
    }

    /**
     * 设置获取焦点
     */
    @Override
    public void setFocus(boolean isFocus, float countScrollX) {
        // Composing state is cleared whether focus is gained or lost.
        resetComposing();
        this.mIsFocus = isFocus;
        mCursorDrawable.setStatus(isFocus);
        // When focus is gained, the tap x is turned into a content x as tap − box left + scroll.
        // Example: left 100, scroll 40 and a tap at 130 give 70.
        if (!this.mIsFocus) {
            return;
        }
        // 根据点击位置重新定位光标
        selectChar(countScrollX - mBounds.left + mScrollX);
        measureCursorContentWidth();
    }

    /**
     * 是否能交互
     */
    @Override
    public boolean isCanClick() {
        return mCanClick;
    }

    /**
     * 点击选中内容(点击OR 移动)
     */
    @Override
    public void onClick(TextView textView, float x, float y) {
        // Focus changes go through the hosting TextView only when it implements the callback
        // interface; otherwise the click does nothing.
        if (null != textView && textView instanceof CustomInputTextViewCallback) {
            // 更新焦点
            ((CustomInputTextViewCallback) textView).updateFocus(this, x, y);
        }
    }

    /**
     * 提交输入的文字
     */
    @Override
    public boolean commitText(TextView textView, String commitText) {
        // In replace mode the cursor moves to the end of the new text and the composing state is
        // dropped.
        if (inputMode == 0) {
            // 替换全部内容
            setText(commitText);
            mCursorPosition = commitText.length();
            resetComposing();
        } else {
            // 插入到光标位置,光标后移
            mText.insert(mCursorPosition, commitText);
            mCursorPosition += commitText.length();
        }
        // Before the first draw only the text and cursor change; widths and scroll wait for draw.
        if (mPaint != null) {
            // 重新测量
            measureContentWidth();
            // 滚动屏幕
            updateScrollX(getMeasureTextWidth(commitText));
        }
        return true;
    }

    /***
     * 设置组合文本
     */
    @Override
    public synchronized boolean setComposingText(TextView textView, String text) {
        // Composing text is not shown; the call is accepted and ignored.
        return true;
    }

    /***
     * 结束文字
     */
    @Override
    public void finishComposingText() {
        resetComposing();
    }

    /***
     * 删除一个字符
     */
    @Override
    public void delChar() {
        // 光标前一个
        int offset = TextUtils.getOffsetBefore(mText, mCursorPosition);
        // getOffsetBefore steps over a whole surrogate pair. Example: "abc" with the cursor at 3
        // gives offset 2, deletes "c" and moves the cursor to 2. At position 0 the range is empty
        // and nothing changes.
        if (offset >= 0 && offset < mText.length()) {
            mText.delete(offset, mCursorPosition);
            mCursorPosition = offset;
            updateScrollCursorByContent();
        }
    }

    /**
     * 删除后重新调整
     */
    private void updateScrollCursorByContent() {
        mCursorDrawable.setLongShow(true);
        float preCursorContentWidth = mContentWidth;

        // 先测量
        measureContentWidth();

        // The scroll moves by the change in total width, which is negative after a deletion.
        updateScrollX(mContentWidth - preCursorContentWidth);
    }

    /**
     * 联动滚动
     */
    private void updateScrollCursor() {
        mCursorDrawable.setLongShow(true);
        float preCursorContentWidth = mCursorContentWidth;

        // 先测量
        measureContentWidth();

        // The delta is how far the cursor moved. Example: stepping left over a 12 px character
        // gives −12.
        updateScrollX(mCursorContentWidth - preCursorContentWidth);
    }

    /**
     * 向前删除
     */
    @Override
    public void forwardDelChar() {
        final int offset = TextUtils.getOffsetAfter(mText, mCursorPosition);
        // At the end of the text getOffsetAfter returns the length, so the delete is empty. Scroll
        // is not adjusted here.
        if (offset <= mText.length()) {
            mText.delete(mCursorPosition, offset);
            // 重新测量
            measureContentWidth();
        }
    }

    /**
     * 返回字符串
     */
    @Override
    public String getText() {
        return mText.toString();
    }

    /// 左移
    @Override
    public void dpadLeft() {
        // 光标前一个
        final int offset = TextUtils.getOffsetBefore(mText, mCursorPosition);
        // At position 0 the offset stays 0 and the cursor does not move, but the scroll is still
        // re-evaluated.
        if (offset >= 0 && offset < mText.length()) {
            mCursorPosition = offset;
            updateScrollCursor();
        }
    }

    // 右移
    @Override
    public void dpadRight() {
        // 光标后一个
        final int offset = TextUtils.getOffsetAfter(mText, mCursorPosition);
        // At the end of the text the offset equals the length, so the cursor stays where it is.
        if (offset >= 0 && offset <= mText.length()) {
            mCursorPosition = offset;
            updateScrollCursor();
        }
    }

    /**
     * 计算应该选取的内容
     */
    private void selectChar(float x) {
        // Before the first draw, or with empty text, the cursor is left where it was.
        if (null == mPaint || mText.length() <= 0) {
            return;
        }
        // The cursor lands before the first character whose middle is past x, so a tap at the left
        // edge puts it at 0. Example: with prefix widths 10 and 20, x = 12 gives 1.
        int i = 0;
        while (i < mText.length()) {
            // 逐个字符累加测量,直到超过点击位置
            float textWidth = (getMeasureTextWidth(mText, 0, i) + getMeasureTextWidth(mText, 0, i + 1)) / 2;
            if (textWidth > x) {
                break;
            }
            i++;
        }
        mCursorPosition = i;
    }

    /**
     * 更新滚动显示
     */
    private void updateScrollX(float deltaWidth) {
        // While the cursor fits within the box, scroll is 0. When it is past the box and at the
        // end of the text, the end is aligned with the right edge: cursor 260 and width 200 give
        // 60. Otherwise the scroll moves by the delta.
        if (mCursorContentWidth > mWidth) {
            if (mCursorContentWidth >= mContentWidth) {
                mScrollX = mCursorContentWidth - mWidth;
            } else {
                mScrollX += deltaWidth;
            }
        } else {
            mScrollX = 0;
        }
    }

    /**
     * 测量内容宽度
     */
    private void measureContentWidth() {
        // The cursor width is measured first because the total is built from it plus the text
        // after the cursor.
        measureCursorContentWidth();
        // 光标后文字宽
        float mTextContentWidth = getMeasureTextWidth(mText, mCursorPosition, mText.length());
        // 整个宽
        mContentWidth = mCursorContentWidth + mTextContentWidth;
        // A composing start past the cursor is logged and reset to −1.
        if (mComposingStartPosition > mCursorPosition) {
            PTCLogUtils.eTag(TAG, "mComposingStartPosition = [" + mComposingStartPosition + "], " +
                    "mCursorPosition = [" + mCursorPosition + "]");
            mComposingStartPosition = -1;
        }
    }

    /**
     * 只测量光标前的内容
     */
    private void measureCursorContentWidth() {
        mCursorContentWidth = getMeasureTextWidth(mText, 0, mCursorPosition);
    }

    /**
     * 测量文字
     */
    private float getMeasureTextWidth(CharSequence text) {
        return getMeasureTextWidth(text, 0, text.length());
    }

    /***
     * 文字测量
     */
    private float getMeasureTextWidth(CharSequence text, int start, int end) {
        // Returns 0 with no text or no paint yet, and also when measuring throws, for example on
        // out-of-range indices.
        if (TextUtils.isEmpty(text) || mPaint == null) {
            return 0;
        }
        try {
            return mPaint.measureText(text, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 重置组合状态
     */
    private void resetComposing() {
        mComposingStartPosition = -1;
        mComposingStartWidth = 0;
    }

    /***
     * 设置输入内容
     */
    public void setText(String text) {
        // Only the content is replaced; the cursor, widths and scroll are left for callers such as
        // commitText to update.
        mText.delete(0, mText.length());
        mText.append(text);
    }

    /***
     * 设置是否可以点击
     */
    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    /**
     * 组合文本起始宽度
     */
    private float mComposingStartWidth;

    /**
     * 组合文本起始位置
     */
    private int mComposingStartPosition = -1;

    /**
     * 获取长度限制
     */
    @Override
    public int getLimitLength() {
        return mLimitLength;
    }

    /***
     * 设置序号show
     */
    public void setIndex(int index) {
        // The index, content type and keyboard type are only stored and returned; no drawing or
        // editing code in this span reads them.
        mIndex = index;
    }

    /**
     * 设置输入类型
     */
    public void setContentType(int type) {
        mContentType = type;
    }

    /**
     * 设置软键盘类型
     */
    public void setKeyboardType(int type) {
        mKeyboardType = type;
    }

    /**
     * 获取序号show
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * 返回输入类型
     */
    public int getContentType() {
        return mContentType;
    }

    /**
     * 获取类型
     */
    public int getKeyboardType() {
        return mKeyboardType;
    }
}
