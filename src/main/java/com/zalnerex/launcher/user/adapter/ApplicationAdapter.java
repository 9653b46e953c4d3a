/*
 * Shows a collection of AppShortcut entries as a RecyclerView list, one row per entry built from
 * the list_item_application layout. getViewLayoutId and createViewHolder supply the row layout and
 * its holder, and onBindView fills that holder's four views from the entry at each position. Each
 * row gets an availability label, a display name, an icon and a version line.
 */
package com.zalnerex.launcher.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.util.DeviceModelUtil;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.entity.AppShortcut;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zalnerex.launcher.user.R;
import com.zaze.utils.ZStringUtil;

import java.util.Collection;

public class ApplicationAdapter extends BaseRecyclerAdapter<AppShortcut, ApplicationAdapter.ApplicationHolder> {
    public ApplicationAdapter(Context context, Collection<AppShortcut> list) {
        super(context, list);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.list_item_application;
    }

    @Override
    public ApplicationHolder createViewHolder(View itemView) {
        return new ApplicationHolder(itemView);
    }

    @Override
    public void onBindView(ApplicationHolder holder, AppShortcut item, int position) {
        String packageName = item.getPackageName();
        String appName = item.getAppName();
        long versionCode = item.getVersionCode();
        String versionName = item.getVersionName();
        String status;
        // On supported devices of the model checked here, and only for this one package, the label
        // also requires the app to be enabled, so an installed but disabled copy reads as
        // unavailable; in every other case being installed alone decides.
        if (DeviceSupportCompat.INSTANCE.isDeviceSupport() &&
                DeviceModelUtil.isSMP620() &&
                TextUtils.equals(packageName, "com.xh.arespunc")) {
            MyLog.d("[Lc]::App", "卸载响应APP，设置为禁用响应APP后，设置为启用响应APP的状态");
            status = (item.isInstalled() && item.isAppEnabled()) ? "可用" : "不可用";
        } else {
            status = item.isInstalled() ? "可用" : "不可用";
        }
        holder.itemApplicationStatusTv.setText(status);
        holder.itemApplicationNameTv.setText(ZStringUtil.parseString(appName, "未知"));
        holder.itemApplicationIconIv.setImageBitmap(ApplicationManager.getAppIconHasDefault(packageName));
        // For example, versionName 2.1 and versionCode 21 produce the text 版本号:2.1(21).
        holder.itemApplicationVersionNameTv.setText(ZStringUtil.format("版本号:%s(%s)", versionName, versionCode));
    }

    /**
     * Looks up the four row views once when the holder is made, so binding a reused row only sets
     * their contents.
     */
    public static class ApplicationHolder extends RecyclerView.ViewHolder {
        ImageView itemApplicationIconIv;
        TextView itemApplicationStatusTv;
        TextView itemApplicationNameTv;
        TextView itemApplicationVersionNameTv;

        public ApplicationHolder(View itemView) {
            super(itemView);
            itemApplicationIconIv = itemView.findViewById(R.id.item_application_icon_iv);
            itemApplicationStatusTv = itemView.findViewById(R.id.item_application_status_tv);
            itemApplicationNameTv = itemView.findViewById(R.id.item_application_name_tv);
            itemApplicationVersionNameTv = itemView.findViewById(R.id.item_application_version_name_tv);
        }
    }

}
