package com.xh.module.taskrewardstu.widget.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric Wheel adapter.
 */
public class DefineTimeNumericWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    /**
     * The default max value
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;
    private String label;

    private Context context;

    private String little;

    /**
     * Returns list dataList
     *
     * @return List
     */
    public List<Integer> getDataList() {
        return dataList;
    }

    //list data
    private List<Integer> dataList;

    /**
     * Constructor
     *
     * @param context the current context
     */
    public DefineTimeNumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public DefineTimeNumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public DefineTimeNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;

        initData();
    }

    /**
     * Builds minValue..maxValue inclusive, e.g. 1..12 gives 12 entries; the list is empty when
     * maxValue < minValue.
     */
    private void initData(){
        dataList = new ArrayList<Integer>();
        for (int i = minValue; i < maxValue + 1; i++) {
            dataList.add(i);
        }
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    /**
     * Same inclusive count as dataList, e.g. 0..9 gives 10.
     */
    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // Out-of-range indexes yield null text, which is shown as an empty row.
                if (text == null) {
                    text = "";
                } else if (little != null && index == 0) {
                    text = little;
                }
                // label is appended to every row, so set it before the wheel binds rows.
                textView.setText(text + label);

                // Current-row styling is applied only for the built-in text item layout.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    if (index == super.position)
                        configureCurrentTextView(textView);
                    else
                        configureTextView(textView);
                }
            }

            //已绘制的View以Map的形式保存
            maps.put(index, textView);

            return cachedView;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLittle(String little) {
        this.little = little;
    }
}
