/*
 * Lists class periods, one row each, with a Chinese ordinal title taken from the row position, the
 * begin-end time as HH:mm in the device time zone, and an on/off toggle icon from isOpen. Tapping
 * the toggle asks the view model to change that period's status, or shows a no-permission toast
 * when switching isn't allowed. The switchable flag starts from the view model's LiveData value
 * and can be replaced later through setSwitchable.
 */
package com.zalnerex.launcher.control.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;
import com.zaze.utils.ZOnClickHelper;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.DateUtil;

import java.util.Collection;
import java.util.TimeZone;

@SuppressWarnings("WeakerAccess")
public class AppPeriodStatusAdapter extends BaseRecyclerAdapter<ControlEntity.PeriodsBean, AppPeriodStatusAdapter.PeriodHolder> {

    private boolean switchable = false;
    /**
     * Index 0 is empty so each index equals its digit, and a trailing zero digit adds nothing (20
     * → 二十).
     */
    private final String[] chinaNum = new String[]{"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final AppPeriodViewModel viewModel;

    public AppPeriodStatusAdapter(Context context, Collection<ControlEntity.PeriodsBean> collection, AppPeriodViewModel viewModel) {
        super(context, collection);
        this.viewModel = viewModel;
        // A null LiveData value counts as not switchable.
        this.switchable = Boolean.TRUE == viewModel.getControlSwitchable().getValue();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.control_app_period_status_item;
    }

    @Override
    public PeriodHolder createViewHolder(View view) {
        return new PeriodHolder(view);
    }

    @Override
    public void onBindView(final PeriodHolder holder, final ControlEntity.PeriodsBean period, int position) {
        holder.itemControlAppPeriodName.setText(ZStringUtil.format("第%s节课", numToChina(position + 1)));
        holder.itemControlAppPeriodDetail.setText(ZStringUtil.format("%s-%s",
                DateUtil.timeMillisToString(period.getBeginTime(), "HH:mm", TimeZone.getDefault()),
                DateUtil.timeMillisToString(period.getEndTime(), "HH:mm", TimeZone.getDefault())
        ));

        if (period.isOpen()) {
            holder.itemControlAppPeriodStatus.setImageResource(R.mipmap.toggle_on_ic);
        } else {
            holder.itemControlAppPeriodStatus.setImageResource(R.mipmap.toggle_off_ic);
        }
        ZOnClickHelper.setOnClickListener(holder.itemControlAppPeriodStatus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at tap time, so setSwitchable takes effect on rows already
                // bound, without a rebind.
                if (switchable) {
                    viewModel.changePeriodStatus(period);
                } else {
                    viewModel.toastMessage("暂无此权限");
                }
            }
        });

    }

    /**
     * 1-10 map directly. 11-19 prefix 十, for example 15 → 十五. 20-99 give tens digit + 十 + units,
     * for example 35 → 三十五. Values of 0 or less, or 100 and above, give an empty title number.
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

    class PeriodHolder extends RecyclerView.ViewHolder {
        TextView itemControlAppPeriodName, itemControlAppPeriodDetail;
        ImageView itemControlAppPeriodStatus;

        public PeriodHolder(View view) {
            super(view);
            itemControlAppPeriodName = findView(view, R.id.control_app_period_name);
            itemControlAppPeriodDetail = findView(view, R.id.control_app_period_detail);
            itemControlAppPeriodStatus = findView(view, R.id.control_app_period_status);
        }
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }
}
