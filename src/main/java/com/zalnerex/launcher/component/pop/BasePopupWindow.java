package com.zalnerex.launcher.component.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from a layout (setMLayoutId), shown next to an anchor view. Subclasses fill the
 * content in onPopupWindowViewCreated and hear the dismissal in onPopupWindowDismiss.
 * showAtAnchorView places it by a vertical gravity (0 centre, 1 above, 2 below, 3 top edges level,
 * 4 bottom edges level) and a horizontal one (0 centre, 1 left of, 2 right of, 3 left edges level,
 * 4 right edges level), then moves it by x, y px.
 */
public class BasePopupWindow {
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

    /** Inflates the layout and builds the popup; call before showAtAnchorView. */
    public void createPopup() {
        View contentView = LayoutInflater.from(context).inflate(mLayoutId, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::onPopupWindowDismiss);
        onPopupWindowViewCreated(contentView);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (popupWindow == null) {
            createPopup();
        }
        View content = popupWindow.getContentView();
        content.measure(measureSpec(width), measureSpec(height));
        int popupWidth = width > 0 ? width : content.getMeasuredWidth();
        int popupHeight = height > 0 ? height : content.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // showAsDropDown measures from the anchor's bottom-left corner
        int xOff;
        switch (xGravity) {
            case 1: xOff = -popupWidth; break;
            case 2: xOff = anchorWidth; break;
            case 3: xOff = 0; break;
            case 4: xOff = anchorWidth - popupWidth; break;
            default: xOff = (anchorWidth - popupWidth) / 2; break;
        }
        int yOff;
        switch (yGravity) {
            case 1: yOff = -anchorHeight - popupHeight; break;
            case 2: yOff = 0; break;
            case 3: yOff = -anchorHeight; break;
            case 4: yOff = -popupHeight; break;
            default: yOff = -(anchorHeight + popupHeight) / 2; break;
        }
        popupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    protected void onPopupWindowViewCreated(View contentView) {
    }

    protected void onPopupWindowDismiss() {
    }

    private static int measureSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
