/*
 * Pages through years horizontally, building one MainYearItemView per page. init builds the year
 * list from the start and end dates, tracks the selected page and installs YearAdapter. It must
 * run before jumpTo, which reads that list. Month taps travel from each page's grid through the
 * shared CallBack to the caller. The selected page decides whether the parent may take touch
 * gestures.
 */
package com.xh.module.taskrewardstu.calendar.year

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.module.taskrewardstu.R
import com.xh.response.calendar.YearDate
import com.xh.response.ext.isEqualYear
import com.xh.response.helper.CalendarHelper
import org.joda.time.LocalDate

class MainYearView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val viewPager: ViewPager by lazy { findViewById(R.id.viewPager) }

    private lateinit var years: List<YearDate>

    // The parent may intercept touches only while the last page is shown
    private var disallowIntercept = true

    init {
        View.inflate(context, R.layout.taskrewardstu_view_year_main, this)
    }

    fun init(start: LocalDate, end: LocalDate, callBack: CallBack) {
        years = CalendarHelper.getYear(start, end, 301, true)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Pages before the last keep the parent from intercepting. With 5 years, only
                // index 4 clears the flag, so swipes there can pass to the parent.
                disallowIntercept = position != years.size - 1
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
        viewPager.adapter = YearAdapter(years, callBack)
    }

    fun jumpTo(localDate: LocalDate) {
        // Posting defers the jump to the view's message queue instead of moving the pager inside
        // the current call.
        viewPager.post {
            val index = years.indexOfFirst { it.year.isEqualYear(localDate) }
            viewPager.setCurrentItem(index, false)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // This is decided once per gesture, on ACTION_DOWN, because the parent clears this
            // request whenever a new gesture begins.
            parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
        return super.dispatchTouchEvent(ev)
    }

    class YearAdapter(
        private val years: List<YearDate>,
        private val callback: CallBack
    ) : PagerAdapter() {
        override fun getCount(): Int {
            return years.size
        }

        /**
         * instantiateItem returns the page view itself, so each page's view and key object are the
         * same instance.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): MainYearItemView {
            val view = MainYearItemView(container.context)
            view.setDate(years[position])
            view.mCallBack = callback
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    interface CallBack : MainYearItemView.CallBack

}
