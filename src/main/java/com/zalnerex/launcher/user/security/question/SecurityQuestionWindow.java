/*
 * Shows a list of strings in a drop-down popup under an anchor view and reports the tapped string
 * through a callback. The constructor builds the popup and list once, and each show call fills or
 * refreshes the adapter and opens the popup if it is closed. The adapter is created on the first
 * show and keeps the choose callback held at that moment, so setChooseCallback must run before the
 * first show to take effect.
 */
package com.zalnerex.launcher.user.security.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.view.util.DisplayUtil;
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.data.util.SecretUtil;
import com.zalnerex.launcher.user.R;

import java.util.Collection;
import java.util.List;

public class SecurityQuestionWindow {
    /**
     * 回调
     */
    public interface ChooseCallback {
        void selectedQuestion(String question);
    }

    private final RecyclerView listView;
    private final PopupWindow popupWindow;
    /**
     * Read only when the popup closes, so it may be set or replaced at any time before then.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private ChooseCallback chooseCallback;
    private QuestionAdapter adapter;
    private final Context context;

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setChooseCallback(ChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    public SecurityQuestionWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.window_security_question, null);
        listView = view.findViewById(R.id.security_question_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Full-width popup 384 dp tall, converted to pixels for this context; show overwrites the
        // width each time it opens the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, 384.0F), true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent));
        // The popup ends up not focusable despite the true passed to the constructor, and it
        // accepts touches outside itself so it can close on them.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // The wrapper reads the field at dismiss time, so a listener set after construction is
        // still called.
        popupWindow.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    /**
     * @param anchor 触发view
     * @param data   数据集合
     */
    public void show(View anchor, List<String> data) {
        show(anchor, data, anchor.getWidth());
    }

    /**
     * measureWidth is the popup width in pixels; the popup is centred horizontally on the anchor.
     */
    public void show(View anchor, List<String> data, int measureWidth) {
        if (adapter == null) {
            adapter = new QuestionAdapter(context, data);
            adapter.setChooseCallback(chooseCallback);
            listView.setAdapter(adapter);
        } else {
            // Later calls only swap the data; the adapter keeps the callback from the first show.
            adapter.setDataList(data);
        }
        listView.scrollToPosition(0);
        // If the popup is already open, only the list content changes; its width and position stay
        // as they were.
        if (!popupWindow.isShowing()) {
            popupWindow.setWidth(measureWidth);
            // The offset centres the popup: an anchor 300 px wide with measureWidth 400 gives (300
            // - 400) / 2 = -50, so the popup overhangs by 50 px on each side.
            popupWindow.showAsDropDown(anchor, (anchor.getWidth() - measureWidth) / 2, 0);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }


    static class QuestionAdapter extends BaseRecyclerAdapter<String, QuestionHolder> {
        private ChooseCallback chooseCallback;

        public void setChooseCallback(ChooseCallback chooseCallback) {
            this.chooseCallback = chooseCallback;
        }

        public QuestionAdapter(Context context, Collection<String> collection) {
            super(context, collection);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.list_item_question;
        }

        @Override
        public QuestionHolder createViewHolder(View view) {
            return new QuestionHolder(view);
        }

        @Override
        public void onBindView(QuestionHolder viewHolder, final String value, int position) {
            // SecretUtil builds the row text from the row position and the value prefixed with ".
            // ".
            viewHolder.itemQuestionContent.setText(SecretUtil.getAOffsetStr(position, ". " + value));
            // A click reports the raw value, not the displayed text; with no callback set, the tap
            // does nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseCallback != null) {
                        chooseCallback.selectedQuestion(value);
                    }
                }
            });
        }
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        TextView itemQuestionContent;

        public QuestionHolder(View view) {
            super(view);
            itemQuestionContent = view.findViewById(R.id.item_question_content);
        }
    }
}
