/*
 * Shows an editable list of class periods, each row with a swipe-out right panel. Tapping a row's
 * centre stores that period as the one being modified and then requests the control policy.
 * Tapping the revealed panel deletes the period by id and version. Every tap action does nothing
 * unless editable is set, and swiping is disabled while not editable. A weak reference to the last
 * touched SwipeLayout keeps at most one row's panel open at a time.
 */
package com.zalnerex.launcher.control.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.common.widget.TimePickerWidget;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;
import com.zaze.utils.ZOnClickHelper;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.DateUtil;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.TimeZone;

public class PeriodAdapter extends BaseRecyclerAdapter<ControlEntity.PeriodsBean, PeriodAdapter.GradeClassHourHolder> {

    private TimePickerWidget timePickerWidget;
    /**
     * Weak, so a row view that RecyclerView drops is not held alive just because it was the last
     * one swiped.
     */
    private WeakReference<SwipeLayout> preSwipeLayoutRef = null;
    private final AppPeriodViewModel viewModel;
    private boolean editable = false;
    private final String[] chinaNum = new String[]{"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public PeriodAdapter(Context context, Collection<ControlEntity.PeriodsBean> collection, AppPeriodViewModel viewModel) {
        super(context, collection);
        this.viewModel = viewModel;
        // A null LiveData value counts as not editable.
        this.editable = Boolean.TRUE == viewModel.getControlEditable().getValue();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // A full rebind is needed so each row's right-swipe enabling follows the new flag; the tap
        // checks already read the flag live.
        notifyDataSetChanged();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.control_period_item;
    }

    @Override
    public GradeClassHourHolder createViewHolder(View view) {
        return new GradeClassHourHolder(view);
    }

    @Override
    public void onBindView(final GradeClassHourHolder classHourHolder, final ControlEntity.PeriodsBean periodsBean, int position) {
        classHourHolder.itemPeriodHourNameTv.setText(ZStringUtil.format("第%s节课", numToChina(position + 1)));
        classHourHolder.itemPeriodDetailTv.setText(ZStringUtil.format("%s - %s",
                DateUtil.timeMillisToString(periodsBean.getBeginTime(), "HH:mm",
                        TimeZone.getDefault()),
                DateUtil.timeMillisToString(periodsBean.getEndTime(), "HH:mm",
                        TimeZone.getDefault())));
        ZOnClickHelper.setOnClickListener(classHourHolder.itemPeriodCenterRl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editable) {
                    return;
                }
                // The period must be set before the policy request, which works on the period
                // stored in the view model.
                viewModel.setModifyPeriods(periodsBean);
                viewModel.reqControlPolicy();
                // Besides closing another open row, this records this row's layout as the current
                // one.
                closePreSwipeLayout(classHourHolder.itemPeriodSwipeLayout);
            }
        });
        ZOnClickHelper.setOnClickListener(classHourHolder.itemPeriodRightLl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editable) {
                    return;
                }
                // The version goes with the id so the view model can delete that specific revision
                // of the period.
                viewModel.deletePeriod(periodsBean.getId(), periodsBean.getVersion());
            }
        });
        // Applied on every bind, because recycled holders keep the previous row's setting.
        classHourHolder.itemPeriodSwipeLayout.setRightSwipeEnabled(editable);
    }

    class GradeClassHourHolder extends RecyclerView.ViewHolder {
        TextView itemPeriodHourNameTv, itemPeriodDetailTv;
        SwipeLayout itemPeriodSwipeLayout;
        LinearLayout itemPeriodRightLl;
        View itemPeriodCenterRl;

        public GradeClassHourHolder(View view) {
            super(view);
            itemPeriodHourNameTv = findView(view, R.id.control_period_name_tv);
            itemPeriodDetailTv = findView(view, R.id.control_period_detail_tv);
            itemPeriodRightLl = findView(view, R.id.control_period_right_ll);
            itemPeriodCenterRl = findView(view, R.id.control_period_center_rl);
            itemPeriodSwipeLayout = findView(view, R.id.control_period_swipe_layout);

            // The right panel is revealed by dragging in from the right edge, and a tap on the
            // surface closes it again.
            itemPeriodSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemPeriodRightLl);
            itemPeriodSwipeLayout.setClickToClose(true);
            itemPeriodSwipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Opening any row closes the previously opened one.
                    closePreSwipeLayout(layout);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            itemPeriodSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        }
    }

    public void dismiss() {
        if (timePickerWidget != null) {
            timePickerWidget.dismiss();
        }
    }

    /**
     * Same ordinal mapping as the status list, for example 12 → 十二 and 40 → 四十.
     */
    private String numToChina(int num) {
        if (num <= 0) {
            return "";
        } else if (num <= 10) {
            return chinaNum[num];
        } else if (num < 20) {
            return chinaNum[chinaNum.length - 1] +
                    chinaNum[num % 10];
        } else if (num < 100) {
            return chinaNum[num / 10] +
                    chinaNum[chinaNum.length - 1] +
                    chinaNum[num % 10];
        } else {
            return "";
        }
    }

    /**
     * The previous layout is closed only if it still exists and is a different row. The given
     * layout is always stored, even when it was only tapped and not opened.
     */
    private void closePreSwipeLayout(SwipeLayout swipeLayout) {
        if (preSwipeLayoutRef != null) {
            SwipeLayout preSwipeLayout = preSwipeLayoutRef.get();
            if (preSwipeLayout != null && preSwipeLayout != swipeLayout) {
                preSwipeLayout.close();
            }
        }
        preSwipeLayoutRef = new WeakReference<>(swipeLayout);
    }
}
