// Stand-in for the unserved jaeger RecyclerViewDivider library (com.jaeger.recyclerviewdivider): a plain line decoration.
package com.jaeger.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of size dp between the rows of a vertical list (or the columns of a horizontal
 * one), inset by the start and end margins. Style 1 draws only between items; 2 adds a line after
 * the last item; 3 adds lines before the first and after the last item too.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int style;
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RecyclerViewDivider(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        orientation = builder.orientation;
        style = builder.style;
        size = Math.max(1, Math.round(builder.size * density));
        marginLeft = Math.round(builder.marginLeft * density);
        marginRight = Math.round(builder.marginRight * density);
        paint.setColor(builder.color);
    }

    private boolean before(int position) {
        return position == 0 && style == 3;
    }

    private boolean after(int position, int count) {
        return position < count - 1 || style >= 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int start = before(position) ? size : 0;
        int end = position != RecyclerView.NO_POSITION && after(position, count) ? size : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, start, 0, end);
        } else {
            outRect.set(start, 0, end, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                int left = parent.getPaddingLeft() + marginLeft;
                int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
                if (before(position)) {
                    canvas.drawRect(left, child.getTop() - size, right, child.getTop(), paint);
                }
                if (after(position, count)) {
                    canvas.drawRect(left, child.getBottom(), right, child.getBottom() + size, paint);
                }
            } else {
                int top = parent.getPaddingTop() + marginLeft;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - marginRight;
                if (before(position)) {
                    canvas.drawRect(child.getLeft() - size, top, child.getLeft(), bottom, paint);
                }
                if (after(position, count)) {
                    canvas.drawRect(child.getRight(), top, child.getRight() + size, bottom, paint);
                }
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int orientation = RecyclerView.VERTICAL;
        private int style = 1;
        private int color = 0x1F000000;
        private float size = 1f;
        private float marginLeft;
        private float marginRight;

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

        public Builder setColorRes(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setSize(float sizeDp) {
            this.size = sizeDp;
            return this;
        }

        public Builder setMarginLeft(float marginDp) {
            this.marginLeft = marginDp;
            return this;
        }

        public Builder setMarginRight(float marginDp) {
            this.marginRight = marginDp;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
