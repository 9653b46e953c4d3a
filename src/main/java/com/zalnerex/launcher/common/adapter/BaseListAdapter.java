/*
 * Adds row inflation, holder reuse and item clicks on top of the data adapter, with the layout id,
 * holder creation and binding supplied through ChildViewAdapter.
 */
package com.zalnerex.launcher.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

public abstract class BaseListAdapter<V, H> extends BaseDataAdapter<V> implements ChildViewAdapter<V, H> {
    private OnItemClickListener<V> onItemClickListener;

    public BaseListAdapter(Context context, Collection<V> list) {
        super(context, list);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while inflating or binding is rethrown, so a failing row is not shown
        // null or with stale content.
        try {
            H mH;
            // A fresh row is inflated once and its holder stored as the tag, and recycled rows
            // reuse that tag, so the tag must hold an H.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(getViewLayoutId(), parent, false);
                mH = createViewHolder(convertView);
                convertView.setTag(mH);
            } else {
                mH = (H) convertView.getTag();
            }
            // The listener is replaced on every call because the captured position changes when a
            // row view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getItem(position), position);
                }
            });
            setViewData(getItem(position), mH, position, convertView, parent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return convertView;
    }

    /**
     * Clicks are dropped while no listener is set, and subclasses can override this to react
     * directly.
     */
    protected void onItemClick(View view, V item, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, item, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<V> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
