package com.zalnerex.launcher.message.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnerex.launcher.common.data.entity.BaseMessage;
import com.zalnerex.launcher.message.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 通知/消息列表：标题、内容、时间、未读红点，可点击、可删除，支持加载更多
 */
public class NotificationListAdapter extends BaseQuickAdapter<BaseMessage, BaseViewHolder> implements LoadMoreModule {

    private Function1<Integer, Unit> onItemClickListener;
    private Function1<Integer, Unit> onItemDeleteListener;

    public NotificationListAdapter(List<BaseMessage> data) {
        super(R.layout.message_notification_item, data);
    }

    public void setOnItemClickListener(Function1<Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(Function1<Integer, Unit> listener) {
        this.onItemDeleteListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseMessage item) {
        holder.setText(R.id.messageNotificationItemTitleTv, item.getMessageTitle());
        holder.setText(R.id.messageNotificationItemContentTv, item.getMessageContent());
        holder.setText(R.id.messageNotificationItemTimeTv,
                new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getMessageReceiveTime())));
        holder.setGone(R.id.messageNotificationItemUnreadIv, item.isMessageRead());
        holder.itemView.setOnClickListener(v -> dispatch(onItemClickListener, holder));
        holder.getView(R.id.messageNotificationItemDeleteTv).setOnClickListener(v -> dispatch(onItemDeleteListener, holder));
    }

    private void dispatch(Function1<Integer, Unit> listener, BaseViewHolder holder) {
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (listener != null && position >= 0 && position < getData().size()) {
            listener.invoke(position);
        }
    }
}
