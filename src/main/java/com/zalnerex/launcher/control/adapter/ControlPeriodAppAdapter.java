/*
 * Binds controlled-app rows with an icon, a name and a divider, and reports a row tap as the app
 * name plus package name to one registered listener. An empty icon URL shows the default app logo.
 * Otherwise Glide loads the URL, using a default drawable on error.
 */
package com.zalnerex.launcher.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zaze.utils.ZOnClickHelper;

import java.util.Collection;

public class ControlPeriodAppAdapter extends BaseRecyclerAdapter<ControlEntity.ControlAppBean, ControlPeriodAppAdapter.PeriodAppHolder> {

    private ControlPeriodAppAdapter.OnItemClickListener listener;

    public ControlPeriodAppAdapter(Context context, Collection<ControlEntity.ControlAppBean> collection) {
        super(context, collection);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.control_period_app_item;
    }

    @Override
    public ControlPeriodAppAdapter.PeriodAppHolder createViewHolder(View view) {
        return new PeriodAppHolder(view);
    }

    @Override
    public void onBindView(ControlPeriodAppAdapter.PeriodAppHolder holder, ControlEntity.ControlAppBean controlApp, int position) {
        if (TextUtils.isEmpty(controlApp.getIconUrl())) {
            // The pending Glide request on this recycled view is cleared first, so a load started
            // for an earlier row can't overwrite the default logo.
            Glide.clear(holder.controlPeriodAppLogoIv);
            holder.controlPeriodAppLogoIv.setImageBitmap(ApplicationManager.getAppDefaultLogo());
        } else {
            Glide.with(getContext()).load(controlApp.getIconUrl())
                    .error(R.drawable.ic_app_logo_default)
                    .into(holder.controlPeriodAppLogoIv);
        }
        holder.controlPeriodAppNameTv.setText(controlApp.getAppName());
        ZOnClickHelper.setOnClickListener(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time and may still be unset, so taps are ignored
                // until one is registered.
                if (listener != null) {
                    listener.onClick(controlApp.getAppName(), controlApp.getPackageName());
                }
            }
        });
        // The divider separates a row from the one above, so only the first row hides it.
        if (position == 0) {
            holder.controlPeriodAppDividerView.setVisibility(View.GONE);
        } else {
            holder.controlPeriodAppDividerView.setVisibility(View.VISIBLE);
        }
    }

    class PeriodAppHolder extends RecyclerView.ViewHolder {

        ImageView controlPeriodAppLogoIv, controlPeriodAppNextIv;
        TextView controlPeriodAppNameTv;
        View controlPeriodAppDividerView;

        PeriodAppHolder(View itemView) {
            super(itemView);

            controlPeriodAppLogoIv = findView(itemView, R.id.control_period_app_logo_iv);
            controlPeriodAppNameTv = findView(itemView, R.id.control_period_app_name_tv);
            controlPeriodAppNextIv = findView(itemView, R.id.control_period_app_next_iv);
            controlPeriodAppDividerView = findView(itemView, R.id.control_period_app_divider_view);
        }
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String appName, String packageName);
    }
}
