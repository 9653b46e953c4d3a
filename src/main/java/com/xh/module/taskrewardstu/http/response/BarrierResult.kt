/*
 * Holds one question's content, answer, correctness, score, time spent and playback status; it is
 * java.io.Serializable, so it can go through Java serialization.
 */
package com.xh.module.taskrewardstu.http.response

import java.io.Serializable

/**
 * Every parameter has a default, so BarrierResult() builds an empty result; only costTime and
 * playStatus are non-null.
 */
class BarrierResult(
    var questionType: Int? = 0,
    var inputType: Int? = 0,
    var content: String? = "", //题目内容
    var realShowContent: String? = "",//预览模式下显示的题目内容
    var explainContent: String? = "",//题目解析
    var score: Int? = 0,//分数
    var isRight: Boolean? = false, //当前的答案对不对
    var myAnswer: String? = "",      //问题的答案
    var url: String? = "",
    var pinyinAndWenZi:  List<Pair<String, String>>? = null,
    var costTime: Int = 0,//用时间
    var stuSubsectionIndexList:List<Int>? = null, //孩子应该划分的段落
    var subsectionIndexList:List<Int>? = null, //划分的段落
    var rightAnswer: String? = "",         //问题的答案
    var answerList: List<String>? = null,//多选的答案
    var playStatus:Int= 0, //语音播放的状态


) : Serializable
