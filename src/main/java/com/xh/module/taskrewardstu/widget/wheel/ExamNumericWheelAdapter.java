package com.xh.module.taskrewardstu.widget.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.module.taskrewardstu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric Wheel adapter.
 */
public class ExamNumericWheelAdapter extends AbstractWheelTextAdapter {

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

    private int stepNum = 1;

    private int position;

    private ArrayList<View> arrayList = new ArrayList<View>();

    protected ExamNumericWheelAdapter(Context context) {
        super(context);
    }

    protected ExamNumericWheelAdapter(Context context, int itemResourceId) {
        super(context, itemResourceId);
    }

    public List<Integer> getDataList() {
        return dataList;
    }

    //list data
    private List<Integer> dataList;

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param stepNum the step between values
     */
    public ExamNumericWheelAdapter(Context context, int minValue, int maxValue, int stepNum) {
        this(context, minValue, maxValue, null, stepNum);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public ExamNumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null, 1);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     * @param stepNum the step between values
     */
    private ExamNumericWheelAdapter(Context context, int minValue, int maxValue, String format , int stepNum) {
        super(context);

        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.stepNum = stepNum;

        initData();
    }

    private void initData(){
        dataList = new ArrayList<Integer>();
        // The list steps by a fixed 5 on its own, independent of stepNum.
        for (int i = minValue; i < maxValue + 1; i += 5) {
            dataList.add(i);
        }
    }

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Values advance by stepNum, e.g. minValue 0, stepNum 5, index 3 gives 15.
            int value = minValue + (index * stepNum);
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    /**
     * Both events fire so the wheel rebinds its rows and the new position gets current-row
     * styling.
     */
    @Override
    public void setPosition(int position) {
        this.position = position;
        super.notifyDataChangedEvent();
        super.notifyDataInvalidatedEvent();
    }

    /**
     * Integer division, e.g. 0..59 with step 5 gives 59 / 5 + 1 = 12 rows (0 to 55).
     */
    @Override
    public int getItemsCount() {
        return (maxValue - minValue) / stepNum + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            // Color and size are reset on every bind, because cached views are reused;
            // setTextSize(float) is in sp.
            textView.setTextColor(context.getResources().getColor(R.color.taskrewardstu_color_333333));
            textView.setTextSize(24);
            // Each distinct TextView is recorded once, however often it is rebound.
            if (!arrayList.contains(textView)) {
                arrayList.add(textView);
            }
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                // Values below 10 get a leading zero, e.g. 5 becomes "05"; non-numeric text, such
                // as formatted or empty text, fails to parse and is shown as is.
                try {
                    if (Integer.parseInt(text.toString()) < 10) {
                        textView.setText("0"+text + label);
                    } else {
                        textView.setText(text + label);
                    }
                }catch (Exception e){
                    textView.setText(text + label);
                }

                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    if (index == position)
                        configureCurrentTextView(textView);
                    else
                        configureTextView(textView);
                }
            }
            return cachedView;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
