package com.zalnerex.launcher.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a list adapter's subclass supplies for each row: its layout, its holder and how a value is
 * shown in it.
 */
public interface ChildViewAdapter<V, H> {
    int getViewLayoutId();

    H createViewHolder(View convertView);

    void setViewData(V value, H holder, int position, View convertView, ViewGroup parent);
}
