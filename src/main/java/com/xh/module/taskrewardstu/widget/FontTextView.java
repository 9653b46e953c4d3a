/*
 * Text view that takes its typeface from a font provider, by XML mode or setFontType, and when the
 * provider returns Typeface.DEFAULT it keeps the typeface and instead shifts the text with extra
 * top and bottom padding. The padding is computed from a recorded baseline, with gravity -1
 * marking it unrecorded. It is recomputed on every setTextSize(float) and setIconH call, using the
 * text size or the icon height if that is larger. The view also draws an optional underline and
 * switches between two sizes and colours on selection.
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

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.module.taskrewardstu.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

/**
*description : 给FontTextView设置字体的TextView
 */
public class FontTextView extends AppCompatTextView {
    private Paint          mPaint;
    private int color = Color.WHITE;//下划线颜色
    private int    height = 1;//下划线高度
    private int defaultColor = 0;//默认文字颜色
    private int selectColor = 0;//选中文字颜色
    private int defaultSize;//未选中文字大小
    private int selectSize;//选中文字大小
    private int left,top,right,bottom;//初始化记录文字padding
    private int gravity = -1;//初始化记录文字在垂直方向为||top||center||bottom的方向
    /**
     * Icon height in pixels; when it is at least the text size, the padding is computed from it
     * instead.
     */
    private int iconH;

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Padding is applied at once; if no baseline was recorded yet, it is recorded first.
     */
    public void setIconH(int iconH) {
        this.iconH = iconH;
        adjustPadding();
    }

    /**
     * Records the baseline padding on first use, then applies the bottom adjustment.
     */
    private void adjustPadding() {
        if (-1 == gravity){
            // Only the vertical gravity bits are kept, and the padding read now is the baseline
            // that every later adjustment starts from.
            gravity = getGravity()&Gravity.VERTICAL_GRAVITY_MASK;
            left = getPaddingLeft();
            top = getExtendedPaddingTop();
            right = getPaddingRight();
            bottom = getExtendedPaddingBottom();
        }
        modifyBottom();
    }

    private void init(Context context, AttributeSet attrs){
        setIncludeFontPadding(false);//设置去除文字上下padding
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        int type = typedArray.getInt(R.styleable.FontTextView_typefaceMode, 0);
        //10为整体字体
        if (10 == type){
            Typeface typeface = TextViewAdaptationUtil.getFullTypeface();
            setTypeface(typeface);
        } else if (0 != type){
            // Stays null for modes outside 1 to 9, and null is still passed to the provider.
            FontType font = null;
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
            Typeface typeface = FontProvider.getTypeface(font);
            // A default typeface from the provider leaves the typeface unchanged; the baseline is
            // recorded and the padding shift is applied instead.
            if(Typeface.DEFAULT == typeface){
                gravity = getGravity()&Gravity.VERTICAL_GRAVITY_MASK;
                left = getPaddingLeft();
                top = getExtendedPaddingTop();
                right = getPaddingRight();
                bottom = getExtendedPaddingBottom();
                modifyBottom();
            }else{
                setTypeface(typeface);
            }
        }
        // Color.WHITE equals -1, so the default leaves the underline off; only a non-white colour
        // draws it.
        color = typedArray.getColor(R.styleable.FontTextView_underLineColor, Color.WHITE);
        height = typedArray.getDimensionPixelOffset(R.styleable.FontTextView_underLineHeight,1);
        defaultSize = typedArray.getDimensionPixelSize(R.styleable.FontTextView_defaultSize,0);
        selectSize = typedArray.getDimensionPixelSize(R.styleable.FontTextView_selectSize,0);
        defaultColor = selectColor = getCurrentTextColor();
        typedArray.recycle();
    }
    /**
     * 功能描述: 设置字体，得到默认字体时改为调整padding
     *
     * @param [font]
     * @return void
     */
    public void setFontType(FontType font){
        Typeface typeface = FontProvider.getTypeface(font);
        // Same rule as init, but through adjustPadding, which records the baseline only if none
        // was recorded yet.
        if(Typeface.DEFAULT == typeface){
            adjustPadding();
        }else{
            setTypeface(typeface);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(-1!=color){
            if (null == mPaint){
                mPaint = new Paint();
                mPaint.setStrokeWidth(height);
                mPaint.setColor(color);
            }
            int scaX = getScrollX();
            int width = getMeasuredWidth();
            int measureHeight = getMeasuredHeight();
            // Drawn on the last pixel row, from 0 to width plus scrollX, with the paint built once
            // from the attribute values.
            canvas.drawLine(0, measureHeight - 1, width + scaX, measureHeight - 1, mPaint);
        }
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
        // Both pixel sizes must be non-zero. They are converted to sp because setTextSize(float)
        // takes sp: 48 px at scaledDensity 3.0 gives 16 sp, and that call reapplies the padding.
        if(0!=selectSize&&0!=defaultSize){
            if(selected){//选中大字体和字体颜色
                setTextSize(selectSize / getResources().getDisplayMetrics().scaledDensity);
                setTextColor(selectColor);
            }else{//未选定小字体和默认颜色
                setTextSize(defaultSize / getResources().getDisplayMetrics().scaledDensity);
                setTextColor(defaultColor);
            }
        }
    }
    /**
     * Setters only store the value; it is used on the next setSelected call.
     */
    public void setDefaultSize(int dimensionPixelSize) {
        defaultSize = dimensionPixelSize;
    }

    public void setSelectSize(int dimensionPixelSize) {
        selectSize = dimensionPixelSize;
    }

    public void setDefaultColor(int colorValue) {
        defaultColor = colorValue;
    }

    public void setSelectColor(int colorValue) {
        selectColor = colorValue;
    }
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // Runs for every size change whatever the typeface, so the padding is always rebuilt from
        // the recorded baseline rather than added to the current padding.
        adjustPadding();
    }
    /**
     * 功能描述: 设置默认字体时调整bottom和top textview默认不会垂直居中，故需要padding
     *
     * @param []
     * @return void
     */
    private void modifyBottom(){
        float textSize = getTextSize();
        // Example: a 40 px text with no icon gives a margin of 10, while a 54 px icon gives
        // (int)(54/1.8) = 30 and the steps below then use 54 as the size. The margin is used only
        // by the default branch.
        int margin = iconH >= textSize ? (int) (iconH/1.8) : (int)(textSize/4f);
        //图标不低于文字时以图标高度计算padding
        if (iconH >= textSize) {
            textSize = iconH;
        }
        switch (gravity){
            case Gravity.CENTER:
            case Gravity.CENTER_VERTICAL:
                // For a size of 60 this adds 13 to top and 0 to bottom, since 60/13/60 is below 1.
                setPadding(left,top + (int)(13f*textSize/60f),right,bottom+(int)(textSize/13f/60f));
                break;
            case Gravity.BOTTOM:
                // For a size of 60 this adds 14 + 12 = 26 to top and nothing to bottom.
                setPadding(left,top + (int)(7f*textSize/30f)+(int)(textSize/5f),right,bottom);
                break;
            default:
                // Top gravity and an unrecorded -1 land here: for 60 with no icon, top grows by 14
                // and bottom by the margin of 15.
                setPadding(left,top + (int)(7f*textSize/30f),right,bottom + margin);
                break;
        }
    }
}
