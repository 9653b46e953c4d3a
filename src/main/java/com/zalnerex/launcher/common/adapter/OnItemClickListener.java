package com.zalnerex.launcher.common.adapter;

import android.view.View;

/**
 * A tap on an item of a BaseRecyclerAdapter: the item's view, its value and its position.
 */
public interface OnItemClickListener<V> {
    void onItemClick(View view, V value, int position);
}
