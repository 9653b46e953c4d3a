/*
 * Moves a WebView's full-screen video into a black FrameLayout placed over the Activity's content
 * view, and restores the page when it ends. onShowCustomView switches to full screen, hides the
 * WebView and adds the video view. onHideCustomView undoes these steps and notifies the stored
 * callback. A non-null mMoiveView marks the video state, which onBack uses to leave full screen.
 */
package com.xh.module.taskrewardstu.widget.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 处理视频全屏播放
 */
public class VideoImpl implements IVideo {
    private WebChromeClient.CustomViewCallback mCallback;
    private View mMoiveView = null;
    private Activity mActivity;
    private WebView mWebView;
    private ViewGroup mMoiveParentView = null;
    private FullScreenHelper fullScreenHelper;//横竖屏切换帮助类

    public VideoImpl(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        fullScreenHelper = new FullScreenHelper(activity);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Nothing is attached while the Activity is finishing, so no view is added to a closing
        // window.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        //此时应该让Activity全屏
        fullScreenHelper.fullScreen();
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        // The black container is created and attached once, then reused and only made visible on
        // later shows.
        if (mMoiveParentView == null) {
            FrameLayout videoFull = mActivity.findViewById(android.R.id.content);
            mMoiveParentView = new FrameLayout(mActivity);
            //黑色背景
            mMoiveParentView.setBackgroundColor(Color.BLACK);
            videoFull.addView(mMoiveParentView);
        }
        mCallback = callback;
        mMoiveParentView.addView(mMoiveView = view);
        mMoiveParentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (mMoiveView == null) {
            return;
        }
        fullScreenHelper.exitFullScreen(); // 退出全屏
        mMoiveView.setVisibility(View.GONE);
        if (mMoiveParentView != null && mMoiveView != null) {
            mMoiveParentView.removeView(mMoiveView);
        }
        if (mMoiveParentView != null) mMoiveParentView.setVisibility(View.GONE);
        // The stored WebChromeClient callback is told that the custom view was hidden.
        if (mCallback != null) mCallback.onCustomViewHidden();
        // Clearing the view ends the video state, so a second hide call returns early.
        mMoiveView = null;
        if (mWebView != null) mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isVideoState() {
        return mMoiveView != null;
    }

    @Override
    public boolean onBack() {
        // Back is consumed only when a video is showing and the helper's onBack returns true;
        // otherwise the caller handles it.
        if (isVideoState() && fullScreenHelper.onBack()) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
