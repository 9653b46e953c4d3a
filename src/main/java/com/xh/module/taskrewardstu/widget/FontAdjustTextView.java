/*
 * Variant of FontTextView that routes typeface choice through its own setFontType, which records
 * the view's padding once and then adds a size-based offset whenever a non-default typeface is in
 * use. It reads the same FontTextView attributes as its parent, whose constructor has already run
 * the parent's own setup, so both classes keep separate copies of the padding baseline, underline
 * and selection fields. Text size changes go through both classes' padding logic, and selection
 * switches between two pixel sizes and colours.
 */
package com.xh.module.taskrewardstu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.xh.module.taskrewardstu.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

/**
 * description : 给FontTextView设置字体的TextView
 */
public class FontAdjustTextView extends FontTextView {
    /**
     * These fields mirror FontTextView's private fields of the same names; the parent keeps and
     * uses its own copies.
     */
    private Paint          mPaint;
    private int color = Color.WHITE;//下划线颜色
    private int    height = 1;//下划线高度
    private int defaultColor = 0;//默认文字颜色
    private int selectColor = 0;//选中文字颜色
    private int defaultSize;//未选中文字大小
    private int selectSize;//选中文字大小
    private int left,top,right,bottom;//初始化记录文字padding
    /**
     * -1 means the padding baseline has not been recorded yet.
     */
    private int gravity = -1;//初始化记录文字在垂直方向为||top||center||bottom的方向
    private boolean isDefault =false;//是否默认字体
    /**
     * Set only from the XML mode in init; setFontType does not update it, so setTextSize keeps
     * testing the XML font.
     */
    private FontType font =null;

    public FontAdjustTextView(Context context) {
        super(context);
    }

    public FontAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontAdjustTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    private void init(Context context, AttributeSet attrs){
        setIncludeFontPadding(false);//设置去除文字上下padding
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        // Mode 0 keeps the current typeface, 10 applies the whole-app typeface, and any other
        // value goes to setFontType, with font left null when it is outside 1 to 9.
        int type = typedArray.getInt(R.styleable.FontTextView_typefaceMode, 0);
        //10为整体字体
        if (10 == type){
            Typeface typeface = TextViewAdaptationUtil.getFullTypeface();
            setTypeface(typeface);
        } else if (0 != type){
            switch (type) {
                case 1:
                    //思源黑体Regular
                    font = FontType.SANS_REGULAR;
                    break;
                case 2:
                    //思源黑体Bold
                    font = FontType.SANS_BOLD;
                    break;
                case 3:
                    //思源黑体Medium
                    font = FontType.SANS_MEDIUM;
                    break;
                case 4:
                    //思源宋体Regular
                    font = FontType.SERIF_REGULAR;
                    break;
                case 5:
                    font = FontType.SERIF_BOLD;
                    //思源宋体Bold
                    break;
                case 6:
                    font = FontType.DIN_REGULAR;
                    //din字体regular
                    break;
                case 7:
                    font = FontType.DIN_BOLD;
                    //din加粗字体bold
                    break;
                case 8:
                    font = FontType.DIN_MEDIUM;
                    //din字体medium
                    break;
                case 9:
                    font = FontType.BRUSH_SCRIPT_MT_ITALIC;
                    //Brush Script MT Italic
                    break;
                default:
                    break;
            }
            // The baseline recorded here already includes any padding that FontTextView's own init
            // applied.
            setFontType(font);
        }
        color = typedArray.getColor(R.styleable.FontTextView_underLineColor, Color.WHITE);
        height = typedArray.getDimensionPixelOffset(R.styleable.FontTextView_underLineHeight,1);
        defaultSize = typedArray.getDimensionPixelSize(R.styleable.FontTextView_defaultSize,0);
        selectSize = typedArray.getDimensionPixelSize(R.styleable.FontTextView_selectSize,0);
        // Both colours start as the current text colour, so selection changes only the size until
        // the colour setters are called.
        defaultColor = selectColor = getCurrentTextColor();
        typedArray.recycle();
    }
    @Override
    public void setFontType(FontType font){
        Typeface typeface = FontProvider.getTypeface(font);
        setTypeface(typeface);
        // Recording only once stops later calls from stacking offsets on padding that is already
        // adjusted.
        if (-1 == gravity){
            gravity = getGravity()& Gravity.VERTICAL_GRAVITY_MASK;
            left = getPaddingLeft();
            top = getExtendedPaddingTop();
            right = getPaddingRight();
            bottom = getExtendedPaddingBottom();
        }
        modifyBottom(Typeface.DEFAULT == typeface);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Color.WHITE is -1 as an int, so the default white colour turns the underline off.
        if(-1!=color){
            if (null == mPaint){
                mPaint = new Paint();
                mPaint.setStrokeWidth(height);
                mPaint.setColor(color);
            }
            int scaX = getScrollX();
            int width = getMeasuredWidth();
            int measureHeight = getMeasuredHeight();
            // Runs after FontTextView.onDraw, which does its own underline pass with its own
            // fields. The line sits on the last pixel row and reaches width plus scrollX, so it
            // spans the visible part when the text is scrolled.
            canvas.drawLine(0, measureHeight - 1, width + scaX, measureHeight - 1, mPaint);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
    /**
     * 功能描述: 用户选中
     *
     * @param [selected]
     * @return void
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection changes nothing unless both sizes are non-zero.
        if(0!=selectSize&&0!=defaultSize){
            if(selected){//选中大字体和字体颜色
                // setTextSize(float) takes sp, so pixels are divided by scaledDensity: 48 px at
                // 3.0 gives 16 sp. This goes through the overridden setTextSize, so the padding is
                // reapplied.
                setTextSize(selectSize / getResources().getDisplayMetrics().scaledDensity);
                setTextColor(selectColor);
            }else{//未选定小字体和默认颜色
                setTextSize(defaultSize / getResources().getDisplayMetrics().scaledDensity);
                setTextColor(defaultColor);
            }
        }
    }
    /**
     * The size and colour setters only store values; they take effect on the next setSelected
     * call.
     */
    @Override
    public void setDefaultSize(int dimensionPixelSize) {
        defaultSize = dimensionPixelSize;
    }

    @Override
    public void setSelectSize(int dimensionPixelSize) {
        selectSize = dimensionPixelSize;
    }

    @Override
    public void setDefaultColor(int colorValue) {
        defaultColor = colorValue;
    }

    @Override
    public void setSelectColor(int colorValue) {
        selectColor = colorValue;
    }
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // super.setTextSize is FontTextView's, which first runs the parent's adjustPadding; when
        // the typeface is not the default, the padding set here replaces the parent's.
        modifyBottom(Typeface.DEFAULT == FontProvider.getTypeface(font));
    }
    /**
     * 功能描述: 非默认字体时按垂直方向调整bottom或top padding
     *
     * @param [defaultFont 是否默认字体]
     * @return void
     */
    private void modifyBottom(boolean defaultFont){
        float textSize = getTextSize();
        if(!defaultFont){
            switch (gravity){
                case Gravity.CENTER:
                case Gravity.CENTER_VERTICAL:
                    // The offset is textSize/7.5 truncated: 30 px adds 4 px. Bottom gravity puts
                    // it on top, and every other value puts it on the bottom. If setFontType never
                    // recorded the baseline, gravity is -1 and left, top, right and bottom are
                    // still 0.
                    setPadding(left,top,right,bottom+(int)(textSize/7.5));
                    break;
                case Gravity.BOTTOM:
                    setPadding(left,top + (int)(textSize/7.5),right,bottom);
                    break;
                default:
                    setPadding(left,top,right,bottom + (int)(textSize/7.5));
                    break;
            }
        }
    }
}
