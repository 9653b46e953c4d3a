package com.xh.module.taskrewardstu.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows that are text: each row is a TextView (built in, or found in a row layout) showing
 * getItemText; the selected row (position) is drawn in the select size, the others in the default.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    /** The row is a plain TextView made here. */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /** The selected row. */
    protected int position;
    /** The text view bound to each row index. */
    protected Map<Integer, TextView> maps = new HashMap<>();

    private int textColor = Color.BLACK;
    private int textSize = 24;
    private int itemHeight = 0;
    private int defaultSize = 24;
    private int selectSize = 24;
    private String label = "";

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) return null;
        if (convertView == null) convertView = getView(itemResourceId, parent);
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text + (label == null ? "" : label));
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                if (index == position) configureCurrentTextView(textView);
                else configureTextView(textView);
            }
            maps.put(index, textView);
        }
        return convertView;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize);
        view.setLines(1);
    }

    protected void configureCurrentTextView(TextView view) {
        configureTextView(view);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectSize);
    }

    protected View getView(int resource, ViewGroup parent) {
        if (resource == NO_RESOURCE) return null;
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            TextView textView = new TextView(context);
            if (itemHeight > 0) textView.setHeight(itemHeight);
            return textView;
        }
        return inflater.inflate(resource, parent, false);
    }

    protected TextView getTextView(View view, int textResource) {
        if (textResource == NO_RESOURCE && view instanceof TextView) return (TextView) view;
        if (textResource != NO_RESOURCE && view != null) return view.findViewById(textResource);
        return null;
    }

    public int getPosition() {
        return position;
    }

    /** Selects a row and redraws the rows in their sizes. */
    public void setPosition(int position) {
        this.position = position;
        notifyDataChangedEvent();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.defaultSize = textSize;
        this.selectSize = textSize;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getDefaultSize() {
        return defaultSize;
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(int selectSize) {
        this.selectSize = selectSize;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
