/*
 * Shows an account's three security questions, collects three answers and submits them through
 * PasswordModifyByQuestionViewModel. The account travels in the fragment arguments set by
 * getInstance. onCreateView registers the question-list observer and reads the account, and
 * onViewCreated then requests the questions. When a list of three or more arrives, the observer
 * fills the labels and wires the answer fields to one shared watcher and one focus listener. The
 * Next button stays disabled until verifyAnswer finds all three answers non-empty.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.user.R

class VerifySecurityQuestionFragment : AbsFragment() {
    lateinit var viewModel: PasswordModifyByQuestionViewModel
    private var account: String? = null
    companion object {
        private const val accountKey = "account"
        /**
         * The account is stored under accountKey in the arguments, and onCreateView reads it back
         * from there.
         */
        fun getInstance(account: String?) = VerifySecurityQuestionFragment().apply {
            val params = Bundle()
            params.putString(accountKey, account)
            arguments = params
        }
    }

    /**
     * This listener is shared by all three answer fields and acts only when a field gains focus.
     * It waits 100 ms before measuring, then looks up the scroll view again through this.view and
     * gives up if the fragment's view has gone. It scrolls so the field ends up at least 180 dp
     * above the container's bottom.
     */
    val onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            requireView().findViewById<ScrollView>(R.id.userSvVerifyQuestions).postDelayed({
                val scrollView = this.view?.findViewById<ScrollView>(R.id.userSvVerifyQuestions) ?: return@postDelayed
                val scrollValue = computerEditTextScroll(view, scrollView, 180)
                scrollView.scrollBy(0, scrollValue)
            }, 100)
        }
    }


    /**
     * 计算编辑框移动到指定区域时容器需要滚动的像素
     * @param editText                  编辑框view                  方法内部使用：getLocationOnScreen() & getHeight()
     * @param scrollView                编辑框的容器                 方法内部使用：getLocationOnScreen() & getHeight()
     * @param minBottomHeight           编辑框距离容器底部的最小距离，单位dp
     * @return                          需要scrollView滚动的像素，滚动条向下滚为正值，最小为0
     */
    fun computerEditTextScroll(editText: View, scrollView: ScrollView, minBottomHeight: Int): Int {
        // Worked example: the field's top is at 1200 px on screen and it is 100 px tall, and the
        // scroll view starts at 200 px and is 1300 px tall, so its bottom is at 1500 px. That
        // makes rangeBottom 1500 - 1200 - 100 = 200. If dp2px turns 180 dp into 360 px, the result
        // is 160 px.
        val editLocation = IntArray(2)
        editText.getLocationOnScreen(editLocation)
        val editTop = editLocation[1]
        // The same array is reused for the second reading, which is fine because editTop was
        // already copied out.
        scrollView.getLocationOnScreen(editLocation)
        val scrollViewBottom = editLocation[1] + scrollView.height

        val rangeBottom = scrollViewBottom - editTop - editText.height
        MyLog.d("[Lc]::Debug", "rangeBottom= $rangeBottom ")

        //底部需要留出的像素高度减去当前编辑框到容器底部的距离
        val scrollValue = DisplayUtil.dp2px(context, minBottomHeight) - rangeBottom
        // A field that is already far enough from the bottom gives a negative value, and that is
        // clamped to 0 so the view never scrolls upward.
        return if (scrollValue < 0) 0 else scrollValue
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.user_fragment_verify_security_question, container, false)

        viewModel = obtainViewModel(PasswordModifyByQuestionViewModel::class.java)
        viewModel.questionListData.observe(viewLifecycleOwner) {
            // Lists with fewer than three entries leave the labels empty and the listeners
            // unattached. Only the first three entries are shown.
            if(!it.isNullOrEmpty() && it.size >= 3) {
                requireView().findViewById<TextView>(R.id.userTvQuestion1).text = it[0]
                requireView().findViewById<TextView>(R.id.userTvQuestion2).text = it[1]
                requireView().findViewById<TextView>(R.id.userTvQuestion3).text = it[2]

                // Every edit in any answer field re-checks all three answers to decide whether
                // Next is enabled.
                val textWatcher : TextWatcher = TextWatchAdapter{
                    verifyAnswer()
                }

                requireView().findViewById<EditText>(R.id.userTvAnswer1).addTextChangedListener(textWatcher)
                requireView().findViewById<EditText>(R.id.userTvAnswer2).addTextChangedListener(textWatcher)
                requireView().findViewById<EditText>(R.id.userTvAnswer3).addTextChangedListener(textWatcher)

                requireView().findViewById<EditText>(R.id.userTvAnswer1).onFocusChangeListener = onFocusChangeListener
                requireView().findViewById<EditText>(R.id.userTvAnswer2).onFocusChangeListener = onFocusChangeListener
                requireView().findViewById<EditText>(R.id.userTvAnswer3).onFocusChangeListener = onFocusChangeListener

                val nextView = requireView().findViewById<TextView>(R.id.userTvVerifyQuestionNext)
                nextView.onClick {
                    // If the account is null the click does nothing. Otherwise the three answers
                    // are sent as they are typed.
                    account?.run {
                         viewModel.reqVerifyStuAnswer(this,
                             requireView().findViewById<EditText>(R.id.userTvAnswer1).text.toString(),
                             requireView().findViewById<EditText>(R.id.userTvAnswer2).text.toString(),
                             requireView().findViewById<EditText>(R.id.userTvAnswer3).text.toString())
                     }
                }
                requireView().findViewById<TextView>(R.id.userTvVerifyQuestionNext).isEnabled = false
            }
        }
        // The account must be read here, before onViewCreated, because the request there uses it.
        account = arguments?.getString(accountKey, "")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.reqStudentQuestion(account)
    }

    /**
     * Next is enabled only when none of the three fields is empty.
     */
    private fun verifyAnswer(){
         requireView().findViewById<TextView>(R.id.userTvVerifyQuestionNext).isEnabled = !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.userTvAnswer1).text) &&
                 !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.userTvAnswer2).text) &&
                        !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.userTvAnswer3).text)
    }
}
