/*
 * Pager adapter that shows one zoomable image per ImageItem. For each page it builds a FrameLayout
 * holding a SubsamplingScaleImageView, treats the item's url as a remote address or a local file
 * path, downloads it to a file with Glide and hands that file to the view. The view stays hidden
 * until the file arrives, and shows an error picture when the url is empty or loading fails. A tap
 * on any image reports to OnItemSelected, and destroyItem removes the same container that
 * instantiateItem returned, which isViewFromObject matches by identity.
 */
package com.xh.module.taskrewardstu.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.xh.module.taskrewardstu.R;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ImagePreviewViewPagerAdapter extends PagerAdapter {
    private final static String TAG = "ViewPagerAdapter";
    private final List<ImageItem> views;
    private final Context mContext;
    private final OnItemSelected onItemSelected;
    /**
     * One params object is shared by every page's image view so that it fills its container.
     */
    private final FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ImagePreviewViewPagerAdapter(Context mContext, List<ImageItem> views, OnItemSelected onItemSelected) {
        this.mContext = mContext;
        this.views = views;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views == null || position >= views.size()) {
            return new IllegalArgumentException("views == null || position >= views.size()");
        }

        FrameLayout containerView = new FrameLayout(mContext);//容器
        containerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(mContext);//加载大图的显示器
        // Hidden until Glide delivers a file or fails, so a blank zoom view is not shown during
        // the download.
        imageView.setVisibility(View.GONE);

        imageView.setOnClickListener(view -> {
            if (onItemSelected != null) {
                onItemSelected.onClick();
            }
        });

        containerView.addView(imageView, mParams);

        final String loadUrl = views.get(position).getUrl();
        if (!TextUtils.isEmpty(loadUrl)) {
            Object loadUri;
            // Urls starting with http go to Glide as strings; anything else, such as
            // /sdcard/a.jpg, is taken as a local path and wrapped as a file Uri.
            if (StringExtKt.startsWithHttp(loadUrl)) {
                loadUri = loadUrl;
            } else {
                loadUri = Uri.fromFile(new File(loadUrl));
            }

            // downloadOnly yields the source as a File in Glide's cache, which the subsampling
            // view then decodes itself.
            Glide.with(mContext).load(loadUri).downloadOnly(new SimpleTarget<File>() {

                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    if (resource != null) {
                        String path = resource.getAbsolutePath();
                        // EXIF orientation is applied so that rotated camera photos display
                        // upright.
                        imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                        imageView.setImage(ImageSource.uri(path));
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    LogUtils.d(TAG, "resource onLoadStarted url = " + loadUrl);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    LogUtils.d(TAG, "resource onLoadFailed url = " + loadUrl);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImage(ImageSource.resource(R.drawable.taskrewardstu_pic_error));
                }
            });
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImage(ImageSource.resource(R.drawable.taskrewardstu_pic_error));
        }
        // Inserted at index 0 of the pager's container; destroyItem searches the children, so the
        // index does not matter later.
        container.addView(containerView, 0);
        return containerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 在当前的“容器集合”中去查找该View

        int childCount = container.getChildCount();
        // Removes only the first child that is the exact object instantiateItem returned; if none
        // matches, nothing happens.
        for (int i = 0; i < childCount; i++) {
            View itemView = container.getChildAt(i);
            if (itemView == object) {
                // 说明在该容器中能找到该对象，则可以进行删除操作
                container.removeView(itemView);
                break;
            }
        }
    }

    /**
     * Serializable holder for one image; the adapter reads only url, while width, height and
     * msgToken are carried along.
     */
    public static class ImageItem implements Serializable {
        private static final long serialVersionUID = 3334502243878189205L;

        public ImageItem() {
        }

        public ImageItem(int width, int height, String url, String msgToken) {
            super();
            this.width = width;
            this.height = height;
            this.url = url;
            this.msgToken = msgToken;
        }

        private int width;
        private int height;
        private String url;
        private String msgToken;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMsgToken() {
            return msgToken;
        }

        public void setMsgToken(String msgToken) {
            this.msgToken = msgToken;
        }

    }


    /**
     * Fired on each tap of any page's image.
     */
    public interface OnItemSelected {
        void onClick();
    }

}
