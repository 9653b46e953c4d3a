package com.zalnerex.launcher.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 透明分隔：在相邻两项之间留出 divider 像素的空白（最后一项之后不留）。
 */
public class TransItemDecoration extends RecyclerView.ItemDecoration {
    private int divider;

    public TransItemDecoration() {
        this(0);
    }

    public TransItemDecoration(int divider) {
        this.divider = divider;
    }

    public TransItemDecoration setDivider(int divider) {
        this.divider = divider;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        boolean vertical = !(parent.getLayoutManager() instanceof androidx.recyclerview.widget.LinearLayoutManager)
                || ((androidx.recyclerview.widget.LinearLayoutManager) parent.getLayoutManager()).getOrientation()
                == RecyclerView.VERTICAL;
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (vertical) {
            outRect.set(0, 0, 0, divider);
        } else {
            outRect.set(0, 0, divider, 0);
        }
    }
}
