package com.zalnerex.launcher.component.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from a layout (mLayoutId): createPopup() inflates it and hands the view to
 * onPopupWindowViewCreated; showAtAnchorView places it against an anchor view.
 * Vertical gravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom.
 * Horizontal gravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
 */
public abstract class BasePopupWindow {
    private final Context context;
    private int mLayoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setMLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void createPopup() {
        View contentView = LayoutInflater.from(context).inflate(mLayoutId, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::onPopupWindowDismiss);
        onPopupWindowViewCreated(contentView);
    }

    protected void onPopupWindowViewCreated(View contentView) {
    }

    protected void onPopupWindowDismiss() {
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (popupWindow == null) {
            createPopup();
        }
        View contentView = popupWindow.getContentView();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = width > 0 ? width : contentView.getMeasuredWidth();
        int h = height > 0 ? height : contentView.getMeasuredHeight();
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();
        switch (vertGravity) {
            case 1: y -= h + anchorH; break;
            case 3: y -= anchorH; break;
            case 4: y -= h; break;
            case 0: y -= anchorH / 2 + h / 2; break;
            default: break;
        }
        switch (horizGravity) {
            case 1: x -= w; break;
            case 2: x += anchorW; break;
            case 4: x -= w - anchorW; break;
            case 0: x += anchorW / 2 - w / 2; break;
            default: break;
        }
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }
}
