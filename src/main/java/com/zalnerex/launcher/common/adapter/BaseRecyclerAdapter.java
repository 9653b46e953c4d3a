/*
 * RecyclerView base that inflates one layout for every view type, binds non-null items through
 * onBindView and forwards row clicks to an optional listener. Item storage comes from
 * DataRecyclerAdapter, and the stored Context backs the ResourceAdapter lookups for colors,
 * strings, drawables and bitmaps.
 */
package com.zalnerex.launcher.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaze.utils.ZOnClickHelper;

import java.util.Collection;

public abstract class BaseRecyclerAdapter<V, H extends RecyclerView.ViewHolder> extends DataRecyclerAdapter<V, H> implements ResourceAdapter {
    private final Context context;
    private OnItemClickListener<V> onItemClickListener;

    public BaseRecyclerAdapter(Context context, Collection<? extends V> list) {
        super(list);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<V> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses getViewLayoutId, and inflating with
        // attachToRoot false lets the parent supply layout params without adding the view.
        return createViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getViewLayoutId(), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull H viewHolder, int i) {
        V value = getItem(i);
        // A null item gets neither a click listener nor onBindView, so the holder keeps whatever
        // it last showed.
        if (value != null) {
            ZOnClickHelper.setOnClickListener(viewHolder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is captured at bind time, but the position is read at click time so
                    // it reflects moves since binding, and it is NO_POSITION (-1) if the row has
                    // been removed.
                    onItemClickListener(v, value, viewHolder.getAdapterPosition());
                }
            });
            onBindView(viewHolder, value, i);
        }
    }

    /**
     * Called for each row click, and a null listener drops the click.
     */
    protected void onItemClickListener(View view, V item, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, item, position);
        }
    }

    public abstract int getViewLayoutId();

    public abstract H createViewHolder(View view);

    public abstract void onBindView(@NonNull H holder, V item, int position);

    public Context getContext() {
        return context;
    }

    @Override
    @Deprecated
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
