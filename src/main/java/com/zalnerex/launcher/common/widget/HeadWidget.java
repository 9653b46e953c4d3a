package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page with a head: a title bar above the page's own layout, both in one vertical container.
 */
public class HeadWidget {
    private final LinearLayout contentView;
    private final TextView titleView;

    public HeadWidget(Context context, int layoutResId) {
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(18f);
        contentView.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View page = LayoutInflater.from(context).inflate(layoutResId, contentView, false);
        contentView.addView(page, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public View getContentView() {
        return contentView;
    }
}
