package com.zalnerex.launcher.common.widget;

import android.app.Activity;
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
    private final TextView leftView;

    public HeadWidget(Context context, int layoutResId) {
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        leftView = new TextView(context);
        titleView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        leftView.setPadding(padding, padding, padding, padding);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(18f);
        bar.addView(leftView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentView.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View page = LayoutInflater.from(context).inflate(layoutResId, contentView, false);
        contentView.addView(page, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public View getContentView() {
        return contentView;
    }

    /** The left button closes the page's activity. */
    public HeadWidget setBackListener() {
        leftView.setOnClickListener(v -> {
            if (v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).finish();
            }
        });
        return this;
    }

    public HeadWidget setLeftText(int resId) {
        leftView.setText(resId);
        return this;
    }

    public HeadWidget setTitleText(int resId) {
        titleView.setText(resId);
        return this;
    }
}
