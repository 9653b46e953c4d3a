/*
 * Shows a text span whose color comes from a SectionClickHolder, and forwards its clicks to the
 * sub-span click listener of the tag handler it was built with. The holder is shared: its
 * isCanChange flag decides whether the span can be clicked, and its color is read again by
 * updateSectionColor. Callers change the holder, then call updateSectionColor to repaint.
 */
package com.xh.module.taskrewardstu.widget.ptc.span;

import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.daltezo.text.listener.OnSpanTouchListener;
import com.daltezo.text.span.TextSpan;
import com.xh.module.taskrewardstu.widget.ptc.ICustomSubSpanClickListener;
import com.xh.module.taskrewardstu.widget.ptc.SectionClickHolder;
import com.xh.module.taskrewardstu.widget.ptc.tag.CustomTagHandler;

/**
 * 可点击的子块组件
 */
public class SubSectionSpan<T extends CustomTagHandler> extends TextSpan implements OnSpanTouchListener {

    private SectionClickHolder mSectionHolder;
    private T mT;

    public SubSectionSpan(float textSize, SectionClickHolder sectionClickHolder, T t) {
        // The color is copied from the holder only here, so later holder color changes show only
        // after updateSectionColor.
        super(textSize, sectionClickHolder.color);
        mSectionHolder = sectionClickHolder;
        mT = t;
    }

    public SectionClickHolder getSectionHolder() {
        return mSectionHolder;
    }

    @Override
    public boolean isCanClick() {
        return mSectionHolder.isCanChange;
    }

    /**
     * 按当前块信息更新块颜色
     */
    public void updateSectionColor() {
        setColor(mSectionHolder.color);
    }

    @Override
    public void onClick(TextView widget, float x, float y) {
        // Either the handler or its listener may be null; in both cases the click is dropped
        // without effect.
        ICustomSubSpanClickListener listener = null;
        if (mT != null) {
            listener = mT.getSubSpanClickListener();
        }
        if (listener != null) {
            listener.onSubSectionClick(this);
        }
    }

    @Override
    public boolean containIn(float x, float y) {
        // Every point counts as inside the span, so this check never rejects a touch by its
        // coordinates.
        return true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {
        return false;
    }

}
