/*
 * Binds each BarrierResult to one row of a results list and picks the row layout from the question
 * type. Reading or recitation rows show a score and a voice button. Completion rows render through
 * the tag-based HTML builder. Dictation and choice rows show one cell per pinyin and character
 * pair. Subsection rows draw divider spans, and a plain-text fallback covers the rest. setResult
 * stores a result flag and a type that later binds read; result == 0 reveals right answers and
 * explanations. convert switches between two parallel view sets (ids with and without a 2 suffix)
 * through hideOrShowChineseDictateLayout, then sets the title, explanation, right or wrong icon,
 * divider and voice state.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltezo.text.PowerTextCore
import com.daltezo.text.span.TextSpan
import com.xh.basicliteracy.ptc.TagConstant
import com.xh.basicliteracy.ptc.TagHandlerCustomFactory
import com.xh.basicliteracy.ptc.tag.TagCustomBuilder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.http.response.BarrierResult
import com.xh.module.taskrewardstu.utils.AudioPlayerAnimHelper
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.OneChineseResultItemLayout
import com.xh.module.taskrewardstu.widget.ptc.HandWriteTextInputView
import com.xh.module.taskrewardstu.widget.ptc.NumberFormatUtil
import com.xh.module.taskrewardstu.widget.ptc.QuestionType
import com.xh.module.taskrewardstu.widget.ptc.SectionClickHolder
import com.xh.module.taskrewardstu.widget.ptc.span.SubSectionSpan
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.provider.utils.JsonUtil

class TranscriptsAdapter : BaseQuickAdapter<BarrierResult, BaseViewHolder>(R.layout.taskrewardstu_item_barrier_result) {
    /**
     * Checked only against 0. A value of 0 lets showRightAnswer and hideOrShowChineseDictateLayout
     * reveal answers and explanations; null or any other value keeps them hidden.
     */
    private var result: Int? = 0
// 1朗读，其他背诵
    private var type: Int? = 0
    /**
     * Called when either voice button is tapped, with the bound item and the tapped ImageView, so
     * the caller can drive playback and update that exact view. While it is null, taps do nothing.
     */
    var click: ((BarrierResult, ImageView) -> Unit)? = null
    /**
     * Only stores the two flags and requests no redraw, so rows that are already bound keep their
     * old state until the adapter rebinds them.
     */
    fun setResult(result: Int?, type: Int?){
        this.result = result
        this.type = type
    }
    /**
     * Row views are recycled, so every branch sets the visibility of each view it relies on.
     * hideOrShowChineseDictateLayout resets the views shared between the two view sets, and the
     * branch sets the rest.
     */
    override fun convert(holder: BaseViewHolder, item: BarrierResult) {
        // Reading or recitation branch: the label depends on whether type is 1, and the score is
        // shown as plain text. The right-answer string passed below is empty, so tv_right_answer
        // stays hidden even when result is 0.
        if (item.questionType == QuestionType.SUBJECT_COMPLETION_OBJ && item.inputType == 0) {
            holder.getView<HandWriteTextInputView>(R.id.tv_content).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_myanswer).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_myanswer).text = if(type == 1)"朗读" else "背诵"
            holder.getView<ImageView>(R.id.iv_voice).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_score).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_score).text = "${item.score}"
            hideOrShowChineseDictateLayout(holder,false)
            showRightAnswer(result == 0,holder, "")
        } else if (item.questionType == QuestionType.SUBJECT_COMPLETION_OBJ && item.inputType == 2) {//补全
                holder.getView<HandWriteTextInputView>(R.id.tv_content).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_myanswer).visibility = View.VISIBLE
                // Content reaches a non-null assertion inside setCompletionContent, so a null
                // content field throws here.
                setCompletionContent(item.answerList, holder, item.content?.trim())
                // myAnswer is a JSON-style array string. Brackets and quotes are stripped, so
                // ["a","b"] becomes a,b. Those characters are also removed if they appear inside
                // an answer. A null myAnswer is shown as empty.
                var myanswer = (item.myAnswer ?: "").replace("[", "").replace("]","").replace("\"","")
                holder.getView<TextView>(R.id.tv_myanswer).text = "【我的答案】 $myanswer"
                holder.getView<ImageView>(R.id.iv_voice).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_score).visibility = View.GONE
                hideOrShowChineseDictateLayout(holder,false)
                if (item.answerList != null && item.answerList!!.isNotEmpty()) {//正确答案
                    // The answer list is serialised to JSON and stripped the same way as myAnswer.
                    // If objToJson returns null, rightAnswer is null and showRightAnswer hides the
                    // line.
                    var rightAnswer = JsonUtil.objToJson(item.answerList)?.replace("[", "")?.replace("]","")?.replace("\"","")
                        showRightAnswer(result == 0,holder, rightAnswer)
                }else{
                    // A null or empty answer list means there is nothing to reveal, so the
                    // right-answer line is hidden whatever result holds.
                    showRightAnswer(false,holder, "")
                }

        } else if(item.questionType == QuestionType.TEXT_DICTATION ||item.questionType == QuestionType.TEXT_CHOICE){
            showRightAnswer(false,holder, "")
            hideOrShowChineseDictateLayout(holder,true)
            holder.getView<TextView>(R.id.tv_score2).text = item.myAnswer
            val llChineseDictate = holder.getView<LinearLayout>(R.id.ll_chinese_dictate)
            // A recycled row may still hold cells from an earlier item. Clearing the container
            // first stops cells from piling up across binds.
            llChineseDictate.removeAllViews()
            // Each pair adds a result cell plus a dp_4 spacer, so n pairs add 2n children,
            // including a spacer after the last cell.
            item.pinyinAndWenZi?.forEach {
                val chineseLayout = OneChineseResultItemLayout(context)
                chineseLayout.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                chineseLayout.setContentText(it.first, it.second)
                holder.getView<LinearLayout>(R.id.ll_chinese_dictate).addView(chineseLayout)
                //添加间距
                val view = View(context)
                view.layoutParams = LinearLayout.LayoutParams(
                    holder.itemView.context.resources.getDimensionPixelOffset(
                        R.dimen.dp_4
                    ), LinearLayout.LayoutParams.WRAP_CONTENT
                )
                holder.getView<LinearLayout>(R.id.ll_chinese_dictate)
                    .addView(view)
            }

            // The second voice button appears only when the item has an audio url.
            if(!item.url.isNullOrEmpty()){
                holder.getView<View>(R.id.iv_voice2).visible()
            }else{
                holder.getView<View>(R.id.iv_voice2).gone()
            }

        } else if (item.questionType == QuestionType.SUBJECT_SUBSECTION) {//划分
            holder.getView<HandWriteTextInputView>(R.id.tv_content).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_myanswer).visibility = View.VISIBLE
            //显示实际分段结果
            val showContent: SpannableStringBuilder =
                getShowContent(item.realShowContent?.trim() ?: "", item.subsectionIndexList,
                    ContextCompat.getColor(holder.itemView.context, R.color.libcommon_color_60_000000)
                )

            // The divided version is shown only when result is 0. Otherwise the plain trimmed text
            // is shown, with no divider marks or spacing.
            holder.getView<HandWriteTextInputView>(R.id.tv_content).text = if(result == 0)showContent else item.realShowContent?.trim()

            var mChinese = item.realShowContent?.trim() ?: ""
            // The label is inserted at offset 0 after the spans are built. SpannableStringBuilder
            // shifts the existing spans by the inserted length, so the markers stay on their
            // characters.
            val myAnswerContent: SpannableStringBuilder = getShowContent(
                mChinese, item.stuSubsectionIndexList,
                ContextCompat.getColor(holder.itemView.context, R.color.libcommon_color_80_000000)
            ).insert(0, "【我的答案】 ")
            holder.getView<TextView>(R.id.tv_myanswer).text = myAnswerContent
            holder.getView<ImageView>(R.id.iv_voice).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_score).visibility = View.GONE
            hideOrShowChineseDictateLayout(holder,false)
            showRightAnswer(false,holder, "")
        } else {
            holder.getView<HandWriteTextInputView>(R.id.tv_content).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_myanswer).visibility = View.VISIBLE
            holder.getView<HandWriteTextInputView>(R.id.tv_content).text = item.realShowContent?.trim()
            holder.getView<TextView>(R.id.tv_myanswer).text = "【我的答案】 ${item.myAnswer}"
            holder.getView<ImageView>(R.id.iv_voice).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_score).visibility = View.GONE
            hideOrShowChineseDictateLayout(holder,false)
            showRightAnswer(result == 0, holder,item.rightAnswer?.trim()?: "")
        }
        // The title number comes from the row's layout position plus one, formatted by
        // NumberFormatUtil, so position 0 is numbered 1.
        holder.getView<FontAdjustTextView>(R.id.tv_index).text = "第${NumberFormatUtil.formatInteger(holder.layoutPosition + 1)}关"
        holder.getView<TextView>(R.id.tv_explain).text =Html.fromHtml(item.explainContent?:"")
        holder.getView<TextView>(R.id.tv_explain2).text =Html.fromHtml(item.explainContent?:"")
        // hideOrShowChineseDictateLayout may already have made an explanation view visible when
        // result is 0. This check runs after it and hides both views again when there is no
        // explanation text.
        if(item.explainContent.isNullOrEmpty()){
            holder.getView<TextView>(R.id.tv_explain).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_explain2).visibility = View.GONE
        }
        // The icon and divider are set on whichever view set the branch made visible. On the last
        // row the divider is INVISIBLE rather than GONE, so it still keeps its space.
        if(item.questionType == QuestionType.TEXT_DICTATION||item.questionType == QuestionType.TEXT_CHOICE){
            holder.getView<ImageView>(R.id.iv_score2).setImageResource(if (item.isRight == true)R.mipmap.taskrewardstu_ic_24_dui else R.mipmap.taskrewardstu_ic_24_cuo)
            holder.getView<View>(R.id.v_split2).visibility =
                if (holder.layoutPosition == data.size - 1) View.INVISIBLE else View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.iv_score).setImageResource(if (item.isRight == true)R.mipmap.taskrewardstu_ic_24_dui else R.mipmap.taskrewardstu_ic_24_cuo)
            holder.getView<View>(R.id.v_split).visibility =
                if (holder.layoutPosition == data.size - 1) View.INVISIBLE else View.VISIBLE
        }
        // Both voice views get the play state, even the one hidden by the branch, so either can be
        // shown later without stale art.
        setVoiceStatus(holder.getView<ImageView>(R.id.iv_voice),item.playStatus)
        setVoiceStatus(holder.getView<ImageView>(R.id.iv_voice2),item.playStatus)
        // Listeners are reattached on every bind so that they capture the current item and not an
        // earlier item from the recycled row.
        holder.getView<View>(R.id.iv_voice).shakeClickNoMsg {
            click?.invoke(item,it as ImageView)
        }
        holder.getView<View>(R.id.iv_voice2).shakeClickNoMsg {
            click?.invoke(item,it as ImageView)
        }
    }

    /**
     * Renders HTML into this TextView with both colour arguments set to one colour and the size
     * converted from sp to px. The width is read at call time, so it is 0 before the first layout.
     */
    fun TextView.setHtmlFilterAnswer(html: String, textColor: Int, textSize: Int) {
        val htmlBuilder = TagCustomBuilder(
            textColor, textColor,
            DensityUtil.sp2px(textSize), width.toFloat(), TagHandlerCustomFactory(3)
        )
        htmlBuilder.typeFace(Typeface.DEFAULT)
        htmlBuilder.density(DensityUtil.getDensityScale())
        htmlBuilder.addTargetView(this)
        PowerTextCore.initBodyElement(html).filter(htmlBuilder)
    }

    /**
     * Trace for content "abc" with indices [1]: 'a' is not listed and becomes "a ", 'b' gets a
     * TextSpan and then "┃" with a SubSectionSpan, and 'c' is last, so no space follows. The
     * result is "a b┃c". A null list returns the content unchanged with no spaces, and empty
     * content returns an empty builder.
     */
    private fun getShowContent(
        content: String,
        subsectionList: List<Int>?,
        color: Int
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        // For empty content this is -1, and the loop below never runs.
        val lastIndex = content.length - 1
        if (subsectionList == null) {
            spannableStringBuilder.append(content)
        } else {
            for (index in content.indices) {
                val char = content[index]
                if (subsectionList.contains(index)) {
                    // Offsets are taken from the builder and not from content, because the
                    // inserted spaces and dividers make the two drift apart.
                    val start = spannableStringBuilder.length
                    spannableStringBuilder.append(char)
                    spannableStringBuilder.setSpan(
                        TextSpan(DensityUtil.sp2px(20f), color),
                        start,
                        spannableStringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val start2 = spannableStringBuilder.length
                    spannableStringBuilder.append("┃")
                    // The divider holder is locked and marked checked with the blue pen colour, so
                    // the mark is display-only and records the character index it follows.
                    val sectionClickHolder = SectionClickHolder()
                    sectionClickHolder.isCanChange = false
                    sectionClickHolder.sectionIndex = index
                    sectionClickHolder.sectionStatus = TagConstant.SectionImgStatus.SECTION_CHECKED
                    sectionClickHolder.color = TagConstant.PenColor.BLUE
                    spannableStringBuilder.setSpan(
                        SubSectionSpan(DensityUtil.sp2px(20f), sectionClickHolder, null),
                        start2,
                        spannableStringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannableStringBuilder.append(char)
                    if (index < lastIndex)
                        spannableStringBuilder.append(" ")

                }
            }
        }
        return spannableStringBuilder
    }

    /**
     * Compares playStatus against the enum ordinals. NORMAL parks the animation on frame 0,
     * PLAYING restarts it from frame 0, and PAUSE swaps in a static icon. Any other value leaves
     * the image as it was.
     */
    private fun setVoiceStatus(voiceView: ImageView?, playStatus: Int) {
        if (playStatus == AudioPlayerAnimHelper.PlayStatus.NORMAL.ordinal) {
            voiceView?.setImageResource(R.drawable.taskrewardstu_audio_play_anim)
            val animAnima: AnimationDrawable = voiceView?.drawable as AnimationDrawable
            animAnima.selectDrawable(0)
        } else if (playStatus == AudioPlayerAnimHelper.PlayStatus.PAUSE.ordinal) {
            voiceView?.setImageResource(R.mipmap.taskrewardstu_ic_32_voice_zan)
        } else if (playStatus == AudioPlayerAnimHelper.PlayStatus.PLAYING.ordinal) {
            voiceView?.setImageResource(R.drawable.taskrewardstu_audio_play_anim)
            val animAnima: AnimationDrawable = voiceView?.drawable as AnimationDrawable
            animAnima.selectDrawable(0)
            animAnima.start()
        }

    }

    /**
     * Switches between the two view sets. isShow true selects the dictation set and false selects
     * the main set. In each case the matching explanation view is visible only when result is 0.
     */
    private fun hideOrShowChineseDictateLayout(holder: BaseViewHolder, isShow: Boolean) {
        if (isShow) {
            holder.getView<HandWriteTextInputView>(R.id.tv_content).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_myanswer).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_voice).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_score).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_score).visibility = View.GONE
            holder.getView<View>(R.id.v_split).visibility = View.GONE

            holder.getView<ConstraintLayout>(R.id.fl_chinese_dictate).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_score2).visibility = View.VISIBLE
            holder.getView<View>(R.id.v_split2).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_explain).visibility = View.GONE
            if(result == 0){
                holder.getView<TextView>(R.id.tv_explain2).visibility = View.VISIBLE
            }else{
                holder.getView<TextView>(R.id.tv_explain2).visibility = View.GONE
            }

        } else {
            // These views belong to the dictation set and must be hidden explicitly, because a
            // recycled row may have last shown a dictation item.
            holder.getView<ConstraintLayout>(R.id.fl_chinese_dictate).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_score2).visibility = View.GONE
            holder.getView<View>(R.id.v_split2).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_explain2).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_score).visibility = View.VISIBLE

            if(result == 0){
                holder.getView<TextView>(R.id.tv_explain).visibility = View.VISIBLE
            }else{
                holder.getView<TextView>(R.id.tv_explain).visibility = View.GONE
            }
        }
    }

    /**
     * 填空题内容
     */
    private fun setCompletionContent(
        answerStringList: List<String>?, holder: BaseViewHolder,
        content: String?
    ) {
        // Builds the completion rendering in the muted colour at 20sp and then passes the stored
        // answers to the builder.
        val textColor = ContextCompat.getColor(
            holder.itemView.context,
            R.color.libcommon_color_60_000000
        )
        // The tv_content width is read at bind time and is 0 if the row has not been laid out yet.
        val htmlBuilder = TagCustomBuilder(
            textColor, textColor,
            DensityUtil.sp2px(20f),
            holder.getView<HandWriteTextInputView>(
                R.id.tv_content
            ).width.toFloat(), TagHandlerCustomFactory(TagConstant.TYPE_COMPLETION_STYLE)
        )
        // A null answer list is replaced by an empty list, so the builder always receives a list.
        htmlBuilder.setAnswerList(answerStringList ?: ArrayList())
        // Click handling is turned off because this row only reviews answers and does not take
        // input.
        htmlBuilder.setEnableClick(false)
        htmlBuilder.addTargetView(holder.getView<TextView>(R.id.tv_content))
        // The content must be non-null; the assertion throws on null.
        PowerTextCore.initBodyElement(content!!).filter(htmlBuilder)
    }

    /**
     * The line is shown only when isShow is true and the answer is neither null nor empty, and its
     * text is the prefix followed by the answer. In every other case it is GONE and keeps its
     * previous text.
     */
    private fun showRightAnswer(isShow: Boolean,holder: BaseViewHolder,answer: String?) {
        holder.getView<TextView>(R.id.tv_right_answer).visibility =
            if (isShow && !TextUtils.isEmpty(answer)) View.VISIBLE else View.GONE
            if(isShow && !TextUtils.isEmpty(answer)){
                holder.getView<TextView>(R.id.tv_right_answer).text = "【正确答案】 "+answer
            }
    }

}
