/*
 * Shows three security questions loaded by VerifyFindPasswordAnswerViewModel, collects one answer
 * for each, and passes the answers back to that view model for checking. The view model reports
 * back through two LiveData streams: questionList fills the question labels, and flowFinish closes
 * the screen with RESULT_OK. Setup order in init matters: observers first, then layout and
 * listeners, and the question request last.
 */
package com.zalnerex.launcher.application.applock.findpassword

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.obtainViewModel

@SuppressLint("UseSupportActionBar")
class VerifyFindPasswordAnswerActivity : AbsActivity() {

    /**
     * Assigned in initViewModel; the click handler, the observers and reqQuestion all depend on it
     * being set first.
     */
    lateinit var viewmodel: VerifyFindPasswordAnswerViewModel
    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        // Observers are registered before the layout exists, but they only look up views when
        // LiveData delivers. That happens once the activity is started, which is after
        // setContentView.
        initViewModel()
        setContentView(R.layout.activity_verify_question)
        // The raw text of all three fields is sent. The empty-answer check happens inside
        // localVerify, and its Boolean result is ignored here.
        findViewById<TextView>(R.id.btnCommit).setOnClickListener {
            viewmodel.localVerify(
                findViewById<EditText>(R.id.etAnswer1).text.toString(),
                findViewById<EditText>(R.id.etAnswer2).text.toString(),
                findViewById<EditText>(R.id.etAnswer3).text.toString()
            )
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.nav_back_grey_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<EditText>(R.id.etAnswer1).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etAnswer2).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etAnswer3).onFocusChangeListener = onFocusChangeListener

        // Runs after every observer and listener is wired, so the loaded questions reach the
        // questionList observer.
        viewmodel.reqQuestion()
    }

    private fun initViewModel() {
        viewmodel = obtainViewModel(this, VerifyFindPasswordAnswerViewModel::class.java)
        viewmodel.questionList.observe(
            this
        ) { questionList ->
            if (questionList == null || questionList.size != 3) {
                // A null list, or one that does not have exactly three entries, leaves the current
                // question labels unchanged.
                return@observe
            }
            findViewById<TextView>(R.id.tvQuestion1).text = questionList[0]
            findViewById<TextView>(R.id.tvQuestion2).text = questionList[1]
            findViewById<TextView>(R.id.tvQuestion3).text = questionList[2]
        }
        viewmodel.flowFinish.observe(this) {
            // Comparing with true also skips a null value.
            if (it == true) {
                verifySuccess()
            }
        }
    }

    /**
     * Acts only when a field gains focus. The scroll distance is measured 100 ms later, not at the
     * moment focus changes.
     */
    val onFocusChangeListener = View.OnFocusChangeListener { view, b ->
        if (b) {
            findViewById<ScrollView>(R.id.appVerifyQuetsionSv).postDelayed({
                val scroll = computerEditTextScroll(
                    view,
                    findViewById(R.id.appVerifyQuetsionSv),
                    180
                )
                findViewById<ScrollView>(R.id.appVerifyQuetsionSv).scrollBy(0, scroll)
            }, 100)
        }
    }

    /**
     * Distance to scroll so that at least [minBottomHeight] dp stay visible below the edit text.
     */
    fun computerEditTextScroll(
        editText: View,
        scrollView: ScrollView,
        minBottomHeight: Int
    ): Int {
        // One array is reused for both screen lookups, and only the y coordinate at index 1 is
        // read.
        val root = IntArray(2)
        editText.getLocationOnScreen(root)
        val top = root[1]
        scrollView.getLocationOnScreen(root)
        // Space in pixels between the bottom of the edit text and the bottom of the scroll view.
        // For example, a scroll view at y 200 with height 1000 and an edit text at y 1000 with
        // height 100 gives 1200 - 1000 - 100 = 100.
        val rangeBottom =
            root[1] + scrollView.getHeight() - top - editText.getHeight()
        MyLog.d("[Lc]::Debug", "rangeBottom= $rangeBottom ")
        val i = DisplayUtil.dp2px(this, minBottomHeight) - rangeBottom
        // Negative values are clamped to 0 so the view never scrolls up. At 3x density, 180 dp is
        // 540 px, so the example scrolls by 440; with 540 px or more of space it scrolls 0.
        return if (i < 0) {
            0
        } else {
            i
        }
    }

    /**
     * 验证成功，下一步.
     */
    @SuppressLint("BuryViewClick", "BuryMethodTrace", "BuryMethod")
    private fun verifySuccess() {
        // Tells the calling screen that verification passed before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @SuppressLint("BuryViewClick", "BuryMethod")
    override fun onBackPressed() {
        // Records the click before the default back handling. The toolbar back arrow also comes
        // through here.
        BuryDetail.onClick("10029")
        super.onBackPressed()
    }


}
