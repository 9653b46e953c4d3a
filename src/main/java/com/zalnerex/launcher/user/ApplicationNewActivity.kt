/*
 * Shows two pages in a ViewPager with clickable tab headers. Tapping a header only sets the
 * current page. The page-change callback then updates the header highlight, the indicator lines
 * and the add-app button, so tap and swipe share one path. The add-app button appears only on the
 * personal page. The activity registers itself as the page listener and unregisters in onDestroy.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.invisible
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.user.adapter.ApplicationTabAdapter
import kotlinx.android.synthetic.main.activity_application_new.*

class ApplicationNewActivity : AbsActivity(), ViewPager.OnPageChangeListener {

    // Index 0 is the Zty page and index 1 the personal page. The click handlers and onPageSelected
    // rely on this order.
    private lateinit var fragments: List<Fragment>

    override fun statusBarColor(): Int = R.color.white

    // The synthetic view references below resolve against this layout, so it must be set first.
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_application_new)
        ivBack.onClick {
            onBackPressed()
        }
        ivRightAddApp.onClick {
            EditPersonalApplicationAct.start(this@ApplicationNewActivity)
        }
        ivUseHelp.onClick {
            PersonalApplicationHelpAct.start(this@ApplicationNewActivity)
        }
        initTab()
    }

    private fun initTab() {
        llZtyApp.onClick {
            vpViewPager.currentItem = 0
        }
        llPersonalApp.onClick {
            vpViewPager.currentItem = 1
        }
        fragments = arrayListOf(ZtyApplicationFragment.newInstance(), PersonalApplicationFragment.newInstance())
        vpViewPager.adapter = ApplicationTabAdapter(supportFragmentManager, fragments)
        vpViewPager.addOnPageChangeListener(this)
        // Setting the current item to the page already shown may not fire onPageSelected, so the
        // initial header state is applied directly.
        onSelectedZtyAppTab()
        vpViewPager.currentItem = 0
    }

    private fun onSelectedZtyAppTab() {
        tvZtyApp.isSelected = true
        viewZtyAppLine.visible()
        tvPersonalApp.isSelected = false
        viewPersonalAppLine.gone()
        ivRightAddApp.invisible()
    }

    private fun onSelectedPersonalAppTab() {
        tvZtyApp.isSelected = false
        viewZtyAppLine.gone()
        tvPersonalApp.isSelected = true
        viewPersonalAppLine.visible()
        ivRightAddApp.visible()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Any position other than 1 is treated as the Zty tab.
    override fun onPageSelected(position: Int) {
        if (position == 1) {
            onSelectedPersonalAppTab()
        } else {
            onSelectedZtyAppTab()
        }
    }

    // The listener is removed before the activity finishes destroying, so no page callbacks touch
    // its views afterwards.
    override fun onDestroy() {
        vpViewPager.removeOnPageChangeListener(this)
        super.onDestroy()
    }
}
