package com.zalnerex.launcher.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 开始、结束时间选择框：开始与结束各有小时、分钟两个滚轮，可选范围由 startPicker、endPicker 给出
 * （"HH:mm"）。确定时把两个时间换成今天该时刻的时间戳（本地时区）交给 TimePickerListener。
 */
public class TimePickerWidget {

    public interface TimePickerListener {
        void onSure(Dialog dialog, long beginTime, long endTime);

        void onCancel();
    }

    /**
     * 一段可选时间 begin..end（"HH:mm"）拆成的滚轮数据：hours 为其中的小时，startMinutes 为第一个小时
     * 可选的分钟，endMinutes 为最后一个小时可选的分钟。其余小时可选全部 60 分钟。
     */
    public static class PickerTime {
        private final String[] hours;
        private final String[] startMinutes;
        private final String[] endMinutes;

        public PickerTime(String begin, String end) {
            int[] b = parse(begin, 0, 0);
            int[] e = parse(end, 23, 59);
            List<String> hourList = new ArrayList<>();
            for (int h = b[0]; h <= e[0]; h++) {
                hourList.add(pad(h));
            }
            hours = hourList.toArray(new String[0]);
            // With one hour only, its minutes run from the begin minute to the end minute.
            startMinutes = minutes(b[1], b[0] == e[0] ? e[1] : 59);
            endMinutes = minutes(b[0] == e[0] ? b[1] : 0, e[1]);
        }

        public String[] getHours() {
            return hours;
        }

        public String[] getStartMinutes() {
            return startMinutes;
        }

        public String[] getEndMinutes() {
            return endMinutes;
        }

        /**
         * Minutes offered for the hour at hourIndex.
         */
        String[] minutesOf(int hourIndex) {
            if (hourIndex <= 0) {
                return startMinutes;
            }
            if (hourIndex >= hours.length - 1) {
                return endMinutes;
            }
            return minutes(0, 59);
        }

        private static String[] minutes(int from, int to) {
            List<String> list = new ArrayList<>();
            for (int m = from; m <= to; m++) {
                list.add(pad(m));
            }
            return list.toArray(new String[0]);
        }
    }

    public static class Builder {
        private String title = "设置时间";
        private boolean checkTimeRange = true;
        private String beginAt;
        private String endAt;
        private String startBegin = "00:00";
        private String startEnd = "23:59";
        private String endBegin = "00:00";
        private String endEnd = "23:59";

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * When true (the default), the end must be later than the begin.
         */
        public Builder checkTimeRange(boolean checkTimeRange) {
            this.checkTimeRange = checkTimeRange;
            return this;
        }

        public Builder beginAt(String time) {
            this.beginAt = time;
            return this;
        }

        public Builder beginAt(long timeMillis) {
            this.beginAt = toHHmm(timeMillis);
            return this;
        }

        public Builder endAt(String time) {
            this.endAt = time;
            return this;
        }

        public Builder endAt(long timeMillis) {
            this.endAt = toHHmm(timeMillis);
            return this;
        }

        public Builder startPicker(String begin, String end) {
            this.startBegin = begin;
            this.startEnd = end;
            return this;
        }

        public Builder endPicker(String begin, String end) {
            this.endBegin = begin;
            this.endEnd = end;
            return this;
        }

        public TimePickerWidget build(Context context, TimePickerListener listener) {
            return new TimePickerWidget(context, this, listener);
        }
    }

    private final Dialog dialog;

    private TimePickerWidget(Context context, final Builder builder, final TimePickerListener listener) {
        dialog = new Dialog(context);
        final PickerTime startTime = new PickerTime(builder.startBegin, builder.startEnd);
        final PickerTime endTime = new PickerTime(builder.endBegin, builder.endEnd);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 16);
        root.setPadding(padding, padding, padding, padding);

        TextView titleTv = new TextView(context);
        titleTv.setText(builder.title);
        titleTv.setTextSize(18);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        final ValueSelectView startHour = wheel(context, wheels);
        final ValueSelectView startMin = wheel(context, wheels);
        TextView to = new TextView(context);
        to.setText("至");
        to.setTextColor(Color.BLACK);
        wheels.addView(to);
        final ValueSelectView endHour = wheel(context, wheels);
        final ValueSelectView endMin = wheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 180)));

        bind(startTime, startHour, startMin, builder.beginAt);
        bind(endTime, endHour, endMin, builder.endAt);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, buttons, "取消");
        TextView sure = button(context, buttons, "确定");
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        sure.setOnClickListener(v -> {
            long begin = todayAt(startHour.getCenterValue(), startMin.getCenterValue());
            long end = todayAt(endHour.getCenterValue(), endMin.getCenterValue());
            if (builder.checkTimeRange && begin >= end) {
                Toast.makeText(v.getContext(), "结束时间需晚于开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onSure(dialog, begin, end);
            }
        });
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(dp(context, 480), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Fills the two wheels; changing the hour swaps in that hour's minutes. selected ("HH:mm")
     * preselects a time when it lies in the range, otherwise the first value is chosen.
     */
    private static void bind(final PickerTime time, final ValueSelectView hourWheel,
                             final ValueSelectView minWheel, String selected) {
        hourWheel.setNeedLooper(false);
        minWheel.setNeedLooper(false);
        hourWheel.setValues(Arrays.asList(time.getHours()));
        int[] hm = selected == null ? null : parse(selected, -1, -1);
        int hourIndex = hm == null ? 0 : Math.max(0, Arrays.asList(time.getHours()).indexOf(pad(hm[0])));
        hourWheel.setSelect(hourIndex);
        String[] minutes = time.minutesOf(hourIndex);
        minWheel.setValues(Arrays.asList(minutes));
        minWheel.setSelect(hm == null ? 0 : Math.max(0, Arrays.asList(minutes).indexOf(pad(hm[1]))));
        hourWheel.setOnValueChangedListener((value, index) -> {
            String keep = minWheel.getCenterValue();
            String[] mins = time.minutesOf(index);
            minWheel.setValues(Arrays.asList(mins));
            minWheel.setSelect(Math.max(0, Arrays.asList(mins).indexOf(keep)));
        });
    }

    private static ValueSelectView wheel(Context context, LinearLayout parent) {
        ValueSelectView view = new ValueSelectView(context);
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return view;
    }

    private static TextView button(Context context, LinearLayout parent, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * "HH:mm" to {hour, minute}; text that does not parse gives the fallback.
     */
    static int[] parse(String time, int fallbackHour, int fallbackMinute) {
        try {
            String[] parts = time.trim().split(":");
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (RuntimeException e) {
            return new int[]{fallbackHour, fallbackMinute};
        }
    }

    private static String toHHmm(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return pad(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + pad(calendar.get(Calendar.MINUTE));
    }

    /**
     * Today's date at hour:minute in the local zone, in milliseconds.
     */
    static long todayAt(String hour, String minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
