/*
 * Renders one row per SecurityQuestion, each with a tappable question field and an answer
 * EditText. Tapping the question field opens a SecurityQuestionWindow picker. The picked question
 * and the typed answer are written straight into the bound item, which is how the view model sees
 * them on commit. The picker offers the view model's question array minus every question already
 * chosen in any row. clickedView tracks the field whose picker is open and drives its arrow icon,
 * while textWatchers keeps one watcher per position.
 */
package com.zalnerex.launcher.user.security.question

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.user.R

/**
 * @ClassName : SecurityQuestionAdapter
 * @Description : 密保问题适配器
 */
class SecurityQuestionAdapter(context: Context, list: List<SecurityQuestion>
                              , private val viewModel: SecurityQuestionViewModel
) : BaseRecyclerAdapter<SecurityQuestion, SecurityQuestionAdapter.SecurityQuestionHolder>(context, list) {

    /**
     * This is the question field whose picker is open, or null. A tap on the field stored here
     * clears it instead of opening another window.
     */
    private var clickedView: TextView? = null
    private val textWatchers = HashMap<Int, TextWatcher>()

    override fun getViewLayoutId(): Int {
        return R.layout.security_question_item
    }

    override fun createViewHolder(convertView: View): SecurityQuestionHolder {
        val holder = SecurityQuestionHolder(convertView)
        holder.setIsRecyclable(false)
        return holder
    }

    override fun onBindView(holder: SecurityQuestionHolder, value: SecurityQuestion, position: Int) {
        // 初始化问题选择栏
        holder.securityQuestionContentTv.let {
            it.hint = "问题${position + 1}"
            it.setOnClickListener { clickedView ->
                if (this.clickedView == clickedView) {
                    this.clickedView = null
                    return@setOnClickListener
                }
                val window = SecurityQuestionWindow(context)
                // The previous field's arrow is reset before clickedView is switched, then the
                // fold icon is set on the new field.
                updateArrow(R.mipmap.unfold_small_btn)
                this.clickedView = holder.securityQuestionContentTv
                updateArrow(R.mipmap.fold_small_btn)
                window.setChooseCallback { content ->
                    value.question = content
                    holder.securityQuestionContentTv.text = value.question
                    window.dismiss()
                }
                // clickedView is cleared only after the 200 ms delay. A tap on the same field
                // within that time hits the branch above and opens nothing.
                window.setDismissListener {
                    updateArrow(R.mipmap.unfold_small_btn)
                    runCatching {
                        Handler().postDelayed({
                            holder.securityAnswerContentEt.requestFocus()
                            this.clickedView = null
                        }, 200)
                    }
                }
                window.show(clickedView, getQuestion(), holder.itemView.width)
            }
        }
        // 初始化答案输入框
        holder.securityAnswerContentEt.let { editText ->
            editText.hint = "答案${position + 1}"
            editText.setText(value.answer)
            // The watcher is created on the first bind of a position and captures that bind's
            // value. Later binds reuse it, so it keeps writing into the item seen first at that
            // position.
            val onTextChangeListener = textWatchers.getOrPut(position, {
                object : TextWatchAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        value.answer = s?.toString()
                    }
                }.apply {
                    textWatchers[position] = this
                }
            })
            // Removing before adding keeps the watcher attached exactly once when the same
            // EditText is bound again.
            editText.removeTextChangedListener(onTextChangeListener)
            editText.addTextChangedListener(onTextChangeListener)
        }
    }

    private fun updateArrow(resId: Int) {
        clickedView?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    /**
     * The view model returns a fresh list, so removals never touch the resource array. For
     * example, with choices A–E and rows holding A, null and C, the picker gets B, D and E. The
     * row's own current question is excluded too.
     */
    private fun getQuestion(): MutableList<String> {
        val questions: MutableList<String> = viewModel.getQuestions()
        for (data in dataList) {
            questions.remove(data.question ?: "")
        }
        return questions
    }

    class SecurityQuestionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val securityQuestionContentTv: TextView = view.findViewById(R.id.securityQuestionContentTv)
        val securityAnswerContentEt: EditText = view.findViewById(R.id.securityAnswerContentEt)
    }
}
