/*
 * Shows image paths as ViewPager pages and opens the pager at imageCurIndex. ARouter injection
 * fills both fields before initView reads them. With no usable list, the screen shows an error
 * toast and closes.
 */
package com.xh.module.taskrewardstu.photo

import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.response.libcommon.extension.toast
import com.xh.view.base.ext.transformList

class ImagePreviewActivity : BaseActivity<BaseViewModel>() {

    @JvmField
    @Autowired
    var imageList: List<String>? = null

    @JvmField
    @Autowired
    var imageCurIndex = 0

    lateinit var mAdapter: ImagePreviewViewPagerAdapter
    private var items: List<ImagePreviewViewPagerAdapter.ImageItem> = ArrayList()

    override fun getLayoutResId() = R.layout.taskrewardstu_act_image_preview

    override fun initView() {

        var initIndex = 0
        // Only a non-empty list is used; otherwise imageCurIndex is ignored too, so initIndex
        // stays 0.
        if (imageList != null && imageList?.isNotEmpty() == true) {
            // Each path string is wrapped in an ImageItem whose other fields are 0, 0 and an empty
            // string.
            items = imageList!!.transformList {
                ImagePreviewViewPagerAdapter.ImageItem(0, 0, it, "")
            }
            initIndex = imageCurIndex
        }

        // A null or empty imageList leaves items empty, so the activity exits here and mAdapter is
        // never assigned.
        if (items.isEmpty()) {
            "参数异常".toast()
            finish()
            return
        }

        // The lambda given to the adapter closes the screen.
        mAdapter = ImagePreviewViewPagerAdapter(this, items) {
            finish()
        }

        findViewById<ViewPager>(R.id.viewPager)?.run {
            adapter = mAdapter
            currentItem = initIndex
        }
    }

    override fun statusBarColor() = Color.BLACK

}
