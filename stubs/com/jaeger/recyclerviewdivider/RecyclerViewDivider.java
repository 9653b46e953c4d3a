// Stand-in for recyclerview-divider (com.jaeger, not served by the registry): lines between list items.
package com.jaeger.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Style bits: STYLE_BETWEEN (1) a line between items, STYLE_END (2) one after the last item as well;
 * 3 is both. Sizes and margins are given in dp.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    public static final int STYLE_BETWEEN = 1;
    public static final int STYLE_END = 2;

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mStyle;
    private final int mSize;
    private final int mMarginStart;
    private final int mMarginEnd;

    private RecyclerViewDivider(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        mPaint.setColor(builder.color);
        mOrientation = builder.orientation;
        mStyle = builder.style;
        mSize = Math.max(1, Math.round(builder.sizeDp * density));
        mMarginStart = Math.round(builder.marginLeftDp * density);
        mMarginEnd = Math.round(builder.marginRightDp * density);
    }

    private boolean hasLineAfter(int position, int count) {
        if (position < 0) {
            return false;
        }
        return position < count - 1 ? (mStyle & STYLE_BETWEEN) != 0 : (mStyle & STYLE_END) != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int size = hasLineAfter(parent.getChildAdapterPosition(view), count) ? mSize : 0;
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLineAfter(parent.getChildAdapterPosition(child), count)) {
                continue;
            }
            if (mOrientation == RecyclerView.VERTICAL) {
                int top = child.getBottom();
                canvas.drawRect(child.getLeft() + mMarginStart, top, child.getRight() - mMarginEnd, top + mSize, mPaint);
            } else {
                int left = child.getRight();
                canvas.drawRect(left, child.getTop() + mMarginStart, left + mSize, child.getBottom() - mMarginEnd, mPaint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int orientation = RecyclerView.VERTICAL;
        private int style = STYLE_BETWEEN;
        private int color = 0xffdddddd;
        private float sizeDp = 1f;
        private float marginLeftDp;
        private float marginRightDp;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setColorRes(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setSize(float sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        public Builder setMarginLeft(float marginDp) {
            this.marginLeftDp = marginDp;
            return this;
        }

        public Builder setMarginRight(float marginDp) {
            this.marginRightDp = marginDp;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
