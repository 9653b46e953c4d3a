/*
 * Base for ListView-style adapters that keep their own copy of the items and look up colors,
 * strings, drawables and bitmaps through the stored Context. setDataList swaps the items and
 * refreshes attached views, while getCount, getItem and getItemId all read that one internal list.
 */
package com.zalnerex.launcher.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

abstract class BaseDataAdapter<V> extends BaseAdapter implements ResourceAdapter {
    private final List<V> dataList = new ArrayList<>();
    private final Context context;

    BaseDataAdapter(Context context, Collection<V> list) {
        super();
        this.context = context;
        // The constructor fills the list without notifying, since no observer can be registered
        // yet.
        setDataList(list, false);
    }

    public void setDataList(List<V> list) {
        setDataList(list, true);
    }

    private void setDataList(Collection<V> list, boolean isNotify) {
        // Clears first, so a null or empty collection leaves the adapter empty rather than keeping
        // the old items.
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public V getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live internal list, so changes made through it need a manual
     * notifyDataSetChanged to show.
     */
    public List<V> getDataList() {
        return dataList;
    }

    @Override
    public <T extends View> T findView(View convertView, int viewId) {
        return convertView.findViewById(viewId);
    }

    @Override
    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    @Override
    public Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
